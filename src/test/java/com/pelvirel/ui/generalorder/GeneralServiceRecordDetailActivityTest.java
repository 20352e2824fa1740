package com.pelvirel.ui.generalorder;

import static com.pelvirel.TestServer.waitUntil;
import static com.pelvirel.ui.generalorder.Orders.SERVER;
import static com.pelvirel.ui.generalorder.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvirel.R;
import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneralOrderOtherInfo;
import com.pelvirel.dto.DtoResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
public class GeneralServiceRecordDetailActivityTest {

    @After
    public void disconnectIm() {
        RongIMClient.getInstance().disconnect();
    }

    /** The order screen as an order list's tap opens it. */
    static GeneralServiceRecordDetailActivity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralServiceRecordDetailActivity.class)
                .putExtra("orderId", orderId);
        GeneralServiceRecordDetailActivity activity = Robolectric.buildActivity(GeneralServiceRecordDetailActivity.class,
                intent).setup().get();
        waitUntil(() -> activity.presenter.orderDetail != null);
        return activity;
    }

    @Test
    public void showsTheOrderAndItsRecordsOlderOnesByPullingDown() {
        Orders.login("13900043001");
        String orderId = Orders.addOrder("101", "补缴三个月");
        for (int i = 1; i <= 12; i++) {
            SERVER.addServiceMessage(orderId, "消息" + i);
        }
        GeneralServiceRecordDetailActivity activity = open(orderId);
        waitUntil(() -> activity.presenter.messages.size() == 10);
        Map<String, Object> order = SERVER.order(orderId);
        assertEquals(order.get("orderNo"), text(activity, R.id.textOrderNumber));
        assertEquals("处理中", text(activity, R.id.textOrderStatus));
        assertEquals("社保补缴代办", text(activity, R.id.textOrderType));
        assertEquals("补缴三个月", text(activity, R.id.textOrderDes));
        assertEquals(View.VISIBLE, activity.footerLayout.getVisibility());
        List<String> contents = Orders.rowTexts(activity.chatList, R.id.textContent);
        assertEquals("消息3", contents.get(0));
        assertEquals("消息12", contents.get(9));
        assertEquals("暖暖客服", Orders.rowTexts(activity.chatList, R.id.textName).get(0));

        activity.chatList.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Orders.pullDown(activity.refreshLayout);
        waitUntil(() -> activity.presenter.messages.size() == 12);
        assertEquals("消息1", Orders.rowTexts(activity.chatList, R.id.textContent).get(0));
    }

    /**
     * Stops at showing the sent text: the record type the first commit gives a sent text is an
     * empty literal (GeneralOrderDetailController.sendRecordMessage), which the list has no row
     * for. So the test waits for the server, and the screen is closed before it takes the answer.
     */
    @Test
    public void sendsATextToTheOrder() throws InterruptedException {
        Orders.login("13900043002");
        String orderId = Orders.addOrder("101", "补缴");
        ActivityController<GeneralServiceRecordDetailActivity> controller = Robolectric.buildActivity(
                GeneralServiceRecordDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                        GeneralServiceRecordDetailActivity.class).putExtra("orderId", orderId)).setup();
        GeneralServiceRecordDetailActivity activity = controller.get();
        waitUntil(() -> activity.presenter.orderDetail != null);
        EditText input = (EditText) activity.findViewById(R.id.editMessage);
        input.setText("   ");
        activity.sendButton.performClick();
        assertTrue(records(orderId).isEmpty());
        input.setText("请尽快办理");
        assertEquals(View.VISIBLE, activity.sendButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.moreButton.getVisibility());
        activity.sendButton.performClick();
        for (int i = 0; i < 500 && records(orderId).isEmpty(); i++) {
            Thread.sleep(10);
        }
        Map<?, ?> record = records(orderId).get(0);
        assertEquals("请尽快办理", record.get("recordContent"));
        assertEquals("1", record.get("recordType"));
        assertEquals("1", record.get("userType"));
        controller.pause().stop().destroy();
        waitUntil(() -> activity.presenter.messages.size() == 1);
    }

    @Test
    public void deletesAnOwnRecordFromItsMenu() {
        Orders.login("13900043003");
        String orderId = Orders.addOrder("101", "补缴");
        List<String> sent = new ArrayList<>();
        GeneralOrderApi.getTimestamp().addOrderRecordContent(orderId, "我的留言",
                new ApiCallback<DtoGeneralOrderOtherInfo>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        sent.add(((DtoGeneralOrderOtherInfo) result.dataObject).item.recordId);
                    }
                });
        waitUntil(() -> !sent.isEmpty());
        GeneralServiceRecordDetailActivity activity = open(orderId);
        waitUntil(() -> activity.presenter.messages.size() == 1);
        assertEquals("我的留言", Orders.rowTexts(activity.chatList, R.id.textContent).get(0));

        ListView list = activity.chatList;
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listDialogItems);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        confirm();
        waitUntil(() -> "删除消息成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", records(orderId).get(0).get("recordIsDelete"));
        assertEquals("您撤回一条消息", Orders.rowTexts(list, R.id.textOtherTips).get(0));
    }

    @Test
    public void attachesAPictureThroughTheUploadScreen() throws IOException {
        Orders.login("13900043004");
        String orderId = Orders.addOrder("101", "补缴");
        GeneralServiceRecordDetailActivity activity = open(orderId);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.moreButton.performClick();
        assertEquals(View.VISIBLE, activity.moreMenu.getVisibility());
        activity.findViewById(R.id.tvSendPic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "社保卡.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult upload = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(25, upload.requestCode);
        UploadFileForGeneralOrderActivity uploadActivity = Robolectric.buildActivity(
                UploadFileForGeneralOrderActivity.class, upload.intent).setup().get();
        assertEquals("社保卡.png", text(uploadActivity, R.id.textFileName));
        ((EditText) uploadActivity.findViewById(R.id.editRemark)).setText("社保卡正面");
        uploadActivity.findViewById(R.id.btnUpload).performClick();
        waitUntil(uploadActivity::isFinishing);

        Map<?, ?> record = records(orderId).get(0);
        assertEquals("2", record.get("recordType"));
        assertEquals("社保卡.png", record.get("fileName"));
        assertEquals("社保卡正面", record.get("fileRemark"));
        assertEquals(String.valueOf(picture.length()), record.get("fileSize"));
        assertEquals(picture.length(), SERVER.file((String) record.get("filePath")).length);
        assertEquals(Activity.RESULT_OK, shadowOf(uploadActivity).getResultCode());
        shadowOf(activity).receiveResult(upload.intent, Activity.RESULT_OK, shadowOf(uploadActivity).getResultIntent());
        assertEquals("社保卡.png", Orders.rowTexts(activity.chatList, R.id.textFileName).get(0));
        assertEquals("社保卡正面", Orders.rowTexts(activity.chatList, R.id.textRemark).get(0));
    }

    @Test
    public void theTitleMenuOpensPaymentsFilesAndResultsAndTheCancelCheckGuardsClosing() {
        Orders.login("13900043005");
        String orderId = Orders.addOrder("101", "补缴");
        GeneralServiceRecordDetailActivity activity = open(orderId);
        int[] buttons = {R.id.btnPaymentHistory, R.id.btnRelatedDocuments, R.id.btnResult};
        Class<?>[] screens = {PaymentRecordActivity.class, RelatedDocumentsActivity.class, HandleResultListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(R.id.btnImageRight).performClick();
            assertEquals(View.VISIBLE, activity.menuDetail.getVisibility());
            activity.findViewById(buttons[i]).performClick();
            assertEquals(View.GONE, activity.menuDetail.getVisibility());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(orderId, next.getStringExtra("orderId"));
        }

        // The check answers "1" (may close); the codes it is compared with are empty literals in
        // the first commit, so no close dialog follows and the order stays open.
        activity.findViewById(R.id.btnImageRight).performClick();
        waitUntil(() -> "1".equals(activity.presenter.cancelStatus));
        assertEquals(View.VISIBLE, activity.closeOrderButton.getVisibility());
        activity.findViewById(R.id.btnCloseOrder).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", SERVER.order(orderId).get("orderStatus"));
    }

    @Test
    public void closingBeforeTheCheckAnswersClosesTheOrderAndMarksTheListsStale() {
        Orders.login("13900043006");
        String orderId = Orders.addOrder("101", "补缴");
        MyOrderListActivity.needRefresh = false;
        GeneralServiceRecordDetailActivity activity = open(orderId);
        activity.findViewById(R.id.btnImageRight).performClick();
        activity.findViewById(R.id.btnCloseOrder).performClick();
        confirm();
        waitUntil(activity::isFinishing);
        assertEquals("关闭订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", SERVER.order(orderId).get("orderStatus"));
        assertTrue(MyOrderListActivity.needRefresh);
        assertTrue(GeneralServiceIntroduceActivity.needRefresh);

        // closed: no input, and the server refuses new records
        GeneralServiceRecordDetailActivity again = open(orderId);
        assertEquals(View.GONE, again.footerLayout.getVisibility());
        assertEquals("已关闭", text(again, R.id.textOrderStatus));
    }

    @Test
    public void aPaymentRowPaysThroughTheDialogAndAWithdrawnOneStaysInert() {
        Orders.login("13900043007");
        String orderId = Orders.addOrder("101", "补缴");
        Map<String, Double> fees = new LinkedHashMap<>();
        fees.put("服务费", 100.0);
        String withdrawn = SERVER.addPaymentNotice(orderId, "首次服务费", fees);
        String paymentId = SERVER.addPaymentNotice(orderId, "补缴服务费", fees);
        SERVER.withdrawPaymentNotice(withdrawn);
        GeneralServiceRecordDetailActivity activity = open(orderId);
        waitUntil(() -> activity.presenter.messages.size() == 2);
        ListView list = activity.chatList;
        assertEquals("对方撤回一条消息", Orders.rowTexts(list, R.id.textOtherTips).get(0));
        assertEquals("状态:待扣费", Orders.rowTexts(list, R.id.textStatus).get(0));
        assertEquals("总计:100.00元", Orders.rowTexts(list, R.id.textTotalMoney).get(0));

        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        View payRow = list.getChildAt(1);
        list.performItemClick(payRow, 1, 1);
        payRow.findViewById(R.id.btnPay).performClick();
        confirm();
        waitUntil(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", records(orderId).get(1).get("paymentStatus"));
        payRow.findViewById(R.id.btnClickToSeeDetail).performClick();
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentNoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(paymentId, notice.getStringExtra("paymentId"));
    }

    /** Taps the positive button of the confirm dialog on screen. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnDialogPositive).performClick();
    }

    @SuppressWarnings("unchecked")
    static List<Map<?, ?>> records(String orderId) {
        return (List<Map<?, ?>>) SERVER.order(orderId).get("records");
    }
}
