/*
 * Shows one service-record order as a chat. It loads the order detail and its message list through
 * GeneralOrderDetailController, and sends text, camera photos or gallery files as new messages.
 * The order id from the launching intent is shared by the controller and by each child screen
 * started here. Picked images use request codes 19 (gallery) and 22 (camera), then go to an upload
 * screen under code 25, and the message that screen returns is appended to the chat. Pull gestures
 * set the controller's pageIndex and cursor before each reload, and two overlay menus are toggled
 * by clicks and closed first on back.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.GetFileFromMobileUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.PullToRefreshLayout;
import com.ralrovel.utils.view.PullableListView;
import com.pelvirel.R;
import com.pelvirel.adapter.ServiceRecordAdapter;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.entity.EntityGeneralOrderMessageList;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

/**
 * description:客服记录详情页面
 */
public class GeneralServiceRecordDetailActivity extends BaseActivity implements  PullToRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.PullToRefreshLayout)
    public PullToRefreshLayout refreshLayout;
    @ViewInject(R.id.listViewServiceRecordChat)
    public PullableListView chatList;

    @ViewInject(R.id.editMessage)
    public EditText messageInput;
    @ViewInject(R.id.btnSend)
    public Button sendButton;

    @ViewInject(R.id.buttonMore)
    public ImageView moreButton;
    @ViewInject(R.id.relativeMore)
    public RelativeLayout moreMenu;
    @ViewInject(R.id.relativeMenuDetail)
    public RelativeLayout menuDetail;
    @ViewInject(R.id.relativeOrderInfo)
    public RelativeLayout orderInfoPanel;
    @ViewInject(R.id.textOrderNumber)
    public TextView orderNumberText;
    @ViewInject(R.id.textOrderStatus)
     public TextView orderStatusText;
    @ViewInject(R.id.textOrderType)
    public TextView orderTypeText;
    @ViewInject(R.id.textOrderDes)
    public TextView orderDesText;
    @ViewInject(R.id.textOrderCreateTime)
    public TextView orderCreateTimeText;
    @ViewInject(R.id.relativeCloseOrder)
    public RelativeLayout closeOrderButton;
    @ViewInject(R.id.relativeFooter)
    public RelativeLayout footerLayout;
    @ViewInject(R.id.relativeTitle)
    public MyRelativeTitle titleBar;
    @ViewInject(R.id.textViewMoreInfo)
    public TextView moreInfoText;

    public int parentTypeId;//订单类型Id
    private Intent intent;
    public String orderId;
    String[] menuItems={"复制","删除"};
    public ServiceRecordAdapter chatAdapter;
    public GetFileFromMobileUtils fileHelper;
    /**
     * Created in initData after orderId passes its check; onClick, onRefresh, onLoadMore and
     * onActivityResult all reach the chat data through it.
     */
    public GeneralOrderDetailController presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before init() because initData reads the orderId and parentTypeId extras from
        // this field.
        intent=getIntent();
        setContentView(R.layout.activity_service_record_details);
        subTag="(通用订单)服务记录订单详情页面";
        init();
    }

    @Override
    protected void initData() {
        orderId=intent.getStringExtra("orderId");
        parentTypeId=intent.getIntExtra("parentTypeId",0);
        // A missing or empty orderId ends the screen; the return keeps the adapter, refresh
        // listener and controller from being set up, so no request is sent without an id.
        if(TextUtils.isEmpty(orderId)){
            DialogUtils.showMessage(context, "数据加载有误,请稍后重试");
            finish();
            return;
        }
        fileHelper=new GetFileFromMobileUtils(this);
        chatAdapter=new ServiceRecordAdapter(LayoutInflater.from(this));
        refreshLayout.setOnRefreshListener(this);
        chatList.setAdapter(chatAdapter);
        presenter=new GeneralOrderDetailController(this);
        // Page 1 is set before both requests are made; onLoadMore later returns to this same page
        // with an empty cursor.
        presenter.pageIndex=1;
        presenter.loadOrderDetail();
        presenter.loadMessages();
    }

    @Override
    protected void initListener() {
        chatList.setOnItemClickListener(new RecordItemClickListener(this));
        messageInput.addTextChangedListener(new InputTextWatcher(this));
        messageInput.setOnClickListener(new HideViewClickListener(this));
        chatList.setOnItemLongClickListener(new RecordLongClickListener(this));
    }

    /**
     * Asks before deleting one message; the confirm listener is given the message to delete, and
     * the cancel listener is given only this activity.
     */
    final void confirmDelete(final EntityGeneralOrderMessageList message){
        DialogUtils.showDialog(context, "", "您确定要删除该条留言记录吗", "确定", "取消",
                new DeleteRecordClickListener(this,message),
                new DismissClickListener(this));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // A tap on the root closes both overlay menus at once.
            case R.id.relativeRoot:
                moreMenu.setVisibility(View.GONE);
                menuDetail.setVisibility(View.GONE);
                break;
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnSend:
                presenter.sendMessage();
                break;
            case R.id.buttonMore:
                if(moreMenu.getVisibility() == View.VISIBLE){
                    moreMenu.setVisibility(View.GONE);
                }else {
                    moreMenu.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvTakePhoto:
                // 22 is the request code that onActivityResult and onRequestPermissionsResult both
                // treat as the camera; a false return is reported to the user as unusable storage.
                if(!fileHelper.getImageFromCamera(22, AppConstants.PHOTO_PATH)){
                    showLongToast("SD卡不可用,请检查SD卡状态");
                }
                break;
            case R.id.tvSendPic:
               // 19 is the gallery request code shared with onActivityResult and
               // onRequestPermissionsResult.
               if( !fileHelper.getImageFromSdCard(19)){
                   showLongToast("SD卡不可用,请检查SD卡状态");
               }
                break;
            case R.id.relativeShowMoreInfo:
                // Toggles the order info panel and swaps the arrow drawable to match its new
                // state, then hides the soft keyboard using the focused view's window token.
                if (orderInfoPanel.getVisibility() == View.GONE) {
                    orderInfoPanel.setVisibility(View.VISIBLE);
                    moreInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up_down_nor, 0);
                } else {
                    orderInfoPanel.setVisibility(View.GONE);
                    moreInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_nor, 0);
                }
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.viewMenu:
                menuDetail.setVisibility(View.GONE);
                break;
            case R.id.btnPaymentHistory:
                menuDetail.setVisibility(View.GONE);
                startActivity(new Intent(context,PaymentRecordActivity.class).putExtra("orderId",orderId));
                break;
            case R.id.btnRelatedDocuments:
                menuDetail.setVisibility(View.GONE);
                startActivity(new Intent(context,RelatedDocumentsActivity.class).putExtra("orderId",orderId));
                break;
            case R.id.btnResult:
                menuDetail.setVisibility(View.GONE);
                startActivity(new Intent(context,HandleResultListActivity.class).putExtra("orderId",orderId));
                break;
            case R.id.btnCloseOrder:
                presenter.showCancelOrderDialog();
                break;
            // Opening the detail menu asks the controller for the cancel status each time; closing
            // it sends no request.
            case R.id.btnImageRight:
                if (menuDetail.getVisibility() == View.VISIBLE) {
                    menuDetail.setVisibility(View.GONE);
                } else {
                    menuDetail.setVisibility(View.VISIBLE);
                    presenter.loadCancelStatus();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                case  19:  // 图库:
                    // The gallery result is turned into a path, percent-decoded with Uri.decode,
                    // and checked against the supported file types before the upload screen opens;
                    // each failed step shows a toast and stops.
                    String picturePath =fileHelper.getLibPath(context,data);
                    if (TextUtils.isEmpty(picturePath)) {
                        showShortToast("图片读取错误，您可以尝试拍照上传");
                        break;
                    }
                    picturePath = Uri.decode(picturePath);
                    if(!fileHelper.checkFileClass(picturePath)){
                        showShortToast("请选择支持的文件类型");
                        break;
                    }
                    // Started for result 25, so the message created by the upload returns to case
                    // 25 below.
                    startActivityForResult(new Intent(context,UploadFileForGeneralOrderActivity.class).putExtra("orderId",orderId).
                            putExtra("filePath",picturePath),25);
                    break;
                case 22:  // 拍照
                    // resultFromCamera gives the name of the photo taken for request 22; an empty
                    // name stops before any upload.
                    String fileName = fileHelper.resultFromCamera();
                    if (TextUtils.isEmpty(fileName)) {
                        showShortToast("图片读取错误");
                        break;
                    }
                    if (TextUtils.isEmpty(fileName)) {
                        DialogUtils.showMessage(context, "图片读取错误");
                        break;
                    }
                    startActivityForResult(new Intent(context,UploadFileForGeneralOrderActivity.class).putExtra("orderId",orderId).
                            putExtra("filePath",fileName),25);
                    break;
                case 25: // 附件上传完成
                    // The upload screen returns the new message as a serializable extra, which the
                    // controller adds to the chat; a null data intent adds nothing.
                    if(data!=null){
                        EntityGeneralOrderMessageList message= (EntityGeneralOrderMessageList) data.getSerializableExtra("entityGeneralOrderMessage");
                        presenter.addMessage(message);
                    }
                    break;
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the permission asked for under 19 or 22 is granted, the same gallery or camera
        // action as in onClick is retried; an empty result array counts as denied.
        switch (requestCode) {
            case 19: //图库
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(!fileHelper.getImageFromSdCard(19)){
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    DialogUtils.showMessage(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
                }
                break;
            case 22: //拍照
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(!fileHelper.getImageFromCamera(22, AppConstants.PHOTO_PATH)){
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    DialogUtils.showMessage(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        final WindowManager.LayoutParams attrs;
        attrs = getWindow().getAttributes();
        // Back closes, in this order, the more menu, then the detail menu, then a visible soft
        // input; the activity's own back handling runs only when none of these is shown.
        if (moreMenu.getVisibility() == View.VISIBLE) {
            moreMenu.setVisibility(View.GONE);
        } else if (menuDetail.getVisibility() == View.VISIBLE) {
            menuDetail.setVisibility(View.GONE);
        }else {
            if (attrs.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                // The attribute object is updated too, so the next back press sees the hidden
                // state and falls through to super.onBackPressed().
                attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down uses the first loaded message's recordId as the cursor with pageIndex 0: a
        // first message with recordId "r5" sends cursor "r5" and page 0. With no messages it falls
        // back to the first-load values, page 1 and an empty cursor.
        if (!ListUtils.isEmpty(presenter.messages)) {
            presenter.cursor = presenter.messages.get(0).recordId;
            presenter.pageIndex = 0;
        } else {
            presenter.pageIndex = 1;
            presenter.cursor = "";
        }
        presenter.loadMessages();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-up reloads from the start, page 1 with no cursor, rather than moving to a further
        // page.
        presenter.pageIndex = 1;
        presenter.cursor = "";
        presenter.loadMessages();
    }
}
