// Stand-in of the app's back end (com.pelvirel), used by the tests and the start command:
// accounts (register, verify codes, activation, MD5 passwords, login tokens), profile changes,
// protocols, device / push binding, head images and the user's counselor.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Accounts {
    /** The fields of the app's EntityUserInfo (Gson names = JSON keys). */
    static final class UserInfo {
        int userMemberId, socialConsultantId, projectId, roleId, accountCategory = 1, personalSex, residenceProvinceId;
        int residenceCityId, lastAuthenticationId, defaultProvinceId, defaultCityId, defaultThirdCityId;
        String headPortrait01 = "default.png", headPortrait02 = "default.png", accountName, mobilePhone;
        String mobileCheckDate, email, emailCheckDate, comment, personalName, personalBirthday, personalIdCardNo;
        String residenceProvince, residenceCity, residenceAddress, emergencyLinkman, emergencyContactInfo;
        String ryManagerUserId, ryMsgToken, defaultProvinceName, defaultCityName, defaultThirdCityName;
        boolean mobileCheck, emailCheck, isLock, isMajor = true, isAgreeProtocol, isVirtual, isContact, isBusiness;
    }

    static final class Protocol {
        String ProtocolCode;
        boolean IsAgree;
        String agreeDate;
    }

    static final class OpenId {
        String openId, openName;
        int opentype;
    }

    static final class Account {
        final UserInfo user = new UserInfo();
        String md5, pendingEmail, deviceId, pushToken, createdDate;
        boolean active, deviceBound;
        final List<Protocol> protocols = new ArrayList<>();
        final List<OpenId> openIds = new ArrayList<>();

        String imId() {
            return "u" + user.userMemberId;
        }
    }

    /** A read-only snapshot of an account for tests. */
    public static final class AccountView {
        public final int userMemberId;
        public final String accountName, mobilePhone, email, pendingEmail, passwordMd5, headPortrait01, headPortrait02;
        public final boolean mobileCheck, emailCheck, active, deviceBound;
        public final String deviceId, pushToken;
        public final List<String> agreedProtocols;

        AccountView(Account a) {
            userMemberId = a.user.userMemberId;
            accountName = a.user.accountName;
            mobilePhone = a.user.mobilePhone;
            email = a.user.email;
            pendingEmail = a.pendingEmail;
            passwordMd5 = a.md5;
            headPortrait01 = a.user.headPortrait01;
            headPortrait02 = a.user.headPortrait02;
            mobileCheck = a.user.mobileCheck;
            emailCheck = a.user.emailCheck;
            active = a.active;
            deviceBound = a.deviceBound;
            deviceId = a.deviceId;
            pushToken = a.pushToken;
            List<String> codes = new ArrayList<>();
            for (Protocol p : a.protocols) {
                codes.add(p.ProtocolCode);
            }
            agreedProtocols = Collections.unmodifiableList(codes);
        }

        @Override
        public String toString() {
            return Api.GSON.toJson(this);
        }
    }

    private final StandInServer srv;
    private final List<Account> all = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    /** sender (phone or e-mail) -> sendtype -> the code of the last request of that type. */
    private final Map<String, Map<String, String>> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private int nextMemberId = 10001;

    Accounts(StandInServer s) {
        srv = s;
        s.dot("base_SendVerifyCode", false, this::sendVerifyCode);
        s.dot("base_UnifiedRegister", false, this::register);
        s.dot("base_RegisterCheck", false, this::registerCheck);
        s.dot("base_UnifiedLogin", false, this::login);
        s.dot("user_ValidateCode", false, r -> {
            Account a = needPhone(r.need("mobile", "请输入手机号码"));
            checkCode(a.user.mobilePhone, r.need("verifycode", "请输入验证码"), false);
            return Api.obj("objectId", a.user.userMemberId, "loginName", a.user.mobilePhone);
        });
        s.dot("user_resetpwd", false, r -> {
            Account a = needPhone(r.need("mobile", "请输入手机号码"));
            String pwd = md5Param(r, "newpwd");
            checkCode(a.user.mobilePhone, r.need("verifycode", "请输入验证码"), true);
            a.md5 = pwd;
            return null;
        });
        s.dot("user_SetUserName", true, this::setUserName);
        s.dot("user_UpdatePwd", true, r -> {
            String old = md5Param(r, "oldpwd");
            String pwd = md5Param(r, "newpwd");
            Api.failIf(!old.equals(r.acc.md5), "原密码错误");
            r.acc.md5 = pwd;
            return null;
        });
        s.dot("user_SetEmail", true, r -> {
            String email = r.need("email", "请输入邮箱");
            Api.failIf(!Api.isEmail(email), "请输入正确的邮箱");
            Account other = byEmail(email);
            Api.failIf(other != null && other != r.acc, "该邮箱已被使用");
            r.acc.pendingEmail = email;
            r.acc.user.emailCheck = false;
            issueCode(email, "2", false);
            return null;
        });
        s.dot("user_ValidateEmail", true, r -> {
            String email = r.need("email", "请输入邮箱");
            Api.failIf(!email.equalsIgnoreCase(r.acc.pendingEmail), "请先设置该邮箱");
            checkCode(email, r.need("verifycode", "请输入验证码"), true);
            r.acc.user.email = email;
            r.acc.user.emailCheck = true;
            r.acc.user.emailCheckDate = Api.now();
            r.acc.pendingEmail = null;
            return null;
        });
        s.dot("user_ValidateMobile", true, r -> {
            String phone = r.need("newmobile", "请输入手机号码");
            Api.failIf(!Api.isPhone(phone), "请输入正确的手机号码");
            Account other = byPhone(phone);
            Api.failIf(other != null && other != r.acc, "该手机号已注册");
            checkCode(phone, r.need("verifycode", "请输入验证码"), true);
            bindPhone(r.acc, phone);
            return null;
        });
        s.dot("user_UploadImage", true, r -> {
            Api.Upload up = r.files.get("file");
            Api.failIf(up == null || up.data.length == 0, "请选择图片");
            String source = srv.files.save(up.fileName, up.data);
            String small = srv.files.scaledCopy(up.data, 160);
            r.acc.user.headPortrait01 = source;
            r.acc.user.headPortrait02 = small != null ? small : source;
            return Api.obj("sourcePath", source, "breviaryPath", r.acc.user.headPortrait02);
        });
        s.dot("base_agreeSomeProtocol", true, r -> {
            String code = r.need("protocolCode", "协议编号为空");
            Protocol p = null;
            for (Protocol x : r.acc.protocols) {
                p = code.equals(x.ProtocolCode) ? x : p;
            }
            if (p == null) {
                p = new Protocol();
                p.ProtocolCode = code;
                r.acc.protocols.add(p);
            }
            p.IsAgree = true;
            p.agreeDate = Api.now();
            r.acc.user.isAgreeProtocol = true;
            return null;
        });
        s.dot("user_BindDevice", true, r -> {
            r.acc.deviceId = r.str("deviceId");
            r.acc.deviceBound = true;
            return null;
        });
        s.dot("user_SetPushToken", true, r -> {
            r.acc.pushToken = r.need("pushToken", "推送标识为空");
            return null;
        });
        s.dot("user_GetCounselor", true, r -> srv.content.counselor());
    }

    // ---------------------------------------------------------------- handlers

    private Object sendVerifyCode(Api.Req r) {
        String sender = r.need("sender", "请输入手机号码或邮箱");
        String type = r.need("sendtype", "发送类型为空");
        boolean phone = Api.isPhone(sender);
        Api.failIf(!phone && !Api.isEmail(sender), "请输入正确的手机号码或邮箱");
        Account owner = phone ? byPhone(sender) : byEmail(sender);
        boolean bind = type.equals("1") || type.equals("4");
        Api.failIf(phone && bind && owner != null && owner.active, "该手机号已注册");
        issueCode(sender, type, phone);
        return null;
    }

    /** Makes a code for the sender and "sends" it: the log stands for the SMS or e-mail gateway. */
    private void issueCode(String sender, String type, boolean phone) {
        String code = String.format("%06d", Api.RANDOM.nextInt(1000000));
        Map<String, String> m = codes.get(sender);
        if (m == null) {
            m = new HashMap<>();
            codes.put(sender, m);
        }
        m.put(type, code);
        lastCodes.put(sender, code);
        System.out.println("[stand-in] " + (phone ? "SMS to " : "E-mail to ") + sender
                + ": 您的验证码是 " + code + " (sendtype " + type + ")");
    }

    private Object register(Api.Req r) {
        String phone = r.need("mobilePhone", "请输入手机号码");
        Api.failIf(!Api.isPhone(phone), "请输入正确的手机号码");
        String pwd = md5Param(r, "password");
        Account a = byPhone(phone);
        Api.failIf(a != null && a.active, "该手机号已注册");
        if (a == null) {
            a = create(phone);
        }
        a.md5 = pwd;
        a.user.comment = r.str("smallCategory");
        issueCode(phone, "register", true);
        return Api.obj("objectId", a.user.userMemberId, "loginName", phone);
    }

    private Object registerCheck(Api.Req r) {
        String phone = r.need("mobilePhone", "请输入手机号码");
        String code = r.need("checkCode", "请输入验证码");
        Account a = byPhone(phone);
        Account caller = tokens.get(r.str("token"));
        Api.failIf(a != null && caller != null && a != caller, "该手机号已注册");
        checkCode(phone, code, true);
        if (a == null) {
            a = caller;
        }
        if (a == null) {
            return null; // the code checks out; without a token there is no one to bind the number to
        }
        bindPhone(a, phone);
        a.active = true;
        return null;
    }

    private Object login(Api.Req r) {
        Account a;
        String openId = r.str("openId");
        if (!r.str("password").isEmpty()) {
            String pwd = md5Param(r, "password");
            if (!r.str("mobilePhone").isEmpty()) {
                a = byPhone(r.str("mobilePhone"));
            } else if (!r.str("email").isEmpty()) {
                a = find(x -> r.str("email").equalsIgnoreCase(x.user.email));
            } else {
                a = byName(r.need("accountName", "请输入账号"));
            }
            Api.failIf(a == null, "账号不存在");
            Api.failIf(!a.active, "账号未激活");
            Api.failIf(!pwd.equals(a.md5), "密码错误");
        } else if (!openId.isEmpty() && !openId.equals("null")) {
            int platform = r.integer("thirdLoginPlatform", 0);
            a = null;
            for (Account x : all) {
                for (OpenId o : x.openIds) {
                    if (o.openId.equals(openId) && o.opentype == platform) {
                        a = x;
                    }
                }
            }
            Api.failIf(a == null || !a.active, "账号不存在");
        } else {
            throw Api.bad("请输入账号和密码");
        }
        Api.failIf(a.user.isLock, "账号已锁定");
        String token = Api.randomHex(16);
        tokens.put(token, a);
        return Api.obj("token", token, "user", a.user, "userProtocol", a.protocols, "openIdList", a.openIds);
    }

    private Object setUserName(Api.Req r) {
        String name = r.need("loginName", "请输入用户名");
        Api.failIf(name.matches("\\d+") || name.contains("@") || name.length() < 2 || name.length() > 20,
                "用户名须为2-20个字符，不能是纯数字或邮箱");
        Account other = byName(name);
        Api.failIf(other != null && other != r.acc, "该用户名已被使用");
        r.acc.user.accountName = name;
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private Account create(String phone) {
        Account a = new Account();
        a.user.userMemberId = nextMemberId++;
        a.user.mobilePhone = phone;
        a.user.socialConsultantId = srv.content.counselorId();
        a.user.ryManagerUserId = srv.content.counselorImId();
        a.createdDate = Api.now();
        all.add(a);
        return a;
    }

    private void bindPhone(Account a, String phone) {
        a.user.mobilePhone = phone;
        a.user.mobileCheck = true;
        a.user.mobileCheckDate = Api.now();
    }

    private static String md5Param(Api.Req r, String key) {
        String v = r.need(key, "请输入密码");
        Api.failIf(!Api.isMd5(v), "密码格式错误");
        return v.toLowerCase();
    }

    /** Checks a code sent to that sender (by any sendtype); a used code is spent when consume is set. */
    private void checkCode(String sender, String code, boolean consume) {
        Map<String, String> m = codes.get(sender);
        Api.failIf(m == null || !m.containsValue(code), "验证码错误");
        if (consume) {
            m.values().remove(code);
        }
    }

    private Account needPhone(String phone) {
        Account a = byPhone(phone);
        Api.failIf(a == null, "账号不存在");
        return a;
    }

    Account byToken(String token) {
        if (token == null || token.isEmpty() || token.equals("null")) {
            throw new Api.Fail("401", "请先登录");
        }
        Account a = tokens.get(token);
        if (a == null) {
            throw new Api.Fail("401", "登录已失效，请重新登录");
        }
        return a;
    }

    Account byPhone(String phone) {
        return find(a -> phone != null && phone.equals(a.user.mobilePhone));
    }

    private Account byEmail(String email) {
        return find(a -> email.equalsIgnoreCase(a.user.email) || email.equalsIgnoreCase(a.pendingEmail));
    }

    private Account byName(String name) {
        return find(a -> name.equals(a.user.accountName));
    }

    private Account find(Predicate<Account> test) {
        for (Account a : all) {
            if (test.test(a)) {
                return a;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- test hooks (called under the server lock)

    String lastCode(String sender) {
        return lastCodes.get(sender);
    }

    AccountView view(String phone) {
        Account a = byPhone(phone);
        return a == null ? null : new AccountView(a);
    }

    int addActive(String phone, String accountName, String passwordMd5) {
        if (byPhone(phone) != null) {
            throw new IllegalArgumentException("phone already registered: " + phone);
        }
        Account a = create(phone);
        a.user.accountName = accountName;
        a.md5 = passwordMd5.toLowerCase();
        a.active = true;
        a.user.mobileCheck = true;
        return a.user.userMemberId;
    }

    void bindOpenId(String phone, String openId, int platform, String openName) {
        Account a = byPhone(phone);
        if (a == null) {
            throw new IllegalArgumentException("no account with phone " + phone);
        }
        OpenId o = new OpenId();
        o.openId = openId;
        o.opentype = platform;
        o.openName = openName;
        a.openIds.add(o);
    }

    void reset() {
        all.clear();
        tokens.clear();
        codes.clear();
        lastCodes.clear();
        nextMemberId = 10001;
    }
}
