/*
 * Holds the state and actions behind the general-order detail screen. It issues the order-detail,
 * message-list, can-cancel and send-message calls, plus the calls started from dialogs. The
 * callback classes in this package write their results into its fields and call its display
 * methods. The messages list is the one list handed to the activity's chatAdapter: older pages are
 * put in front and newly sent items are added at the end. Paging state is pageIndex plus cursor,
 * and pageIndex 1 with an empty cursor marks a fresh first load.
 */
package com.pelvirel.ui.generalorder;

import android.text.TextUtils;
import android.view.View;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.view.PullToRefreshLayout;
import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.dto.DtoGeneralOrderMessageList;
import com.pelvirel.entity.EntityGeneralMessageInfo;
import com.pelvirel.entity.EntityGeneralOrderDetail;
import com.pelvirel.entity.EntityGeneralOrderMessageList;
import com.pelvirel.update.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class GeneralOrderDetailController {
	/**
	 * Backing list for chatAdapter; the same list object is passed on every setItems call.
	 */
	List<EntityGeneralOrderMessageList> messages = new ArrayList<>();
	public     EntityGeneralOrderDetail  orderDetail;
	GeneralServiceRecordDetailActivity   activity;
	public int                           pageIndex;
	/**
	 * Paging cursor sent with loadMessages; empty together with pageIndex 1 means a first load.
	 */
	public String                        cursor       = "";
	/**
	 * Set by CanCancelCallback and read by showCancelOrderDialog to choose which dialog to show.
	 */
	public String                        cancelStatus = "";
	/**
	 * Last message page, set by OrderMessageListCallback before it calls showMessageList.
	 */
	public DtoGeneralOrderMessageList    messageListDto;

	public GeneralOrderDetailController(GeneralServiceRecordDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * 加载订單详情信息
	 */
	public void loadOrderDetail() {
		GeneralOrderApi.getInstance().getOrderDetail(activity.orderId, new OrderDetailLoadCallback(this, activity));
	}

	/**
	 * 获取代办申请进度状态
	 */
	public void loadMessages() {
		// Uses the current pageIndex and cursor, so callers set those first;
		// PaymentStatusCallback, for example, resets them to 1 and empty.
		GeneralOrderApi.getInstance().getOrderMessageList(activity.orderId, pageIndex, cursor,
													   new OrderMessageListCallback(this, activity));
	}

	/**
	 * Adds a new item at the end, refreshes the adapter, scrolls to the last row and clears the
	 * input box; it is used once the server has accepted a message or record.
	 */
	public void addMessage(EntityGeneralOrderMessageList message) {
		messages.add(message);
		activity.chatAdapter.setItems(messages);
		activity.chatAdapter.notifyDataSetChanged();
		activity.chatList.setSelection(activity.chatAdapter.getCount() - 1);
		activity.messageInput.setText("");
	}

	public String normalizeText(String text) throws PatternSyntaxException {
		return Pattern.compile("").matcher(text).replaceAll("");
	}

	/**
	 * 展示付款信息
	 */
	public void showPaymentDialog(String paymentId) {
		// The confirm button carries paymentId into PaymentConfirmListener, which checks the
		// payment status and then reloads the screen.
		DialogUtils.showDialog(activity, "", "", "",
								  "", new PaymentConfirmListener(this, paymentId),
								  new DialogDismissListener(this));
	}

	/**
	 * 展示对话内容
	 */
	public void showMessageList() {
		// A first load finishes the load-more gesture, and any other page finishes the
		// pull-to-refresh gesture; onLoadFailed uses the same split.
		if (pageIndex == 1 && TextUtils.isEmpty(cursor)) {
			activity.refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
		} else {
            activity.refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
		if (messageListDto != null) {
			List<EntityGeneralOrderMessageList> messageList = messageListDto.itemList;
			// The page goes in front of the existing items: with 5 loaded and a page of 3 the list
			// grows to 8, and the selection moves to index 2, the last new row, so the reader
			// keeps their place.
			messages.addAll(0, messageList);
			activity.chatAdapter.setItems(messages);
			activity.chatAdapter.notifyDataSetChanged();
			if (messageList.size() > 0) {
				activity.chatList.setSelection(messageList.size() - 1);
			}
		}
	}

	public void onLoadFailed() {
		if (pageIndex == 1 && TextUtils.isEmpty(cursor)) {
			activity.refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
		} else {
            activity.refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
		activity.chatAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取订单可取消状态
	 */
	public void loadCancelStatus() {
		GeneralOrderApi.getInstance().getOrderCanCancel(activity.orderId, new CanCancelCallback(this, activity));
	}

	public void sendRecordMessage(EntityGeneralMessageInfo item, String content) {
		// Builds a local entry stamped with the current time and the server's recordId, then adds
		// it through addMessage without reloading the list.
		EntityGeneralOrderMessageList message = new EntityGeneralOrderMessageList();
		message.updatedDate = DateUtils.getDateToString(System.currentTimeMillis());
		message.recordId = item.recordId;
		message.recordType = "";
		message.recordContent = content;
		message.userType = "";
		addMessage(message);
	}

	/**
	 * 发送消息
	 */
	public void sendMessage() {
		String content = activity.messageInput.getText().toString().trim();
		// Blank or whitespace-only input only shows a message and sends no request; the trimmed
		// text is what gets sent.
		if (TextUtils.isEmpty(content)) {
			DialogUtils.showMessage(activity, "");
		} else {
            GeneralOrderApi.getInstance().addOrderRecordContent(activity.orderId, content, new SendMessageCallback(this, activity, content));
        }
	}

	/**
	 * 取消订単
	 */
	public void showCancelOrderDialog() {
		// The menu is hidden first, whichever dialog, if any, is shown next.
		activity.menuDetail.setVisibility(View.GONE);
		// In the first branch the confirm button closes the order through
		// CancelOrderClickListener; in the second it adds a record through OtherInfoClickListener.
		// The choice depends on cancelStatus from loadCancelStatus.
		if (TextUtils.equals(cancelStatus, "")) {
			DialogUtils.showDialog(activity, "", "", "",
									  "", new CancelOrderClickListener(this), new DialogDismissListener(this));
		} else {
            if (TextUtils.equals(cancelStatus, "")) {
                DialogUtils.showDialog(activity, "", "",
                                          "", "", new OtherInfoClickListener(this),
                                          new DialogDismissListener(this));
            }
        }
	}
}
