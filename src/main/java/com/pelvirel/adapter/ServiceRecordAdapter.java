/*
 * Renders the message record of a service order as a chat-like list with nine row layouts. The
 * kinds are member or customer-service text, member or customer-service file, payment request,
 * refund, result, payment-change notice and withdrawn message. getItemViewType maps each record to
 * a kind from its delete flags, userType and recordType. getView uses that kind to inflate a
 * layout and holder once, recover the holder from a recycled view's tag, then fill that kind's
 * fields. The list is replaced wholesale by setItems, and the context is read from the static
 * BaseActivity.context at construction, which must be non-null then.
 */
package com.pelvirel.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.pelvirel.R;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.entity.EntityGeneralOrderMessageList;
import com.pelvirel.ui.generalorder.FileTypeHelper;
import com.pelvirel.update.AppFileUtils;
import com.pelvirel.update.ServiceDateUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceRecordAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setItems is called.
     */
    private List<EntityGeneralOrderMessageList> items = new ArrayList<>();

    private LayoutInflater inflater;
    Context context;
    private Resources resources;


    public ServiceRecordAdapter(LayoutInflater pInflater) {
        items = new ArrayList<>();
        this.inflater = pInflater;
        // The context is taken from a static field and later used to create the placeholder View.
        context = BaseActivity.context;
        resources = context.getResources();
    }

    /**
     * Keeps the caller's list object itself, so edits to it show on the next refresh. The method
     * does not call notifyDataSetChanged.
     */
    public void setItems(List<EntityGeneralOrderMessageList> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getMessage(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Nine types, 0 to 8, match what getItemViewType can return for known records; ListView keeps
     * one recycle pool per type in that range.
     */
    @Override
    public int getViewTypeCount() {
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        // Stays -1 when no branch matches, for example userType "3" with recordType "1", or a
        // recordType of "7".
        int type = -1;
        EntityGeneralOrderMessageList imMessage = getMessage(position);
        // A record becomes type 8 if any one of its three delete flags equals "1", whatever its
        // kind. A member text with fileIsDelete "1" is still shown as withdrawn. TextUtils.equals
        // accepts null, so a missing flag counts as not deleted.
        if (!TextUtils.equals(imMessage.recordIsDelete, "1") &&
                !TextUtils.equals(imMessage.fileIsDelete, "1") &&
                !TextUtils.equals(imMessage.paymentIsDelete, "1")) {
            // Text and file rows need both userType and recordType to match, while types 4 to 7
            // match on recordType alone. Because of this order, recordType "1" or "2" with a
            // userType other than "1" or "2" passes every later check and stays -1.
            if (TextUtils.equals(imMessage.userType,"1") && TextUtils.equals(imMessage.recordType, "1")) { //文字 × 成员
                type = 0;
            } else if (TextUtils.equals(imMessage.userType,"1") && TextUtils.equals(imMessage.recordType, "2")) {//文件 × 成员
                type = 1;
            } else if (TextUtils.equals(imMessage.userType,"2") && TextUtils.equals(imMessage.recordType, "1")) { //文字 × 客服
                type = 2;
            } else if (TextUtils.equals(imMessage.userType,"2") && TextUtils.equals(imMessage.recordType, "2")) {//文件 × 客服
                type = 3;
            } else if (TextUtils.equals(imMessage.recordType, "3")) {//支付
                type = 4;
            } else if (TextUtils.equals(imMessage.recordType, "4")) {//退款
                type = 5;
            } else if (TextUtils.equals(imMessage.recordType, "5")) {//结果
                type = 6;
            } else if (TextUtils.equals(imMessage.recordType, "6")) {//支付变动
                type = 7;
            }
        } else {
            type = 8;
        }
        return type;
    }

    /**
     * Delegates to List.get, so a position outside the list throws IndexOutOfBoundsException.
     */
    public EntityGeneralOrderMessageList getMessage(int pIndex) {
        return items.get(pIndex);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        //0 文字成员
        //1 文件成员
        //2 文字客服
        //3 文件客服
        //4 支付
        //5 退款
        //6 结果
        //7.缴纳金额提醒
        //8.已删除
        int type = getItemViewType(position);
        // Only the holder for this row's type is assigned below; the rest stay null and are never
        // read for this row.
        TextMessageHolder textMeHolder = null;
        TextMessageHolder textHolder = null;

        FileMessageHolder fileMeHolder = null;
        FileMessageHolder fileHolder = null;

        PaymentMessageHolder payHolder = null;//支付
        PaymentMessageHolder payBackHolder = null;//退款
        PaymentMessageHolder notifyHolder = null;//通知
        ResultHolder resultHolder = null;//结果

        DeletedMessageHolder deletedHolder = null;//已删除

        // Inflating with a null parent drops the layout params of each layout's root. The tag set
        // here is what the recycled branch casts back later.
        if (view == null) {
            if (type == 0) {
                view = inflater.inflate(R.layout.list_item_service_record_message_text_me, null);
                textMeHolder = new TextMessageHolder();
                textMeHolder.contentView = (TextView) view.findViewById(R.id.textContent);
                textMeHolder.timeView = (TextView) view.findViewById(R.id.textTime);
                textMeHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
                textMeHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);
                view.setTag(textMeHolder);
            } else if (type == 1) {
                view = inflater.inflate(R.layout.list_item_service_record_message_file_me, null);
                fileMeHolder = new FileMessageHolder();
                fileMeHolder.fileNameView = (TextView) view.findViewById(R.id.textFileName);
                fileMeHolder.remarkView = (TextView) view.findViewById(R.id.textRemark);
                fileMeHolder.thumbnailView = (ImageView) view.findViewById(R.id.imageViewContent);
                fileMeHolder.sizeView = (TextView) view.findViewById(R.id.textSize);
                fileMeHolder.timeView = (TextView) view.findViewById(R.id.textTime);
                fileMeHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
                fileMeHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);
                view.setTag(fileMeHolder);

            } else if (type == 2) {
                view = inflater.inflate(R.layout.list_item_service_record_message_text, null);
                textHolder = new TextMessageHolder();
                textHolder.nameView = (TextView) view.findViewById(R.id.textName);
                textHolder.contentView = (TextView) view.findViewById(R.id.textContent);
                textHolder.timeView = (TextView) view.findViewById(R.id.textTime);
                view.setTag(textHolder);
            }else if (type == 3) {
                view = inflater.inflate(R.layout.list_item_service_record_message_file, null);
                fileHolder = new FileMessageHolder();
                fileHolder.nameView = (TextView) view.findViewById(R.id.textName);
                fileHolder.fileNameView = (TextView) view.findViewById(R.id.textFileName);
                fileHolder.remarkView = (TextView) view.findViewById(R.id.textRemark);
                fileHolder.thumbnailView = (ImageView) view.findViewById(R.id.imageViewContent);
                fileHolder.sizeView = (TextView) view.findViewById(R.id.textSize);
                fileHolder.timeView = (TextView) view.findViewById(R.id.textTime);
                view.setTag(fileHolder);
            } else if (type == 4) {//支付
                view = inflater.inflate(R.layout.list_item_service_record_message_pay, null);
                payHolder = new PaymentMessageHolder();
                payHolder.iconView = (ImageView) view.findViewById(R.id.imageViewContent);
                payHolder.projectNameView = (TextView) view.findViewById(R.id.textProjectName);
                payHolder.statusView = (TextView) view.findViewById(R.id.textStatus);
                payHolder.timeView = (TextView) view.findViewById(R.id.textTime);
                payHolder.totalMoneyView = (TextView) view.findViewById(R.id.textTotalMoney);
                payHolder.payButton = (Button) view.findViewById(R.id.btnPay);
                payHolder.detailButton = (Button) view.findViewById(R.id.btnClickToSeeDetail);
                view.setTag(payHolder);
            } else if (type == 5) {//退款
                view = inflater.inflate(R.layout.list_item_service_record_message_pay_back, null);
                payBackHolder = new PaymentMessageHolder();
                payBackHolder.iconView = (ImageView) view.findViewById(R.id.imageViewContent);
                payBackHolder.projectNameView = (TextView) view.findViewById(R.id.textProjectName);
                payBackHolder.statusView = (TextView) view.findViewById(R.id.textStatus);
                payBackHolder.timeView = (TextView) view.findViewById(R.id.textTime);
                payBackHolder.totalMoneyView = (TextView) view.findViewById(R.id.textTotalMoney);
                payBackHolder.payButton = (Button) view.findViewById(R.id.btnPay);
                payBackHolder.detailButton = (Button) view.findViewById(R.id.btnClickToSeeDetail);
                view.setTag(payBackHolder);
            } else if (type == 6) {//结果
                view = inflater.inflate(R.layout.list_item_service_record_message_result, null);
                resultHolder = new ResultHolder();
                resultHolder.resultView = (TextView) view.findViewById(R.id.textResultDes);
                resultHolder.timeView = (TextView) view.findViewById(R.id.textTime);
                view.setTag(resultHolder);
            } else if (type == 7) {//通知
                view = inflater.inflate(R.layout.list_item_service_record_message_pay_notification, null);
                notifyHolder = new PaymentMessageHolder();
                notifyHolder.projectNameView = (TextView) view.findViewById(R.id.textProjectName);
                notifyHolder.timeView = (TextView) view.findViewById(R.id.textTime);
                view.setTag(notifyHolder);
            } else if (type == 8) {//已删除
                view = inflater.inflate(R.layout.list_item_service_record_delete, null);
                deletedHolder = new DeletedMessageHolder();
                deletedHolder.timeView = (TextView) view.findViewById(R.id.textTime);
                deletedHolder.tipsView = (TextView) view.findViewById(R.id.textOtherTips);
                view.setTag(deletedHolder);
            } else {//占位: a record of no known type (-1) gets an empty row, which ListView never recycles
                view = new View(context);
                view.setTag(new PlaceholderHolder());
            }

        } else {
            // These casts rely on ListView passing a convertView only from a row with the same
            // view type, so the tag always holds the matching holder class.
            if (type == 0) {
                textMeHolder = (TextMessageHolder) view.getTag();
            } else if (type == 1) {
                fileMeHolder = (FileMessageHolder) view.getTag();
            } else if (type == 2) {
                textHolder = (TextMessageHolder) view.getTag();
            }else if (type == 3) {
                fileHolder = (FileMessageHolder) view.getTag();
            }  else if (type == 4) {//支付
                payHolder = (PaymentMessageHolder) view.getTag();
            } else if (type == 5) {//退款
                payBackHolder = (PaymentMessageHolder) view.getTag();
            } else if (type == 6) {//结果
                resultHolder = (ResultHolder) view.getTag();
            } else if (type == 7) {//通知
                notifyHolder = (PaymentMessageHolder) view.getTag();
            } else if (type == 8) {//已删除
                deletedHolder = (DeletedMessageHolder) view.getTag();
            }
        }

        // Fetches the same record that getItemViewType classified, by the same position.
        EntityGeneralOrderMessageList message = items.get(position);

        if (type == 0) {//文字成员
            textMeHolder.contentView.setText(message.recordContent);
            textMeHolder.timeView.setText(ServiceDateUtils.getMmddHHmm(message.updatedDate));
        } else if (type == 1) {//文件成员
            // A null or empty file name or remark shows a fixed placeholder text instead of a
            // blank line.
            fileMeHolder.fileNameView.setText(TextUtils.isEmpty(message.fileName) ? "未命名" : message.fileName);
            fileMeHolder.remarkView.setText(TextUtils.isEmpty(message.fileRemark) ? "未填写" : message.fileRemark);

            String fileThumbPath;
            // fileSize arrives as a string. "2048" is parsed and passed to formatFileSize, while
            // null, empty or "abc" throws NumberFormatException, which is caught, logged and shown
            // as 0B.
            try {
                long fileLength = Long.parseLong(message.fileSize);
                fileMeHolder.sizeView.setText(AppFileUtils.formatFileSize(fileLength));
            } catch (Exception e) {
                MLog.e("CommunicationRecordAdapter", " getView e = " + e);
                fileMeHolder.sizeView.setText("0B");
            }

            fileMeHolder.timeView.setText(ServiceDateUtils.getMmddHHmm(message.updatedDate));

            // The thumbnail path is preferred, and the file's own path is used when there is none.
            // Either one goes through BaseApplication.getFullUrl before FileTypeHelper picks the
            // icon.
            if (TextUtils.isEmpty(message.imgThumbnailPath)) {
                fileThumbPath = BaseApplication.getFullUrl(message.filePath);
            } else {
                fileThumbPath = BaseApplication.getFullUrl(message.imgThumbnailPath);
            }

            FileTypeHelper.setFileIcon(fileThumbPath, fileMeHolder.thumbnailView, true);
            fileMeHolder.timeView.setText(ServiceDateUtils.getMmddHHmm(message.updatedDate));
        } else if (type == 2) {//文字客服
            textHolder.contentView.setText(message.recordContent);
            textHolder.timeView.setText(ServiceDateUtils.getMmddHHmm(message.updatedDate));
            // Customer-service rows always show this fixed sender name; no record field supplies
            // it.
            textHolder.nameView.setText("暖暖客服");
        } else if (type == 3) {//文件客服
            fileHolder.fileNameView.setText(TextUtils.isEmpty(message.fileName) ? "未命名" : message.fileName);
            fileHolder.remarkView.setText(TextUtils.isEmpty(message.fileRemark) ? "未填写" : message.fileRemark);

            try {
                long fileLength = Long.parseLong(message.fileSize);
                fileHolder.sizeView.setText(AppFileUtils.formatFileSize(fileLength));
            } catch (Exception e) {
                MLog.e("CommunicationRecordAdapter", " getView e = " + e);
                fileHolder.sizeView.setText("0B");
            }

            fileHolder.timeView.setText(ServiceDateUtils.getMmddHHmm(message.updatedDate));
            fileHolder.nameView.setText("暖暖客服");

            String fileThumbPath;
            if (TextUtils.isEmpty(message.imgThumbnailPath)) {
                fileThumbPath = BaseApplication.getFullUrl(message.filePath);
            } else {
                fileThumbPath = BaseApplication.getFullUrl(message.imgThumbnailPath);
            }

            FileTypeHelper.setFileIcon(fileThumbPath, fileHolder.thumbnailView, true);

        } else if (type == 4) {//支付
            payHolder.timeView.setText(ServiceDateUtils.getMmddHHmm(message.updatedDate));
            payHolder.projectNameView.setText(message.paymentNominal);
            // paymentMoney is concatenated as the raw string, so "100.00" shows as 总计:100.00元 with
            // no reformatting.
            payHolder.totalMoneyView.setText("总计:" + message.paymentMoney + "元");

            // Rows are recycled, so each status branch sets the pay button's visibility and the
            // icon itself. For status "1", paymentFunction "1" shows the button with one icon, and
            // any other value hides it and uses the other icon; "2" and "3" show the layout's icon.
            if (TextUtils.equals(message.paymentStatus, "1")) {//待缴纳
                if (TextUtils.equals(message.paymentFunction, "1")) {
                    payHolder.payButton.setVisibility(View.VISIBLE);
                    payHolder.iconView.setBackgroundResource(R.drawable.image_fu_non);
                } else {
                    payHolder.iconView.setBackgroundResource(R.drawable.image_kou_non);
                    payHolder.payButton.setVisibility(View.GONE);
                }
                payHolder.statusView.setText("状态:待扣费");
            } else if (TextUtils.equals(message.paymentStatus, "2")) {//已缴纳
                payHolder.iconView.setBackgroundResource(R.drawable.image_fu_non);
                payHolder.payButton.setVisibility(View.GONE);
                payHolder.statusView.setText("状态:已扣费");
            } else if (TextUtils.equals(message.paymentStatus, "3")) {//支付失败
                payHolder.iconView.setBackgroundResource(R.drawable.image_fu_non);
                payHolder.payButton.setVisibility(View.VISIBLE);
                payHolder.statusView.setText("状态:付费失败");
            }
        } else if (type == 5) {//退款
            payBackHolder.timeView.setText(ServiceDateUtils.getMmddHHmm(message.updatedDate));
            payBackHolder.projectNameView.setText(message.paymentNominal);
            payBackHolder.totalMoneyView.setText("总计:" + message.paymentMoney + "元");
            // Refund rows always hide the pay button, since a recycled refund view could otherwise
            // keep it visible. Statuses "1" and "3" both read as pending refund.
            payBackHolder.payButton.setVisibility(View.GONE);

            if (TextUtils.equals(message.paymentStatus, "1") || TextUtils.equals(message.paymentStatus, "3")) {//待退款
                payBackHolder.statusView.setText("状态:待退费");
            } else if (TextUtils.equals(message.paymentStatus, "2")) {//已退款
                payBackHolder.statusView.setText("状态:已退费");
            }

        } else if (type == 6) {//结果
            // Result rows show only the time and resultContent.
            resultHolder.timeView.setText(ServiceDateUtils.getMmddHHmm(message.updatedDate));
            resultHolder.resultView.setText(message.resultContent);
        } else if (type == 7) {//通知
            if (TextUtils.equals(message.paymentType, "1")) {
                notifyHolder.projectNameView.setText(message.recordContent);
            } else {
                notifyHolder.projectNameView.setText(message.recordContent);
            }
            notifyHolder.timeView.setText(ServiceDateUtils.getMmddHHmm(message.updatedDate));
        } else if (type == 8) {//已删除
            // The wording depends on userType alone. "1" is taken as the current user, and any
            // other value, including null, as the other side.
            if (TextUtils.equals(message.userType, "1")) {//我
                deletedHolder.tipsView.setText("您撤回一条消息");
            } else {
                deletedHolder.tipsView.setText("对方撤回一条消息");
            }
            deletedHolder.timeView.setText(ServiceDateUtils.getMmddHHmm(message.updatedDate));
        }
        return view;
    }


    /**
     * One holder class serves pay, refund and notice rows. Notice rows fill only projectNameView
     * and timeView, so the other fields stay null for them. The two buttons are public, unlike the
     * other fields.
     */
    public class PaymentMessageHolder {
        TextView projectNameView;//订单标题
        TextView totalMoneyView;//总计
        TextView statusView;//状态
        TextView timeView;//时间
        public Button payButton; //去支付
        public Button detailButton;//点击查看详情
        ImageView iconView;
    }

    /**
     * Holds the views of a result row: the result text and its time.
     */
    public class ResultHolder {
        TextView resultView;
        TextView timeView;
    }

    /**
     * Holds the views of a withdrawn-message row: the time and the tip saying who withdrew it.
     */
    public class DeletedMessageHolder {
        TextView timeView;
        TextView tipsView;
    }


    /**
     * Shared by member and customer-service text rows. nameView is found only for service rows,
     * and imageView and contentLayout only for member rows.
     */
    private class TextMessageHolder {
        TextView nameView;
        TextView contentView;
        TextView timeView;
        ImageView imageView;
        RelativeLayout contentLayout;
    }

    /**
     * Shared by member and customer-service file rows. nameView is found only for service rows,
     * and imageView and contentLayout only for member rows.
     */
    private class FileMessageHolder {
        TextView nameView;//名字
        TextView fileNameView;//文件名称
        TextView remarkView;//说明
        TextView sizeView;//文件大小
        TextView timeView;//文件时间
        ImageView thumbnailView;//文件缩略图
        ImageView imageView;
        RelativeLayout contentLayout;//布局
    }
}
