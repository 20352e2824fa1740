// Stand-in of the app's back end (com.pelvirel), used by the tests and the start command:
// "general service" orders per user with their communication records, files, handling results and
// payment notices. Payments are billing: nothing here pays; only the markPaymentPaid test hook does.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Orders {
    static final class Order {
        transient Accounts.Account owner;
        String orderId, orderNo, productId, productShortName, outerName, service, phone, email, orderDesc;
        String orderStatus, statusName, createdDate;
        int parentTypeId;
        final List<Record> records = new ArrayList<>();
        final List<Result> results = new ArrayList<>();
        final List<Payment> payments = new ArrayList<>();
    }

    /** The fields of the app's EntityGeneralOrderMessageList. */
    static final class Record {
        String recordId, recordType, recordContent, userType, updatedDate;
        String recordIsDelete = "0", fileIsDelete = "0", paymentIsDelete = "0";
        String fileId, fileName, filePath, fileSize, fileRemark, imgThumbnailPath, imgPreviewPath;
        String paymentId, paymentNominal, paymentMoney, paymentStatus, paymentFunction, paymentType, resultContent;
    }

    static final class FileItem {
        String fileId, filePath, fileName, fileSize, uploadDate, fileRemark;
    }

    static final class Result {
        String resultId, resultContent, createdDate;
        final List<FileItem> fileItem = new ArrayList<>();
    }

    static final class Fee {
        String feeName, feeMoney;
    }

    static final class Payment {
        String paymentId, orderId, paymentNominal, paymentMoney, paymentStatus, paymentStatusName;
        String paymentType = "1", paymentFunction = "1", payType = "", payDate = "", createdDate;
        final List<Fee> feeList = new ArrayList<>();
        transient Record record;
    }

    private final StandInServer srv;
    private final List<Order> orders = new ArrayList<>();
    private int nextOrder, nextRecord, nextFile, nextPayment, nextResult;

    Orders(StandInServer s) {
        srv = s;
        reset();
        s.java("orderAdd", this::add);
        s.java("orderListForApp", r -> {
            String product = r.str("productId");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Order o : Api.reversed(orders)) {
                if (o.owner == r.acc && (product.isEmpty() || product.equals("0") || product.equals(o.productId))) {
                    double[] t = totals(o);
                    items.add(Api.obj("orderId", o.orderId, "productShortName", o.productShortName,
                            "status", o.orderStatus, "statusName", o.statusName, "createdDate", o.createdDate,
                            "payTotalMoney", Api.money(t[0]), "refundTotalMoney", Api.money(0),
                            "payPaidMoney", Api.money(t[1]), "refundPaidMoney", Api.money(0)));
                }
            }
            return Api.list(String.valueOf(items.size()),
                    Api.page(items, r.integer("pageIndex", 1), r.integer("pageCount", 10)));
        });
        s.java("orderDetail", r -> {
            Order o = mine(r);
            return Api.obj("item", Api.obj("orderId", o.orderId, "orderNo", o.orderNo, "parentTypeId", o.parentTypeId,
                    "orderStatus", o.orderStatus, "statusName", o.statusName, "outerName", o.outerName,
                    "orderDesc", o.orderDesc, "createdDate", o.createdDate, "productId", o.productId,
                    "productShortName", o.productShortName, "phone", o.phone, "email", o.email, "service", o.service));
        });
        s.java("orderCommunicationRecordList", r -> {
            Order o = mine(r);
            int count = Math.max(r.integer("pageCount", 10), 1);
            List<Record> older = new ArrayList<>();
            long lastId = r.str("lastId").isEmpty() ? Long.MAX_VALUE : (long) r.dbl("lastId", 0);
            for (Record x : o.records) {
                if (Long.parseLong(x.recordId) < lastId) {
                    older.add(x);
                }
            }
            int end = older.size();
            if (lastId == Long.MAX_VALUE) {
                end = Math.max(0, older.size() - (Math.max(r.integer("pageIndex", 1), 1) - 1) * count);
            }
            return Api.list(String.valueOf(o.records.size()),
                    new ArrayList<>(older.subList(Math.max(0, end - count), end)));
        });
        s.java("orderCommunicationRecordContentAdd", r -> {
            Order o = open(mine(r));
            String content = r.need("content", "请输入内容");
            Record x = record(o, "1", "1");
            x.recordContent = content;
            return Api.obj("item", Api.obj("recordId", x.recordId));
        });
        s.dot("base_GeneralUploadFiles", true, r -> {
            Api.Upload up = r.files.get("file");
            Api.failIf(up == null || up.data.length == 0, "请选择文件");
            String path = srv.files.save(up.fileName, up.data);
            String thumb = srv.files.scaledCopy(up.data, 200);
            String preview = thumb == null ? null : srv.files.scaledCopy(up.data, 1024);
            return Api.obj("filepath", path, "imgThumbnailPath", thumb == null ? "" : thumb,
                    "imgPreviewPath", preview == null ? "" : preview);
        });
        s.java("orderCommunicationRecordFileAdd", r -> {
            Order o = open(mine(r));
            String path = r.need("filePath", "请先上传文件");
            Api.FileStore.Stored f = srv.files.get(path);
            Api.failIf(f == null, "文件不存在");
            String size = r.str("fileSize").isEmpty() ? String.valueOf(f.data.length) : r.str("fileSize");
            Api.failIf(!size.matches("\\d+"), "文件大小格式错误");
            Record x = record(o, "2", "1");
            x.fileId = String.valueOf(nextFile++);
            x.filePath = path;
            x.fileName = r.str("fileName").isEmpty() ? path.substring(path.lastIndexOf('/') + 1) : r.str("fileName");
            x.fileSize = size;
            x.fileRemark = r.str("fileRemark");
            x.imgThumbnailPath = r.str("imgThumbnailPath");
            x.imgPreviewPath = r.str("imgPreviewPath");
            x.recordContent = x.fileName;
            return Api.obj("item", Api.obj("recordId", x.recordId, "fileId", x.fileId));
        });
        s.java("orderCommunicationRecordDel", r -> {
            String id = r.need("recordId", "记录编号为空");
            for (Order o : orders) {
                for (Record x : o.records) {
                    if (o.owner == r.acc && x.recordId.equals(id)) {
                        open(o);
                        boolean own = "1".equals(x.userType) && ("1".equals(x.recordType) || "2".equals(x.recordType));
                        Api.failIf(!own, "该记录不能删除");
                        if ("2".equals(x.recordType)) {
                            x.fileIsDelete = "1";
                        } else {
                            x.recordIsDelete = "1";
                        }
                        x.updatedDate = Api.now();
                        return null;
                    }
                }
            }
            throw new Api.Fail("404", "记录不存在");
        });
        s.java("orderCanCancelStatus", r -> {
            Order o = mine(r);
            return Api.obj("item", Api.obj("status", "1".equals(o.orderStatus) && totals(o)[1] == 0 ? "1" : "3"));
        });
        s.java("orderStatusMod", r -> {
            Order o = open(mine(r));
            Api.failIf(r.integer("operatorType", 0) != 1, "不支持的操作");
            Api.failIf(totals(o)[1] > 0, "订单已有支付，不能关闭");
            o.orderStatus = "3";
            o.statusName = "已关闭";
            return null;
        });
        s.java("orderCommunicationRecordResultList", r -> {
            Order o = mine(r);
            return Api.list(String.valueOf(o.results.size()),
                    Api.page(Api.reversed(o.results), r.integer("pageIndex", 1), r.integer("pageCount", 10)));
        });
        s.java("orderCommunicationRecordFileList", r -> {
            Order o = mine(r);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Record x : Api.reversed(o.records)) {
                if (x.filePath != null && !"1".equals(x.fileIsDelete)) {
                    items.add(Api.obj("fileId", x.fileId, "recordId", x.recordId, "fileName", x.fileName,
                            "filePath", x.filePath, "fileSize", x.fileSize, "fileRemark", x.fileRemark,
                            "imgThumbnailPath", x.imgThumbnailPath, "imgPreviewPath", x.imgPreviewPath,
                            "uploadDate", x.updatedDate, "userType", x.userType));
                }
            }
            return Api.list(String.valueOf(items.size()),
                    Api.page(items, r.integer("pageIndex", 1), r.integer("pageCount", 10)));
        });
        s.java("orderCommunicationRecordPaymentList", r -> {
            Order o = mine(r);
            double[] t = totals(o);
            return Api.obj("totalCount", String.valueOf(o.payments.size()),
                    "payTotalMoney", Api.money(t[0]), "refundTotalMoney", Api.money(0),
                    "payPaidMoney", Api.money(t[1]), "refundPaidMoney", Api.money(0),
                    "itemList", Api.page(Api.reversed(o.payments), r.integer("pageIndex", 1),
                            r.integer("pageCount", 10)));
        });
        // Payment detail and list items, results and file-list items carry the fields of the app's
        // EntityGeneralOrderPaymentDetail / PaymentRecordList / ResultList / RelatedFileList.
        s.java("orderPaymentDetail", r -> Api.obj("item", payment(r)));
        s.java("orderPaymentStatusMod", r -> {
            Payment p = payment(r);
            if (!"2".equals(p.paymentStatus)) {
                throw new Api.Fail("402", "未支付");
            }
            return Api.obj("item", Api.obj("paymentId", p.paymentId, "paymentStatus", p.paymentStatus,
                    "paymentStatusName", p.paymentStatusName, "payDate", p.payDate));
        });
    }

    private Object add(Api.Req r) {
        String productId = r.need("productId", "请选择服务产品");
        Api.failIf(productId.equals("0"), "请选择服务产品");
        String phone = r.need("phone", "请输入联系电话");
        if (!Api.isPhone(phone) && !phone.matches("[0-9-]{7,20}")) {
            throw Api.bad("请输入正确的联系电话");
        }
        String email = r.str("email");
        Api.failIf(!email.isEmpty() && !Api.isEmail(email), "请输入正确的邮箱");
        JsonObject product = srv.content.product(productId);
        Order o = new Order();
        o.owner = r.acc;
        o.orderId = String.valueOf(nextOrder++);
        o.createdDate = Api.now();
        o.orderNo = "GS" + o.createdDate.substring(0, 10).replace("-", "") + o.orderId;
        o.productId = productId;
        o.productShortName = product != null ? product.get("shortName").getAsString() : "综合服务";
        o.outerName = product != null ? product.get("outerName").getAsString() : "综合服务";
        o.parentTypeId = product != null ? product.get("parentTypeId").getAsInt() : 1;
        o.service = r.str("service");
        o.phone = phone;
        o.email = email;
        o.orderDesc = r.str("orderDesc");
        o.orderStatus = "1";
        o.statusName = "处理中";
        orders.add(o);
        return Api.obj("item", Api.obj("id", o.orderId));
    }

    private Order mine(Api.Req r) {
        Order o = find(r.need("orderId", "订单编号为空"));
        if (o == null || o.owner != r.acc) {
            throw new Api.Fail("404", "订单不存在");
        }
        return o;
    }

    private static Order open(Order o) {
        Api.failIf(!"1".equals(o.orderStatus), "订单已关闭");
        return o;
    }

    private Order find(String orderId) {
        for (Order o : orders) {
            if (o.orderId.equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    private Payment payment(Api.Req r) {
        String id = r.need("paymentId", "支付单编号为空");
        for (Order o : orders) {
            for (Payment p : o.payments) {
                if (p.paymentId.equals(id) && o.owner == r.acc) {
                    return p;
                }
            }
        }
        throw new Api.Fail("404", "支付单不存在");
    }

    private Record record(Order o, String type, String userType) {
        Record x = new Record();
        x.recordId = String.valueOf(nextRecord++);
        x.recordType = type;
        x.userType = userType;
        x.updatedDate = Api.now();
        o.records.add(x);
        return x;
    }

    /** {payments in total, paid in total}: the app shows the difference as the money due. */
    private static double[] totals(Order o) {
        double total = 0;
        double paid = 0;
        for (Payment p : o.payments) {
            double v = Double.parseDouble(p.paymentMoney);
            total += v;
            if ("2".equals(p.paymentStatus)) {
                paid += v;
            }
        }
        return new double[]{total, paid};
    }

    // ---------------------------------------------------------------- test hooks (called under the server lock)

    String addPaymentNotice(String orderId, String nominal, Map<String, Double> fees) {
        Order o = need(orderId);
        if (fees == null || fees.isEmpty()) {
            throw new IllegalArgumentException("a payment notice needs fee lines");
        }
        Payment p = new Payment();
        p.paymentId = String.valueOf(nextPayment++);
        p.orderId = o.orderId;
        p.paymentNominal = nominal;
        p.createdDate = Api.now();
        double total = 0;
        for (Map.Entry<String, Double> e : fees.entrySet()) {
            Fee f = new Fee();
            f.feeName = e.getKey();
            f.feeMoney = Api.money(e.getValue());
            p.feeList.add(f);
            total += e.getValue();
        }
        p.paymentMoney = Api.money(total);
        p.paymentStatus = "1";
        p.paymentStatusName = "未支付";
        o.payments.add(p);
        Record x = record(o, "3", "2");
        x.recordContent = nominal;
        x.paymentId = p.paymentId;
        x.paymentNominal = nominal;
        x.paymentMoney = p.paymentMoney;
        x.paymentStatus = p.paymentStatus;
        x.paymentFunction = p.paymentFunction;
        x.paymentType = p.paymentType;
        p.record = x;
        return p.paymentId;
    }

    boolean markPaid(String paymentId) {
        for (Order o : orders) {
            for (Payment p : o.payments) {
                if (p.paymentId.equals(paymentId)) {
                    p.paymentStatus = "2";
                    p.paymentStatusName = "已支付";
                    p.payDate = Api.now();
                    p.payType = "人工确认";
                    p.paymentFunction = "0";
                    p.record.paymentStatus = "2";
                    p.record.paymentFunction = "0";
                    p.record.updatedDate = p.payDate;
                    return true;
                }
            }
        }
        return false;
    }

    /** The staff withdraw a payment notice: it leaves the order's payments, its record shows deleted. */
    boolean withdrawPayment(String paymentId) {
        for (Order o : orders) {
            for (Payment p : o.payments) {
                if (p.paymentId.equals(paymentId)) {
                    o.payments.remove(p);
                    p.record.paymentIsDelete = "1";
                    p.record.updatedDate = Api.now();
                    return true;
                }
            }
        }
        return false;
    }

    String addResult(String orderId, String content, String fileName, byte[] data) {
        Order o = need(orderId);
        Result res = new Result();
        res.resultId = String.valueOf(nextResult++);
        res.resultContent = content;
        res.createdDate = Api.now();
        Record x = record(o, "5", "2");
        x.recordContent = content;
        x.resultContent = content;
        if (fileName != null && data != null) {
            FileItem f = new FileItem();
            f.fileId = String.valueOf(nextFile++);
            f.filePath = srv.files.save(fileName, data);
            f.fileName = fileName;
            f.fileSize = String.valueOf(data.length);
            f.uploadDate = res.createdDate;
            f.fileRemark = content;
            res.fileItem.add(f);
            x.fileId = f.fileId;
            x.fileName = fileName;
            x.filePath = f.filePath;
            x.fileSize = f.fileSize;
            x.fileRemark = content;
        }
        o.results.add(res);
        return res.resultId;
    }

    String addServiceMessage(String orderId, String content) {
        Record x = record(need(orderId), "1", "2");
        x.recordContent = content;
        return x.recordId;
    }

    /** The money the owner's unpaid payment notices ask for. */
    double unpaid(Accounts.Account owner) {
        double due = 0;
        for (Order o : orders) {
            due += o.owner == owner ? totals(o)[0] - totals(o)[1] : 0;
        }
        return due;
    }

    List<String> orderIds(Accounts.Account owner) {
        List<String> ids = new ArrayList<>();
        for (Order o : Api.reversed(orders)) {
            if (owner != null && o.owner == owner) {
                ids.add(o.orderId);
            }
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> view(String orderId) {
        Order o = find(orderId);
        if (o == null) {
            return null;
        }
        Map<String, Object> m = Api.GSON.fromJson(Api.GSON.toJson(o), Map.class);
        m.put("ownerPhone", o.owner.user.mobilePhone);
        return m;
    }

    private Order need(String orderId) {
        Order o = find(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        return o;
    }

    void reset() {
        orders.clear();
        nextOrder = 1001;
        nextRecord = 1;
        nextFile = 1;
        nextPayment = 5001;
        nextResult = 1;
    }
}
