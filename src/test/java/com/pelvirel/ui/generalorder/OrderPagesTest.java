/*
 * Tests the pages an order leads to, each opened through the Orders helper start with an id extra
 * and fed by the SERVER fake. Each test waits for the page's loaded list to reach an expected size
 * before reading views. Files use the fixed bytes in PDF, so sizes and downloaded content can be
 * compared exactly.
 */
package com.pelvirel.ui.generalorder;

import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelvirel.R;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.AppConstants;
import com.ralrovel.utils.utils.MD5Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** The pages an order opens: payment notice and history, results, related documents, a file. */
public class OrderPagesTest extends Orders {
    /**
     * 28 bytes in UTF-8, all ASCII; the download page shows this as 28.00B and the fileSize extra
     * carries "28".
     */
    private static final byte[] PDF = "%PDF-1.4 result of the order".getBytes(StandardCharsets.UTF_8);

    @Test
    public void theOrdersPaymentsListAPaymentNoticeThatStaysUnpaidUntilTheBillingMarksItPaid() {
        login("13900044001");
        String orderId = addOrder("101", "补缴");
        // LinkedHashMap keeps the fees in insertion order, matching the order the fee rows are
        // asserted in. 200.0 + 100.0 gives the 300.00元 total.
        Map<String, Double> fees = new LinkedHashMap<>();
        fees.put("服务费", 200.0);
        fees.put("材料费", 100.0);
        String paymentId = SERVER.addPaymentNotice(orderId, "补缴服务费", fees);
        PaymentRecordActivity history = start(PaymentRecordActivity.class, "orderId", orderId).get();
        waitUntil(() -> history.payments.size() == 1);
        // The total is the 300.00元 sum, while the paid amount is 0.00元 because nothing is paid
        // yet.
        assertEquals("300.00元/0.00元", text(history, R.id.textPayTotalMoney) + "/" + text(history, R.id.textPayPaidMoney));
        assertEquals(Arrays.asList("未支付"), rowTexts(history.listView, R.id.textStatus));
        // View position 1 is the first payment, after the list's leading row, and its click starts
        // the notice with that paymentId.
        history.listView.performItemClick(history.listView.getChildAt(1), 1, 0);
        assertEquals(paymentId, shadowOf(history).getNextStartedActivity().getStringExtra("paymentId"));

        PaymentNoticeActivity activity = start(PaymentNoticeActivity.class, "paymentId", paymentId).get();
        waitUntil(() -> activity.feeList.size() == 2);
        assertEquals(Arrays.asList("服务费", "材料费"), rowTexts(activity.feeListView, R.id.textFeeName));
        assertEquals(Arrays.asList("200.00元", "100.00元"), rowTexts(activity.feeListView, R.id.textFeeMoney));
        assertEquals("300.00元", text(activity, R.id.textTotalMoney));
        assertEquals("未支付", text(activity, R.id.textPayStatus));
        assertEquals(View.GONE, activity.payTimeText.getVisibility());

        // needRefresh is static, so it is cleared here; the later checks then show that only a
        // confirmed payment sets it.
        MyOrderListActivity.needRefresh = false;
        activity.payButton.performClick();
        // While the server still has the notice unpaid, the pay button shows a toast, leaves the
        // status as it is and does not flag the order list.
        waitUntil(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未支付", text(activity, R.id.textPayStatus));
        assertFalse(MyOrderListActivity.needRefresh);

        // Once the server marks the notice paid, the same button updates the status, shows the pay
        // type, hides itself and flags the order list for reload.
        SERVER.markPaymentPaid(paymentId);
        activity.payButton.performClick();
        waitUntil(() -> "已支付".equals(text(activity, R.id.textPayStatus)));
        assertEquals("人工确认", text(activity, R.id.textPayType));
        assertEquals(View.GONE, activity.payButton.getVisibility());
        assertTrue(MyOrderListActivity.needRefresh);
    }

    @Test
    public void resultsAndRelatedDocumentsOpenTheirFiles() {
        login("13900045001");
        String orderId = addOrder("101", "补缴");
        SERVER.addResult(orderId, "已办理完成", "结果通知.pdf", PDF);
        HandleResultListActivity results = start(HandleResultListActivity.class, "orderId", orderId).get();
        waitUntil(() -> results.resultList.size() == 1);
        // Idling the main looper lets the RecyclerView lay out its rows, so child 0 exists.
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((RecyclerView) results.findViewById(R.id.recyclerView)).getChildAt(0);
        ListView files = (ListView) row.findViewById(R.id.listViewFile);
        assertEquals(Arrays.asList("结果通知.pdf"), rowTexts(files, R.id.textFileName));
        tap(files.getChildAt(0));
        // The file tap is followed by 500 ms of main looper time before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent file = shadowOf(results).getNextStartedActivity();
        assertEquals(DownloadAndSeeDetailActivity.class.getName(), file.getComponent().getClassName());
        assertEquals(String.valueOf(PDF.length), file.getStringExtra("fileSize"));

        RelatedDocumentsActivity documents = start(RelatedDocumentsActivity.class, "orderId", orderId).get();
        waitUntil(() -> documents.files.size() == 1);
        // View position 1 is the single related document, and its click opens the same filePath as
        // the result's file.
        documents.listView.performItemClick(documents.listView.getChildAt(1), 1, 0);
        assertEquals(file.getStringExtra("filePath"), shadowOf(documents).getNextStartedActivity().getStringExtra("filePath"));
    }

    @Test
    public void aPageOfResultsThatFailedToLoadIsAskedForAgain() {
        login("13900045003");
        String orderId = addOrder("101", "补缴");
        // Eleven results against a page of ten: the eleventh, added first, arrives only with the
        // second page.
        for (int i = 1; i <= 11; i++) {
            SERVER.addResult(orderId, "结果" + i, "结果" + i + ".pdf", PDF);
        }
        HandleResultListActivity results = start(HandleResultListActivity.class, "orderId", orderId).get();
        waitUntil(() -> results.resultList.size() == 10);
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recyclerView);
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = results.findViewById(R.id.pullToRefreshView);
        // Scrolled to the last row, a pull-up while offline fails, and the no-data layout stays
        // hidden over the ten results already shown.
        offline(() -> pullUp(refresh));
        assertEquals(View.GONE, results.noDataLayout.getVisibility());
        // The retry asks for the same page again and brings in 结果1, the first result added, at
        // index 10.
        pullUp(refresh);
        waitUntil(() -> results.resultList.size() == 11);
        assertEquals("结果1", results.resultList.get(10).resultContent);
    }

