/*
 * Tests the product page, the application form and the list of all the user's orders through
 * Robolectric, against the SERVER fake from Orders. The lists page ten orders at a time. Tests add
 * more than ten orders, load the next page by tapping the footer and go back to the first page by
 * pulling down. They also check that a failed load while offline leaves the list shown and the
 * no-data layout hidden.
 */
package com.pelvirel.ui.generalorder;

import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.pelvirel.R;
import com.pelvirel.constants.ConstantTokenType;
import com.pelvirel.entity.EntityUserInfo;
import com.pelvirel.entity.custom_menu.EntityParams;
import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.manager.UserProtocolManager;
import com.pelvirel.ui.home.TermsOfServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** A product's page with its protocol and orders, the application form, and all the user's orders. */
public class OrderListsTest extends Orders {

    /** The product of the home menu, as CustomMenuUtils.detachGeneralIntroOrder starts it. */
    private static ActivityController<GeneralServiceIntroduceActivity> openProduct() {
        // Gson reads the single-quoted JSON in its lenient mode. {base} is swapped for the fake
        // server's URL, so the product page and the protocol file are served from there.
        EntityParams params = new Gson().fromJson(("{'id': 101, 'name': '社保补缴', 'url': '{base}/files/product_101.html',"
                + " 'attributionService': 'SI', 'type': 1, 'protocolList': [{'name': '服务委托协议',"
                + " 'code': 'P_ServiceOrder001', 'url': '{base}/files/protocol_P_ServiceOrder001.html'}]}")
                .replace("{base}", SERVER.url()), EntityParams.class);
        // The intent carries the params and a personal token type; setup runs the activity through
        // create, start and resume.
        return Robolectric.buildActivity(GeneralServiceIntroduceActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), GeneralServiceIntroduceActivity.class).putExtra("params", params)
                .putExtra("tokenType", ConstantTokenType.PERSONAL_TOKEN)).setup();
    }

    @Test
    public void aProductShowsItsPageAndTheUsersOrdersOfItPaged() {
        login("13900041001");
        // Eleven orders of product 101 and one of 102: only the eleven belong on this page, one
        // more than a page of ten.
        for (int i = 0; i < 11; i++) {
            addOrder("101", "补缴" + i);
        }
        addOrder("102", "提取");
        GeneralServiceIntroduceActivity activity = openProduct().get();
        assertEquals(SERVER.url() + "/files/product_101.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(Collections.singletonList("《服务委托协议》"), rowTexts(activity.protocolListView, R.id.textProtocolName));
        assertEquals(Collections.singletonList("未同意"), rowTexts(activity.protocolListView, R.id.textAgreeState));
        // Checks layout: the add-order image has a non-empty visible rect, and the protocol row's
        // rect does not overlap it.
        Rect row = new Rect();
        Rect add = new Rect();
        activity.protocolListView.getChildAt(0).getGlobalVisibleRect(row);
        activity.findViewById(R.id.imageAddOrder).getGlobalVisibleRect(add);
        assertTrue(row + " under " + add, !add.isEmpty() && !Rect.intersects(row, add));

        waitUntil(() -> activity.orderList.size() == 10);
        activity.findViewById(R.id.btnMyOrder).performClick();
        tapFooter(activity.orderListView);
        waitUntil(() -> activity.orderList.size() == 11);
        // orderList entry 0 equals orderIds index 1, so index 0 is the 102 order, which is not on
        // this page. This page's eleven rows run from index 1 to 11.
        assertEquals(SERVER.orderIds("13900041001").get(1), activity.orderList.get(0).orderId);
        assertEquals(SERVER.orderIds("13900041001").get(11), activity.orderList.get(10).orderId);
        assertEquals("处理中", rowTexts(activity.orderListView, R.id.textOrderStatus).get(10));
        ListView list = activity.orderListView;
        // View position 1 maps to orderList entry 0, and the click starts the detail screen with
        // that orderId.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(activity.orderList.get(0).orderId, shadowOf(activity).getNextStartedActivity().getStringExtra("orderId"));

        // Pulling down reloads the first page, back to ten. A footer tap while offline must then
        // fail without hiding the list or showing the no-data layout.
        pullDown(list);
        waitUntil(() -> activity.orderList.size() == 10);
        offline(() -> tapFooter(list));
        assertEquals(View.VISIBLE + "/" + View.GONE, list.getVisibility() + "/" + activity.noDataLayout.getVisibility());
    }

    @Test
    public void appliesOnlyOnceTheProtocolIsAgreed() {
        login("13900041002");
        // An email is saved on the stored user, so the application form can be checked for
        // prefilling it.
        EntityUserInfo user = UserInfoManager.getInstance().getUserInfo();
        user.email = "zhang@pelvirel.example";
        UserInfoManager.getInstance().save(user);
        ActivityController<GeneralServiceIntroduceActivity> product = openProduct();
        GeneralServiceIntroduceActivity activity = product.get();
        // Applying before any protocol is agreed only shows a toast.
        activity.findViewById(R.id.btnApplicationService).performClick();
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());

        // Tapping the protocol row starts the terms page for a result; that page is built from the
        // same intent and its agree button is pressed.
        activity.protocolListView.performItemClick(activity.protocolListView.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult terms = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TermsOfServiceActivity.class.getName(), terms.intent.getComponent().getClassName());
        TermsOfServiceActivity termsPage = Robolectric.buildActivity(TermsOfServiceActivity.class, terms.intent).setup().get();
        termsPage.findViewById(R.id.btnAgree).performClick();
        waitUntil(termsPage::isFinishing);
        // Agreeing records the code both on the server account and in UserProtocolManager.
        assertEquals(Collections.singletonList("P_ServiceOrder001"), SERVER.account("13900041002").agreedProtocols);
        assertEquals("P_ServiceOrder001", UserProtocolManager.getInstance().getUserProtocols().get(0).ProtocolCode);
        // Passing the terms page's result code back refreshes the row to the agreed text.
        shadowOf(activity).receiveResult(terms.intent, shadowOf(termsPage).getResultCode(), null);
        assertEquals(Collections.singletonList("已同意"), rowTexts(activity.protocolListView, R.id.textAgreeState));

        activity.findViewById(R.id.imageAddOrder).performClick();
        GeneralServiceApplicationActivity form = Robolectric.buildActivity(GeneralServiceApplicationActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("社保补缴", text(form, R.id.textServiceName));
        assertEquals("13900041002", text(form, R.id.editPhoneNumber));
        assertEquals("zhang@pelvirel.example", text(form, R.id.editEmail));
        // Submitting with an empty description is refused with a toast. The order is then sent
        // through btnRight, not btnSubmit.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写服务说明", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.editApplyRemark)).setText("补缴2019年社保");
        form.findViewById(R.id.btnRight).performClick();
        waitUntil(form::isFinishing);

        String orderId = SERVER.orderIds("13900041002").get(0);
        Map<String, Object> order = SERVER.order(orderId);
        // The order stores product id 101, the typed description and the SI value taken from the
        // params' attributionService.
        assertEquals("101/补缴2019年社保/SI", order.get("productId") + "/" + order.get("orderDesc") + "/" + order.get("service"));
        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(GeneralServiceRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("orderId"));
        // Pausing and resuming the product page reloads its orders, which now hold the new one.
        product.pause().resume();
        waitUntil(() -> activity.orderList.size() == 1);
        assertEquals(orderId, activity.orderList.get(0).orderId);
    }

    @Test
    public void allTheUsersOrdersNewestFirstPaged() {
        login("13900042001");
        // With no orders yet, the no-data layout appears; the orders are added afterwards and
        // fetched by a pull-down.
        MyOrderListActivity activity = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        waitUntil(() -> activity.noDataLayout.getVisibility() == View.VISIBLE);
        // Twelve orders alternate between products: i 0 gets 101 and i 1 gets 102, so the last
        // one, i 11, is a 102 order.
        for (int i = 0; i < 12; i++) {
            addOrder(i % 2 == 0 ? "101" : "102", "订单" + i);
        }
        String newest = SERVER.orderIds("13900042001").get(0);
        // The order at orderIds index 0 gets a paid notice of 192.5 and an unpaid one of 50.0. Its
        // row shows 50.00, neither the paid amount nor the 242.50 sum.
        SERVER.markPaymentPaid(SERVER.addPaymentNotice(newest, "补缴", Collections.singletonMap("社保", 192.5)));
        SERVER.addPaymentNotice(newest, "服务费", Collections.singletonMap("服务费", 50.0));
        pullDown(activity.listView);
        // Ten orders come on the first page and two more from the footer, twelve in all, in the
        // same order as orderIds.
        waitUntil(() -> activity.orderList.size() == 10);
        tapFooter(activity.listView);
        waitUntil(() -> activity.orderList.size() == 12);
        assertEquals(SERVER.orderIds("13900042001").get(0), activity.orderList.get(0).orderId);
        assertEquals(SERVER.orderIds("13900042001").get(11), activity.orderList.get(11).orderId);
        assertEquals("公积金提取", rowTexts(activity.listView, R.id.textOrderType).get(0));
        assertEquals("50.00", rowTexts(activity.listView, R.id.textOrderMoney).get(0));
        // View position 2 maps to orderList entry 1, the same offset of one as on the product
        // page.
        activity.listView.performItemClick(activity.listView.getChildAt(2), 2, 0);
        assertEquals(activity.orderList.get(1).orderId, shadowOf(activity).getNextStartedActivity().getStringExtra("orderId"));

        pullDown(activity.listView);
        waitUntil(() -> activity.orderList.size() == 10);
        // A failed next page while offline keeps the no-data layout hidden over the ten orders
        // already shown.
        offline(() -> tapFooter(activity.listView));
        assertEquals(View.GONE, activity.noDataLayout.getVisibility());
    }
}
