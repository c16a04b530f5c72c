// Stand-in for the app's backend server: the user center (http/api/UserApi, usercenter/api/uc/...).
// Accounts, one-time codes, log in, profile, bindings, password, disable and recover.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps each user-center path to a handler on Backend; the handlers read form fields from the Call,
 * check format, that the account exists and that it is not already taken, and only then pass the
 * one-time code to Store.useCode before changing the Store.User. Passwords are kept as the
 * lower-cased 64-digit hex digest and compared ignoring case. A successful log in opens a Store
 * session and adds the session and userId Set-Cookie lines, and answers are maps in the app's bean
 * shapes, the string success or true. A phone or e-mail change needs a token from changeToken,
 * which is removed only once the code for the new receiver is accepted.
 */
class UserCenter {
    /** The session cookie; its name holds "_a=" so that AddCookiesInterceptor sends it back. */
    static final String SESSION_COOKIE = "session_a";
    private static final String OK = "success";

    private final Store store;

    UserCenter(Store store) {
        this.store = store;
    }

    void register(Backend backend) {
        String uc = "/usercenter/api/uc/";
        backend.route("GET", uc + "profile/information", true, this::information);
        backend.route("POST", uc + "profile/information", true, this::changeInformation);
        backend.route("GET", uc + "logout", false, this::logout);
        backend.route("POST", uc + "otp/request/phone", false, c -> phoneCode(c).token);
        backend.route("POST", uc + "otp/request/email", false, c -> emailCode(c).token);
        backend.route("POST", uc + "profile/v2/verify/code", false,
                c -> store.checkCode(c.field("token"), c.field("receiver"), c.field("areaCode"), c.field("code")));
        backend.route("POST", uc + "register/phone/otp", false, this::registerPhone);
        backend.route("POST", uc + "register/email/otp", false, this::registerEmail);
        backend.route("POST", uc + "loginToGvs/account", false, c -> passwordLogin(c, store.userByAccount(c.field("account")), ApiError.USER_NOT_EXIST));
        backend.route("POST", uc + "loginToGvs/email", false, c -> passwordLogin(c, store.userByEmail(c.field("email")), ApiError.EMAIL_NOT_FOUND));
        backend.route("POST", uc + "loginToGvs/phone", false, c -> passwordLogin(c, phoneUser(c), ApiError.PHONE_NOT_FOUND));
        backend.route("POST", uc + "loginToGvs/phone/otp", false, this::phoneCodeLogin);
        backend.route("POST", uc + "loginToGvs/email/otp", false, this::emailCodeLogin);
        backend.route("POST", uc + "profile/password/phone/otp", false, this::resetPasswordByPhone);
        backend.route("POST", uc + "profile/password/email/otp", false, this::resetPasswordByEmail);
        backend.route("POST", uc + "profile/password/my/phone/otp", true, c -> changeMyPassword(c, true));
        backend.route("POST", uc + "profile/password/my/email/otp", true, c -> changeMyPassword(c, false));
        backend.route("POST", uc + "profile/destroy/otp/phone", true, c -> disable(c.user, myPhoneCode(c)));
        backend.route("POST", uc + "profile/destroy/otp/email", true, c -> disable(c.user, myEmailCode(c)));
        backend.route("POST", uc + "profile/destroy/cancel/otp/phone", false, this::recoverByPhone);
        backend.route("POST", uc + "profile/destroy/cancel/otp/email", false, this::recoverByEmail);
        backend.route("POST", uc + "profile/change/verify/phone/token", true, c -> changeToken(c.user, myPhoneCode(c)));
        backend.route("POST", uc + "profile/change/verify/email/token", true, c -> changeToken(c.user, myEmailCode(c)));
        backend.route("POST", uc + "profile/change/phone/bind", true, c -> bindPhone(c, true));
        backend.route("POST", uc + "profile/change/email/bind", true, c -> bindEmail(c, true));
        backend.route("POST", uc + "profile/bind/phone", true, c -> bindPhone(c, false));
        backend.route("POST", uc + "profile/bind/email", true, c -> bindEmail(c, false));
    }

    // ---- answers in the shapes of the app's beans ----