    /** The label of a file not yet downloaded is an empty literal; a tap downloads the file. */
    @Test
    public void aFilePageShowsTheFileAndDownloadsItToOpenIt() throws Exception {
        login("13900045002");
        String orderId = addOrder("101", "补缴");
        SERVER.addResult(orderId, "已办理完成", "结果通知.pdf", PDF);
        // addResult also stores an order record whose filePath is the file's path on the server.
        String path = (String) records(orderId).get(0).get("filePath");
        // The activity's own static start builds the intent; it is read back from the
        // application's started activities and used to build the page.
        DownloadAndSeeDetailActivity.start(RuntimeEnvironment.getApplication(), path, "", "结果通知.pdf",
                String.valueOf(PDF.length), "2019-05-01 10:00:00", "已办理完成");
        DownloadAndSeeDetailActivity activity = Robolectric.buildActivity(DownloadAndSeeDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitUntil(() -> activity.downloadButton.getVisibility() == View.VISIBLE);
        assertEquals("结果通知.pdf", text(activity, R.id.textFileName));
        // The size part shows the 28 bytes of PDF formatted as 28.00B.
        assertEquals("已办理完成 28.00B", text(activity, R.id.textTimeAndSize));
        ImageView icon = (ImageView) activity.findViewById(R.id.imageFile);
        assertEquals(R.drawable.ic_pdf_40, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("", activity.downloadButton.getText().toString());
        activity.downloadButton.performClick();
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        waitUntil(() -> activity.downloadButton.getText().toString().contains("打开"));
        String url = BaseApplication.getEmployeeTokenWithSuffix(path);
        // The download is saved under downloadDir, named by getStringHash of the token-suffixed
        // URL plus that URL's extension, here .pdf.
        File saved = new File(AppConstants.downloadDir + MD5Utils.getInstance().getStringHash(url)
                + url.substring(url.lastIndexOf('.')));
        // The saved bytes must equal PDF exactly.
        assertArrayEquals(PDF, Files.readAllBytes(saved.toPath()));
        activity.downloadButton.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // A second click opens the saved file with the PDF MIME type and a Uri whose path is that
        // file.
        assertEquals("application/pdf", open.getType());
        assertEquals(saved.getPath(), open.getData().getPath());
    }
}
