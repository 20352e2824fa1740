/*
 * Wraps the order endpoints of the JAVA_API service, plus one file upload to the DOT_NET_API
 * service, behind a lazily created singleton. Each public method first passes the current
 * BaseActivity.context to checkLogin. Only when that returns true does it build an ordered list of
 * MKeyValue parameters. It then hands that list, an endpoint name, the caller's callback and the
 * expected DTO class to the inherited get or upload. Results reach callers only through the
 * ApiCallback, since every method returns void. The class holds no state besides its singleton
 * reference.
 */
package com.pelvirel.account;

import android.app.Activity;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MKeyValue;
import com.pelvirel.base.ApiRequestManager;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.constants.ConstantsApiType;
import com.pelvirel.dto.DtoAddGeneralOrder;
import com.pelvirel.dto.DtoGeneralOrderCanCancel;
import com.pelvirel.dto.DtoGeneralOrderDetail;
import com.pelvirel.dto.DtoGeneralOrderList;
import com.pelvirel.dto.DtoGeneralOrderMessageList;
import com.pelvirel.dto.DtoGeneralOrderOtherInfo;
import com.pelvirel.dto.DtoGeneralOrderPaymentDetail;
import com.pelvirel.dto.DtoGeneralOrderPaymentRecordList;
import com.pelvirel.dto.DtoGeneralOrderPaymentStatus;
import com.pelvirel.dto.DtoGeneralOrderRelatedFileList;
import com.pelvirel.dto.DtoGeneralOrderResultList;
import com.pelvirel.dto.DtoUploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneralOrderApi extends ApiRequestManager {

    private GeneralOrderApi() {
    }

    private static GeneralOrderApi instance;

    /**
     * Synchronized so that two threads making the first call together still create only one
     * instance. Later calls just return the stored reference.
     */
    public static synchronized GeneralOrderApi getInstance() {
        if (instance == null) {
            instance = new GeneralOrderApi();
        }

        return instance;
    }

    /**
     * 创建订单
     */
    public void addOrder(String prdtId, String linkTel, String addr, String desc, String service, ApiCallback<DtoAddGeneralOrder> apiCallback) {
        // When checkLogin returns false the method ends without sending anything and without
        // calling apiCallback, so a caller waiting on the callback hears nothing.
        // BaseActivity.context must be an Activity at call time, or the cast throws
        // ClassCastException before any request is built. The same gate opens every method in this
        // class.
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("productId", prdtId));
            keyValues.add(new MKeyValue("phone", linkTel));
            // The addr argument travels under the key email; the server sees no key named addr.
            keyValues.add(new MKeyValue("email", addr));
            keyValues.add(new MKeyValue("orderDesc", desc));
            keyValues.add(new MKeyValue("service", service));
            get(ConstantsApiType.JAVA_API, "orderAdd", keyValues, apiCallback, DtoAddGeneralOrder.class);
        }
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail(String orderId, ApiCallback<DtoGeneralOrderDetail> apiCallback) {
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("orderId", orderId));
            get(ConstantsApiType.JAVA_API, "orderDetail", keyValues, apiCallback, DtoGeneralOrderDetail.class);
        }
    }

    /**
     * 获取订单消息列表
     */
    public void getOrderMessageList(String orderId, int pageIndex, String lastId, ApiCallback<DtoGeneralOrderMessageList> apiCallback) {
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("orderId", orderId));
            // Page 1 is requested by pageIndex. Any other pageIndex switches to cursor paging by
            // lastId, the id of the last message already loaded, and pageIndex itself is not sent.
            if (pageIndex == 1) {
                keyValues.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
            } else {
                keyValues.add(new MKeyValue("lastId", lastId));
            }
            // Trace: pageIndex 1 sends orderId, pageIndex=1 and pageCount=10, and lastId is
            // ignored, so it may be null then. pageIndex 3 sends orderId, lastId and pageCount=10.
            // The page size is fixed at 10 here and in every other list call of this class.
            keyValues.add(new MKeyValue("pageCount", String.valueOf(10)));
            get(ConstantsApiType.JAVA_API, "orderCommunicationRecordList", keyValues, apiCallback, DtoGeneralOrderMessageList.class);
        }
    }

    /**
     * 添加订单文字沟通消息记录
     */
    public void addOrderRecordContent(String orderId, String content, ApiCallback<DtoGeneralOrderOtherInfo> apiCallback) {
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("orderId", orderId));
            keyValues.add(new MKeyValue("content", content));
            get(ConstantsApiType.JAVA_API, "orderCommunicationRecordContentAdd", keyValues, apiCallback, DtoGeneralOrderOtherInfo.class);
        }
    }

    /**
     * 添加订单附件
     */
    public void addOrderFile(String orderId, String fileName, String filePath, String fileSize, String fileRemark, String imgThumbnailPath, String imgPreviewPath, ApiCallback<DtoGeneralOrderOtherInfo> apiCallback) {
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            // Only references are sent. filePath, imgThumbnailPath and imgPreviewPath are plain
            // strings, and no file content leaves the device in this call. uploadFile is the only
            // method in the class that sends file bytes.
            keyValues.add(new MKeyValue("orderId", orderId));
            keyValues.add(new MKeyValue("fileName", fileName));
            // fileSize is a String passed through unchanged, so any unit or format is the caller's
            // to choose.
            keyValues.add(new MKeyValue("fileSize", fileSize));
            keyValues.add(new MKeyValue("fileRemark", fileRemark));
            keyValues.add(new MKeyValue("filePath", filePath));
            keyValues.add(new MKeyValue("imgThumbnailPath", imgThumbnailPath));
            keyValues.add(new MKeyValue("imgPreviewPath", imgPreviewPath));
            get(ConstantsApiType.JAVA_API, "orderCommunicationRecordFileAdd", keyValues, apiCallback, DtoGeneralOrderOtherInfo.class);
        }
    }

    /**
     * 获取订单附件列表
     */
    public void getOrderFileList(String orderId, int pageIndex, ApiCallback<DtoGeneralOrderRelatedFileList> apiCallback) {
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("orderId", orderId));
            // pageIndex is sent as given with no check, so its numbering base is whatever the
            // server expects.
            keyValues.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
            keyValues.add(new MKeyValue("pageCount", String.valueOf(10)));
            get(ConstantsApiType.JAVA_API, "orderCommunicationRecordFileList", keyValues, apiCallback, DtoGeneralOrderRelatedFileList.class);
        }
    }

    /**
     * 获取订单付款记录列表
     */
    public void getOrderPaymentRecordList(String orderId, int pageIndex, ApiCallback<DtoGeneralOrderPaymentRecordList> apiCallback) {
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("orderId", orderId));
            // Same page numbering as getOrderFileList: pageIndex is sent as given with a fixed
            // page size of 10.
            keyValues.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
            keyValues.add(new MKeyValue("pageCount", String.valueOf(10)));
            get(ConstantsApiType.JAVA_API, "orderCommunicationRecordPaymentList", keyValues, apiCallback, DtoGeneralOrderPaymentRecordList.class);
        }
    }

    /**
     * 获取订单结果列表
     */
    public void getOrderResultList(String orderId, int pageIndex, ApiCallback<DtoGeneralOrderResultList> apiCallback) {
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("orderId", orderId));
            keyValues.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
            keyValues.add(new MKeyValue("pageCount", String.valueOf(10)));
            get(ConstantsApiType.JAVA_API, "orderCommunicationRecordResultList", keyValues, apiCallback, DtoGeneralOrderResultList.class);
        }
    }

    /**
     * 修改订单状态
     */
    public void modifyOrderStatus(String orderId, ApiCallback apiCallback) {
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("orderId", orderId));
            // operatorType is hard-coded to 1, so this method cannot send any other operator type.
            // The null result class means no DTO type is named for the response.
            keyValues.add(new MKeyValue("operatorType", String.valueOf(1)));
            get(ConstantsApiType.JAVA_API, "orderStatusMod", keyValues, apiCallback, null);
        }
    }

    /**
     * 获取订单付款详情
     */
    public void getOrderPaymentDetail(String paymentId, ApiCallback<DtoGeneralOrderPaymentDetail> apiCallback) {
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("paymentId", paymentId));
            get(ConstantsApiType.JAVA_API, "orderPaymentDetail", keyValues, apiCallback, DtoGeneralOrderPaymentDetail.class);
        }
    }

    /**
     * 删除订单沟通记录项
     */
    public void deleteOrderRecord(String recordId, ApiCallback apiCallback) {
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            // Records are deleted by their own recordId; no orderId is sent with this request.
            keyValues.add(new MKeyValue("recordId", recordId));
            get(ConstantsApiType.JAVA_API, "orderCommunicationRecordDel", keyValues, apiCallback, null);
        }
    }

    /**
     * 上传文件
     */
    public void uploadFile(String filePath, ApiCallback<DtoUploadFile> apiCallback) {
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            // Unlike the JAVA_API calls above, this DOT_NET_API request adds the personal token as
            // an explicit parameter.
            keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            Map<String, File> files = new HashMap<>();
            // The multipart field is named file. Constructing a File does not touch the disk, so a
            // missing path is not caught here.
            files.put("file", new File(filePath));
            // upload rather than get is used because the request carries a file map besides the
            // key-value list.
            upload(ConstantsApiType.DOT_NET_API, "base_GeneralUploadFiles", keyValues, files, apiCallback, DtoUploadFile.class);
        }
    }

    /**
     * 订单付款状态
     */
    public void getOrderPaymentStatus(String paymentId, ApiCallback<DtoGeneralOrderPaymentStatus> apiCallback) {
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("paymentId", paymentId));
            get(ConstantsApiType.JAVA_API, "orderPaymentStatusMod", keyValues, apiCallback, DtoGeneralOrderPaymentStatus.class);
        }
    }

    /**
     * 确认订单是否可以取消
     */
    public void getOrderCanCancel(String orderId, ApiCallback<DtoGeneralOrderCanCancel> apiCallback) {
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("orderId", orderId));
            get(ConstantsApiType.JAVA_API, "orderCanCancelStatus", keyValues, apiCallback, DtoGeneralOrderCanCancel.class);
        }
    }

    /**
     * 获取订单列表
     */
    public void getOrderList(String productId, int pageIndex, ApiCallback<DtoGeneralOrderList> apiCallback) {
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            // The productId filter is left out when productId is null, empty or exactly "0".
            // Trace: productId "0" with pageIndex 2 sends only pageIndex=2 and pageCount=10.
            // productId "15" sends productId=15 first, then the same two keys.
            if (!TextUtils.isEmpty(productId) && !TextUtils.equals(productId, "0")) {
                keyValues.add(new MKeyValue("productId", productId));
            }
            keyValues.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
            keyValues.add(new MKeyValue("pageCount", String.valueOf(10)));
            get(ConstantsApiType.JAVA_API, "orderListForApp", keyValues, apiCallback, DtoGeneralOrderList.class);
        }
    }
}
