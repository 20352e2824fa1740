/*
 * Exercises the order detail chat screen end to end under Robolectric, against the SERVER fake
 * inherited from Orders. Each test logs in with its own phone number, so orders and records never
 * collide between tests. It then creates an order with addOrder and opens the screen with open,
 * which blocks until the presenter holds the order detail. Assertions read both the screen's views
 * and the server's stored records. A passing test therefore shows that a user action reached the
 * server and that the reply was drawn back into the chat list.
 */
package com.pelvirel.ui.generalorder;

import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.dto.DtoGeneralOrderOtherInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class GeneralServiceRecordDetailActivityTest extends Orders {

    /**
     * Starts the screen with the orderId extra and waits for presenter.orderDetail, so callers may
     * read the header fields at once. The controller is returned rather than the activity, so
     * callers can reach either.
     */
    private static ActivityController<GeneralServiceRecordDetailActivity> open(String orderId) {
        ActivityController<GeneralServiceRecordDetailActivity> screen =
                start(GeneralServiceRecordDetailActivity.class, "orderId", orderId);
        waitUntil(() -> screen.get().presenter.orderDetail != null);
        return screen;
    }

    @Test
    public void showsTheOrderAndItsRecordsOlderOnesByPullingDown() {
        login("13900043001");
        String orderId = addOrder("101", "补缴三个月");
        // Twelve messages against a page of ten: the first load shows the newest ten, 消息3 to 消息12,
        // and leaves two for the older page.
        for (int i = 1; i <= 12; i++) {
            SERVER.addServiceMessage(orderId, "消息" + i);
        }
        GeneralServiceRecordDetailActivity activity = open(orderId).get();
        waitUntil(() -> activity.presenter.messages.size() == 10);
        assertEquals(SERVER.order(orderId).get("orderNo"), text(activity, R.id.textOrderNumber));
        assertEquals("处理中", text(activity, R.id.textOrderStatus));
        assertEquals("补缴三个月", text(activity, R.id.textOrderDes));
        // The footer with the input bar is visible while the order is open; the closing test
        // checks that it is GONE once the order is reopened closed.
        assertEquals(View.VISIBLE, activity.footerLayout.getVisibility());
        List<String> contents = rowTexts(activity.chatList, R.id.textContent);
        assertEquals("消息3/消息12", contents.get(0) + "/" + contents.get(9));
        assertEquals("暖暖客服", rowTexts(activity.chatList, R.id.textName).get(0));

        // The list is scrolled to its first row and the main looper idled before the pull, so the
        // gesture starts from the top of the list.
        activity.chatList.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pullDown(activity.refreshLayout);
        // The older page adds the remaining two, 12 in all, and puts them in front, so row 0
        // becomes 消息1.
        waitUntil(() -> activity.presenter.messages.size() == 12);
        assertEquals("消息1", rowTexts(activity.chatList, R.id.textContent).get(0));
    }

    /** The sent text's record and user types are empty literals: it gets an empty row. */
    @Test
    public void sendsATextToTheOrder() throws InterruptedException {
        login("13900043002");
        String orderId = addOrder("101", "补缴");
        ActivityController<GeneralServiceRecordDetailActivity> screen = open(orderId);
        GeneralServiceRecordDetailActivity activity = screen.get();
        // The send is made only after the first message list reply has arrived.
        waitUntil(() -> activity.presenter.messageListDto != null);
        ((EditText) activity.findViewById(R.id.editMessage)).setText("请尽快办理");
        // Typing text makes the send button visible; its click is what posts the record.
        assertEquals(View.VISIBLE, activity.sendButton.getVisibility());
        activity.sendButton.performClick();
        // Polls the server up to 500 times at 10 ms, about five seconds, for the posted record.
        // Exactly one record must then exist, so a doubled send would fail the size check.
        for (int i = 0; i < 500 && records(orderId).isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, records(orderId).size());
        Map<?, ?> record = records(orderId).get(0);
        assertEquals("请尽快办理", record.get("recordContent"));
        assertEquals("1", record.get("userType"));
        // After the server stores the record, the presenter's list grows to one, and once the
        // looper runs, so does the list view.
        waitUntil(() -> activity.presenter.messages.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.chatList.getChildCount());
    }

    @Test
    public void deletesAnOwnRecordFromItsMenu() {
        login("13900043003");
        String orderId = addOrder("101", "补缴");
        List<DtoGeneralOrderOtherInfo> sent = new ArrayList<>();
        // The record is posted directly through GeneralOrderApi, with the Answer callback
        // collecting replies into sent. It therefore exists as the user's own message before the
        // screen opens.
        GeneralOrderApi.getInstance().addOrderRecordContent(orderId, "我的留言", new Answer<>(sent));
        waitUntil(() -> !sent.isEmpty());
        GeneralServiceRecordDetailActivity activity = open(orderId).get();
        waitUntil(() -> activity.presenter.messages.size() == 1);
        ListView list = activity.chatList;
        assertEquals("我的留言", rowTexts(list, R.id.textContent).get(0));

        // A long press on row 0 opens the record's menu dialog. Item 1 of that dialog's list is
        // the delete entry, which is then confirmed.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listDialogItems);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        confirm();
        waitUntil(() -> "删除消息成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the record and flags it with recordIsDelete 1, and the row shows the
        // withdrawn tip in place of the content.
        assertEquals("1", records(orderId).get(0).get("recordIsDelete"));
        assertEquals("您撤回一条消息", rowTexts(list, R.id.textOtherTips).get(0));
    }

    @Test
    public void attachesAPictureThroughTheUploadScreen() throws Exception {
        login("13900043004");
        String orderId = addOrder("101", "补缴");
        GeneralServiceRecordDetailActivity activity = open(orderId).get();
        // Storage is marked mounted and read permission granted before the picture option is
        // tapped; the tap is expected to start a picker for a result.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.moreButton.performClick();
        activity.findViewById(R.id.tvSendPic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();

        // A real 40 by 30 PNG is written to the cache dir, so the picked Uri points at an existing
        // file whose byte length can be compared with what the server stores.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "社保卡.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Returning the picked Uri makes the screen start the upload screen with request code 25.
        // That screen is then built from the same intent and driven on its own.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult upload = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(25, upload.requestCode);
        UploadFileForGeneralOrderActivity uploader = Robolectric.buildActivity(UploadFileForGeneralOrderActivity.class,
                upload.intent).setup().get();
        ((EditText) uploader.findViewById(R.id.editRemark)).setText("社保卡正面");
        uploader.findViewById(R.id.btnUpload).performClick();
        waitUntil(uploader::isFinishing);

        Map<?, ?> record = records(orderId).get(0);
        assertEquals("2", record.get("recordType"));
        assertEquals("社保卡正面", record.get("fileRemark"));
        // The uploaded bytes reach the server whole: the stored file's length equals the local
        // PNG's length.
        assertEquals(picture.length(), SERVER.file((String) record.get("filePath")).length);
        // Handing back the uploader's own result code and intent is what makes the chat list show
        // the new file row with its name and remark.
        shadowOf(activity).receiveResult(upload.intent, shadowOf(uploader).getResultCode(),
                shadowOf(uploader).getResultIntent());
        assertEquals("社保卡.png", rowTexts(activity.chatList, R.id.textFileName).get(0));
        assertEquals("社保卡正面", rowTexts(activity.chatList, R.id.textRemark).get(0));
    }

    /** The close dialog after the check is stopped by the cancel-status codes, empty literals. */
    @Test
    public void theTitleMenuOpensTheOrdersPagesAndChecksBeforeClosing() {
        login("13900043005");
        String orderId = addOrder("101", "补缴");
        GeneralServiceRecordDetailActivity activity = open(orderId).get();
        // Parallel arrays: the button at each index must start the page at the same index,
        // carrying the same orderId extra. The title menu is opened again on each pass before its
        // button is tapped.
        int[] buttons = {R.id.btnPaymentHistory, R.id.btnRelatedDocuments, R.id.btnResult};
        Class<?>[] screens = {PaymentRecordActivity.class, RelatedDocumentsActivity.class, HandleResultListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(R.id.btnImageRight).performClick();
            activity.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(orderId, next.getStringExtra("orderId"));
        }
        activity.findViewById(R.id.btnImageRight).performClick();
        // Opening the menu again starts the check; once presenter.cancelStatus is 1, the close
        // button is still shown.
        waitUntil(() -> "1".equals(activity.presenter.cancelStatus));
        assertEquals(View.VISIBLE, activity.closeOrderButton.getVisibility());
        activity.findViewById(R.id.btnCloseOrder).performClick();
        // No dialog with a positive button has appeared, and the order status stays 1, so the
        // close never changed the order.
        assertTrue(ShadowDialog.getShownDialogs().stream().allMatch(d -> d.findViewById(R.id.btnDialogPositive) == null));
        assertEquals("1", SERVER.order(orderId).get("orderStatus"));
    }

    @Test
    public void closingBeforeTheCheckAnswersClosesTheOrderAndMarksTheListsStale() {
        login("13900043006");
        String orderId = addOrder("101", "补缴");
        // needRefresh is static and outlives a single test, so it is cleared first. Otherwise a
        // value left by another test could make the later assertion pass without this close
        // setting it.
        MyOrderListActivity.needRefresh = false;
        GeneralServiceRecordDetailActivity activity = open(orderId).get();
        activity.findViewById(R.id.btnImageRight).performClick();
        activity.findViewById(R.id.btnCloseOrder).performClick();
        confirm();
        waitUntil(activity::isFinishing);
        assertEquals("关闭订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", SERVER.order(orderId).get("orderStatus"));
        // Closing marks both the all-orders list and the product page for reload.
        assertTrue(MyOrderListActivity.needRefresh && GeneralServiceIntroduceActivity.needRefresh);

        // Reopening the same order shows it closed: the input footer is GONE and the status shows
        // the closed text.
        GeneralServiceRecordDetailActivity again = open(orderId).get();
        assertEquals(View.GONE, again.footerLayout.getVisibility());
        assertEquals("已关闭", text(again, R.id.textOrderStatus));
    }

    @Test
    public void aPaymentRowPaysThroughItsDialogAndAWithdrawnOneStaysInert() {
        login("13900043007");
        String orderId = addOrder("101", "补缴");
        Map<String, Double> fee = Collections.singletonMap("服务费", 100.0);
        // Two notices, each with one fee of 100.0. The first is withdrawn on the server, so the
        // list shows a withdrawal tip and a pending status.
        String withdrawn = SERVER.addPaymentNotice(orderId, "首次服务费", fee);
        String paymentId = SERVER.addPaymentNotice(orderId, "补缴服务费", fee);
        SERVER.withdrawPaymentNotice(withdrawn);
        GeneralServiceRecordDetailActivity activity = open(orderId).get();
        waitUntil(() -> activity.presenter.messages.size() == 2);
        ListView list = activity.chatList;
        assertEquals("对方撤回一条消息", rowTexts(list, R.id.textOtherTips).get(0));
        assertEquals("状态:待扣费", rowTexts(list, R.id.textStatus).get(0));

        // Item clicks on both rows are expected to start nothing. getNextStartedActivity returns
        // the earliest started activity, so if either click had started one, the check after the
        // detail button would see it instead of PaymentNoticeActivity.
        list.performItemClick(list.getChildAt(0), 0, 0);
        View payRow = list.getChildAt(1);
        list.performItemClick(payRow, 1, 1);
        payRow.findViewById(R.id.btnPay).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("/", ((TextView) pay.findViewById(R.id.btnDialogPositive)).getText() + "/"
                + ((TextView) pay.findViewById(R.id.btnDialogNegative)).getText());
        // Confirming the pay dialog asks the server, which still has the notice unpaid. The reply
        // toast reports it unpaid, and the stored paymentStatus is 1.
        confirm();
        waitUntil(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", records(orderId).get(1).get("paymentStatus"));
        payRow.findViewById(R.id.btnClickToSeeDetail).performClick();
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentNoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(paymentId, notice.getStringExtra("paymentId"));
    }
}