    /** bean.UserInfoBean */
    private Map<String, Object> userInfo(Store.User user) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", user.userId);
        map.put("userId", user.userId);
        map.put("account", user.account);
        map.put("nickname", user.nickname);
        map.put("avatar", user.avatar);
        map.put("gender", user.gender);
        map.put("birthday", user.birthday);
        map.put("phoneNumber", user.phoneNumber);
        map.put("areaCode", user.areaCode);
        map.put("email", user.email);
        return map;
    }

    /** bean.LoginBean: userId and userModel. */
    private Map<String, Object> loginBean(Store.User user) {
        Map<String, Object> model = userInfo(user);
        model.remove("id");
        model.put("isUsernameFroze", user.usernameFroze);
        model.put("isNeedDestroy", user.destroyAt != 0);
        model.put("gmtDestroyRequest", user.destroyAt);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userId", user.userId);
        map.put("userModel", model);
        return map;
    }

    // ---- codes ----

    private Store.Otp phoneCode(Call c) throws ApiError {
        String phone = c.field("phoneNumber");
        String areaCode = c.field("areaCode");
        if (!phone.matches("\\d{5,20}") || !areaCode.matches("\\d{1,4}")) {
            throw new ApiError(ApiError.PHONE_FORMAT, "phone format error");
        }
        return store.sendCode("phone", phone, areaCode);
    }

    private Store.Otp emailCode(Call c) throws ApiError {
        String email = c.field("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(ApiError.EMAIL_FORMAT, "email format not support");
        }
        return store.sendCode("email", email, null);
    }

    /** Uses up the code sent to the signed-in user's own phone; gives that phone. */
    private String myPhoneCode(Call c) throws ApiError {
        if (c.user.phoneNumber == null) throw new ApiError(ApiError.PHONE_NOT_FOUND, "no phone bound");
        store.useCode(c.field("token"), c.user.phoneNumber, c.user.areaCode, c.field("code"));
        return c.user.phoneNumber;
    }

    private String myEmailCode(Call c) throws ApiError {
        if (c.user.email == null) throw new ApiError(ApiError.EMAIL_NOT_FOUND, "no email bound");
        store.useCode(c.field("token"), c.user.email, null, c.field("code"));
        return c.user.email;
    }

    // ---- register and log in ----

    private Object registerPhone(Call c) throws ApiError {
        String phone = c.field("phoneNumber");
        String areaCode = c.field("areaCode");
        if (store.userByPhone(phone, null) != null) throw new ApiError(ApiError.PHONE_IN_USE, "phone number is using");
        String password = password(c, "password");
        store.useCode(c.field("token"), phone, areaCode, c.field("code"));
        Store.User user = store.createUser(password);
        user.phoneNumber = phone;
        user.areaCode = areaCode;
        return registered(user);
    }

    private Object registerEmail(Call c) throws ApiError {
        String email = c.field("email");
        if (store.userByEmail(email) != null) throw new ApiError(ApiError.EMAIL_IN_USE, "email is using");
        String password = password(c, "password");
        store.useCode(c.field("token"), email, null, c.field("code"));
        Store.User user = store.createUser(password);
        user.email = email;
        return registered(user);
    }

    /** bean.RegisterResultBean */
    private Object registered(Store.User user) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userId", user.userId);
        map.put("account", user.account);
        return map;
    }

    /** The SHA-256 hex digest the app sends in place of a password. */
    private static String password(Call c, String field) throws ApiError {
        String hash = c.field(field).toLowerCase();
        if (!hash.matches("[0-9a-f]{64}")) throw new ApiError(ApiError.BAD_PARAMETER, "password is not a digest");
        return hash;
    }

    private Store.User phoneUser(Call c) {
        return store.userByPhone(c.field("phoneNumber"), c.field("areaCode"));
    }

    private Object passwordLogin(Call c, Store.User user, String notFound) throws ApiError {
        if (user == null) throw new ApiError(notFound, "user not exist");
        if (!user.password.equalsIgnoreCase(c.field("password"))) {
            throw new ApiError(ApiError.LOGIN_FAILED, "user login failed");
        }
        return login(c, user);
    }

    private Object phoneCodeLogin(Call c) throws ApiError {
        Store.User user = phoneUser(c);
        if (user == null) throw new ApiError(ApiError.PHONE_NOT_FOUND, "phone number not found");
        store.useCode(c.field("token"), c.field("phoneNumber"), c.field("areaCode"), c.field("code"));
        return login(c, user);
    }

    private Object emailCodeLogin(Call c) throws ApiError {
        Store.User user = store.userByEmail(c.field("email"));
        if (user == null) throw new ApiError(ApiError.EMAIL_NOT_FOUND, "email not found");
        store.useCode(c.field("token"), c.field("email"), null, c.field("code"));
        return login(c, user);
    }

    /** Opens a session and hands its cookie out; a disabled account still logs in (to recover). */
    private Object login(Call c, Store.User user) {
        String session = store.openSession(user);
        c.setCookies.add(SESSION_COOKIE + "=" + session + "; Path=/; HttpOnly");
        c.setCookies.add("userId=" + user.userId + "; Path=/");
        return loginBean(user);
    }

    private Object logout(Call c) {
        String session = c.cookie(SESSION_COOKIE);
        if (session != null) store.sessions.remove(session);
        return OK;
    }

    // ---- profile ----

    private Object information(Call c) {
        return userInfo(c.user);
    }

    /** Empty fields are left as they are; the account name can be chosen once. */
    private Object changeInformation(Call c) throws ApiError {
        Store.User user = c.user;
        String gender = c.field("gender");
        if (!gender.isEmpty() && !gender.matches("MALE|FEMALE|UNKNOWN")) {
            throw new ApiError(ApiError.BAD_PARAMETER, "gender");
        }
        String account = c.field("account");
        if (!account.isEmpty() && !account.equals(user.account)) {
            if (user.usernameFroze) throw new ApiError(ApiError.PERMISSION_DECLINED, "account name already set");
            if (!account.matches("(?=.*[A-Za-z])[A-Za-z0-9_]{5,20}")) throw new ApiError(ApiError.USERNAME_ILLEGAL, "username is illegal");
            if (store.userByAccount(account) != null) throw new ApiError(ApiError.USERNAME_EXISTS, "username is exist");
            user.account = account;
            user.usernameFroze = true;
        }
        if (!c.field("nickname").isEmpty()) user.nickname = c.field("nickname");
        if (!c.field("birthday").isEmpty()) user.birthday = c.field("birthday");
        if (!gender.isEmpty()) user.gender = gender;
        if (!c.field("avatar").isEmpty()) user.avatar = c.field("avatar");
        return OK;
    }

    // ---- passwords ----

    private Object resetPasswordByPhone(Call c) throws ApiError {
        Store.User user = phoneUser(c);
        if (user == null) throw new ApiError(ApiError.PHONE_NOT_FOUND, "phone number not found");
        String password = password(c, "newPassword");
        store.useCode(c.field("token"), c.field("phoneNumber"), c.field("areaCode"), c.field("code"));
        user.password = password;
        return true;
    }

    private Object resetPasswordByEmail(Call c) throws ApiError {
        Store.User user = store.userByEmail(c.field("email"));
        if (user == null) throw new ApiError(ApiError.EMAIL_NOT_FOUND, "email not found");
        String password = password(c, "newPassword");
        store.useCode(c.field("token"), c.field("email"), null, c.field("code"));
        user.password = password;
        return true;
    }

    /** Change while logged in, proved by a code sent to the user's own phone or e-mail. */
    private Object changeMyPassword(Call c, boolean byPhone) throws ApiError {
        String password = password(c, "newPassword");
        if (byPhone) myPhoneCode(c); else myEmailCode(c);
        c.user.password = password;
        return true;
    }

    // ---- disable and recover ----

    private Object disable(Store.User user, String verifiedReceiver) {
        user.destroyAt = System.currentTimeMillis() + store.data.destroyDays * 24L * 3600_000L;
        return true;
    }

    private Object recoverByPhone(Call c) throws ApiError {
        Store.User user = phoneUser(c);
        if (user == null) throw new ApiError(ApiError.PHONE_NOT_FOUND, "phone number not found");
        store.useCode(c.field("token"), c.field("phoneNumber"), c.field("areaCode"), c.field("code"));
        user.destroyAt = 0;
        return true;
    }

    private Object recoverByEmail(Call c) throws ApiError {
        Store.User user = store.userByEmail(c.field("email"));
        if (user == null) throw new ApiError(ApiError.EMAIL_NOT_FOUND, "email not found");
        store.useCode(c.field("token"), c.field("email"), null, c.field("code"));
        user.destroyAt = 0;
        return true;
    }

    // ---- bindings ----

    /** After the user proved the bound phone or e-mail, a token that allows one change. */
    private Object changeToken(Store.User user, String verifiedReceiver) {
        String token = Store.randomToken();
        store.changeTokens.put(token, user.userId);
        return token;
    }

    private void checkChangeToken(Call c) throws ApiError {
        Long owner = store.changeTokens.get(c.field("changeToken"));
        if (owner == null || owner != c.user.userId) throw new ApiError(ApiError.TOKEN_EXPIRED, "change token expired");
    }

    /** change: replaces the bound phone (needs a change token); bind only: when none is bound. */
    private Object bindPhone(Call c, boolean change) throws ApiError {
        String phone = c.field("phoneNumber");
        String areaCode = c.field("areaCode");
        if (!change && c.user.phoneNumber != null) throw new ApiError(ApiError.BIND_PHONE_FAILED, "phone already bound");
        Store.User other = store.userByPhone(phone, null);
        if (other != null && other != c.user) throw new ApiError(ApiError.PHONE_IN_USE, "phone number is using");
        if (change) checkChangeToken(c);
        store.useCode(c.field("token"), phone, areaCode, c.field("code"));
        // the change is allowed once, and used up only by a right code
        if (change) store.changeTokens.remove(c.field("changeToken"));
        c.user.phoneNumber = phone;
        c.user.areaCode = areaCode;
        return OK;
    }

    private Object bindEmail(Call c, boolean change) throws ApiError {
        String email = c.field("email");
        if (!change && c.user.email != null) throw new ApiError(ApiError.BIND_EMAIL_FAILED, "email already bound");
        Store.User other = store.userByEmail(email);
        if (other != null && other != c.user) throw new ApiError(ApiError.EMAIL_IN_USE, "email is using");
        if (change) checkChangeToken(c);
        store.useCode(c.field("token"), email, null, c.field("code"));
        // the change is allowed once, and used up only by a right code
        if (change) store.changeTokens.remove(c.field("changeToken"));
        c.user.email = email;
        return OK;
    }
}
