package com.pelvirel.ui.generalorder;

import static com.pelvirel.TestServer.waitUntil;
import static com.pelvirel.ui.generalorder.Orders.SERVER;
import static com.pelvirel.ui.generalorder.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.pelvirel.R;
import com.pelvirel.constants.ConstantTokenType;
import com.pelvirel.entity.custom_menu.EntityParams;
import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.manager.UserProtocolManager;
import com.pelvirel.entity.EntityUserInfo;
import com.pelvirel.ui.home.TermsOfServiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
public class GeneralServiceIntroduceActivityTest {

    @After
    public void disconnectIm() {
        RongIMClient.getInstance().disconnect();
    }

    /** The product of the home menu, as CustomMenuUtils.detachGeneralIntroOrder starts it. */
    private static ActivityController<GeneralServiceIntroduceActivity> open() {
        EntityParams params = new Gson().fromJson(("{\"id\": 101, \"name\": \"社保补缴\", \"url\": \"{base}/files/product_101.html\","
                + " \"attributionService\": \"SI\", \"type\": 1, \"protocolList\": [{\"name\": \"服务委托协议\","
                + " \"code\": \"P_ServiceOrder001\", \"url\": \"{base}/files/protocol_P_ServiceOrder001.html\"}]}")
                .replace("{base}", SERVER.url()), EntityParams.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralServiceIntroduceActivity.class)
                .putExtra("params", params).putExtra("tokenType", ConstantTokenType.PERSONAL_TOKEN);
        return Robolectric.buildActivity(GeneralServiceIntroduceActivity.class, intent).setup();
    }

    @Test
    public void showsTheProductItsProtocolAndTheUsersOrdersPaged() {
        Orders.login("13900041001");
        for (int i = 0; i < 11; i++) {
            Orders.addOrder("101", "补缴" + i);
        }
        Orders.addOrder("102", "提取");
        GeneralServiceIntroduceActivity activity = open().get();
        assertEquals(SERVER.url() + "/files/product_101.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getUserAgentString().endsWith(" QQXBUA:Qqxb-order"));
        assertEquals(Arrays.asList("《服务委托协议》"), Orders.rowTexts(activity.protocolListView, R.id.textProtocolName));
        assertEquals(Arrays.asList("未同意"), Orders.rowTexts(activity.protocolListView, R.id.textAgreeState));

        // the first page of the product's orders, newest first, then the next page from the footer
        waitUntil(() -> activity.orderList.size() == 10);
        activity.findViewById(R.id.btnMyOrder).performClick();
        assertEquals(android.view.View.VISIBLE, activity.orderListView.getVisibility());
        assertEquals(SERVER.orderIds("13900041001").subList(1, 11), orderIds(activity));
        Orders.tapFooter(activity.orderListView);
        waitUntil(() -> activity.orderList.size() == 11);
        assertEquals("社保补缴", Orders.rowTexts(activity.orderListView, R.id.textOrderType).get(10));
        assertEquals("处理中", Orders.rowTexts(activity.orderListView, R.id.textOrderStatus).get(10));

        // a tap opens the order
        ListView list = activity.orderListView;
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(activity.orderList.get(0).orderId,
                shadowOf(activity).getNextStartedActivity().getStringExtra("orderId"));
    }

    @Test
    public void appliesOnlyOnceTheProtocolIsAgreed() {
        Orders.login("13900041002");
        EntityUserInfo user = UserInfoManager.getInstance().getUserInfo();
        user.email = "zhang@pelvirel.example";
        UserInfoManager.getInstance().save(user);
        ActivityController<GeneralServiceIntroduceActivity> controller = open();
        GeneralServiceIntroduceActivity activity = controller.get();
        activity.findViewById(R.id.btnApplicationService).performClick();
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());

        // the protocol page: agreeing records the protocol, on the server and here
        activity.protocolListView.performItemClick(activity.protocolListView.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult terms = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(153, terms.requestCode);
        assertEquals(TermsOfServiceActivity.class.getName(), terms.intent.getComponent().getClassName());
        TermsOfServiceActivity termsActivity = Robolectric.buildActivity(TermsOfServiceActivity.class, terms.intent)
                .setup().get();
        termsActivity.findViewById(R.id.btnAgree).performClick();
        waitUntil(termsActivity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(termsActivity).getResultCode());
        assertEquals(Arrays.asList("P_ServiceOrder001"), SERVER.account("13900041002").agreedProtocols);
        assertEquals("P_ServiceOrder001", UserProtocolManager.getInstance().getUserProtocols().get(0).ProtocolCode);
        shadowOf(activity).receiveResult(terms.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("已同意"), Orders.rowTexts(activity.protocolListView, R.id.textAgreeState));

        // the application form, filled from the user; a description is required
        activity.findViewById(R.id.btnApplicationService).performClick();
        Intent apply = shadowOf(activity).getNextStartedActivity();
        GeneralServiceApplicationActivity form = Robolectric.buildActivity(GeneralServiceApplicationActivity.class, apply)
                .setup().get();
        assertEquals("社保补缴", text(form, R.id.textServiceName));
        assertEquals("13900041002", text(form, R.id.editPhoneNumber));
        assertEquals("zhang@pelvirel.example", text(form, R.id.editEmail));
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写服务说明", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.editApplyRemark)).setText("补缴2019年社保");
        form.findViewById(R.id.btnRight).performClick();
        waitUntil(form::isFinishing);

        String orderId = SERVER.orderIds("13900041002").get(0);
        Map<String, Object> order = SERVER.order(orderId);
        assertEquals("101", order.get("productId"));
        assertEquals("补缴2019年社保", order.get("orderDesc"));
        assertEquals("SI", order.get("service"));
        assertEquals("zhang@pelvirel.example", order.get("email"));
        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(GeneralServiceRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("orderId"));

        // back on the product, its order list shows the new order
        controller.pause().resume();
        waitUntil(() -> activity.orderList.size() == 1);
        assertEquals(orderId, activity.orderList.get(0).orderId);
        assertEquals(android.view.View.VISIBLE, activity.orderListView.getVisibility());
    }

    private static java.util.List<String> orderIds(GeneralServiceIntroduceActivity activity) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (com.pelvirel.entity.EntityGeneralOrderList order : activity.orderList) {
            ids.add(order.orderId);
        }
        return ids;
    }
}
