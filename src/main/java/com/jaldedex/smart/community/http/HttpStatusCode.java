/*
 * Maps server status codes, kept as strings, to messages for the user, and turns integer
 * verification results into a yes/no answer with a toast. getCodeMessage compares the string
 * constants by exact text, and RequestCallBack uses it for its network-error text; the integer
 * constants belong only to getVerificationCode. Most messages come from string resources through
 * Utils.getString, so they follow the app's locale, while a few codes use fixed English text.
 */
package com.jaldedex.smart.community.http;

import android.text.TextUtils;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.util.Utils;
import com.hjq.toast.ToastUtils;

public class HttpStatusCode {
    /**
     * RequestCallBack treats this code, UNLOGIN and UNLOGINSTATE as a request to log in again, and
     * posts an event instead of calling fail.
     */
    public static final String LOGIN_AGAIN = "-4008";

    /**
     * Used as the code for failures on the client side: RequestCallBack passes it to fail on null
     * results and on every onError.
     */
    public static final String NETWORK_ERROR = "-1";
    public static final String UNLOGINSTATE = "3001";
    public static final String KICKED_OFFLINE = "2027";
    public static final String System_need_to_login = "-1001004008";
    public static final String UNLOGIN = "-1001000002";
    /**
     * This and parameter_is_check_failure1 are different codes that getCodeMessage maps to the
     * same message.
     */
    public static final String parameter_is_check_failure = "400";
    public static final String parameter_is_check_failure1 = "-1000000400";
    /**
     * Plain HTTP status numbers sit beside the longer server codes; each is matched only by exact
     * text, so "401" and a longer code ending in 401 are different.
     */
    public static final String token_is_Expired = "401";
    public static final String forbidden_access = "403";
    public static final String handler_not_found = "404";
    public static final String Internal_Server_Error = "500";
    public static final String Service_Unavailable = "503";
    public static final String Too_Many_Requests = "429";
    public static final String Permission_declined = "1001002014";
    public static final String Account_generate_timeout = "1001002005";
    public static final String Username_is_illegal = "1001002001";
    public static final String Username_is_exist = "1001002002";
    public static final String Account_is_not_available = "1001002003";
    public static final String Phone_number_is_using = "1001002004";
    public static final String Email_is_using = "1001002006";
    public static final String Bind_phone_failed = "1001002024";
    public static final String Bind_email_failed = "1001002026";
    public static final String OUTER_ID_USING = "1001002007";
    public static final String OUTER_ID_BINDING_FAIL = "1001002008";
    public static final String The_user_has_been_blocked = "1001002009";
    public static final String The_user_has_been_destroyed = "1001002011";
    public static final String User_not_exist = "1001002012";
    public static final String Verify_code_error = "1001002017";
    /**
     * Matched as the whole string including its prefix, so it cannot collide with
     * Verify_code_error.
     */
    public static final String Email_Verify_code_error = "email1001002017";
    public static final String Password_not_match = "1001002015";
    public static final String User_login_failed = "1001002016";

    public static final String Phone_number_or_area_code_error = "1001002018";
    public static final String Phone_area_not_support = "1001002019";
    public static final String Phone_format_error = "1001002020";
    public static final String Email_format_not_support = "1001002021";


    public static final String The_user_has_been_locked = "10010020010";
    public static final String account_is_froze = "1001002013";


    public static final String User_phone_number_not_found = "1001002022";
    public static final String User_email_not_found = "1001002023";

    public static final String Verify_code_send = "1001002034";
    public static final String Verify_code_not_exist = "1001002035";
    public static final String Verify_code_not_exist1 = "1001002036";
    public static final String Error_code_38 = "1001002038";

    public static final String Error_code_39 = "1001002039";

    /**
     * Has no case in getCodeMessage, so for this code the caller's message is kept, or the
     * unknown-error text if that message is empty.
     */
    public static final String COMMAND_IS_EMPTY = "1004005003";

    /**
     * These integer results are a separate scheme from the string codes above; only
     * getVerificationCode reads them.
     */
    public static final int VERIFIED_SUCCESSFULLY = 0;// 验证成功
    public static final int VERIFICATION_FAILED = 1;// 验证失败
    public static final int VERIFICATION_CODE_EXPIRED = 2;// 验证码过期
    public static final int VERIFICATION_CODE_DOES_NOT_EXIST = -1;// 验证码不存在

    /**
     * Returns true only for 0; every other value shows a toast and returns false, so the caller
     * only needs to stop on false. For example, 2 shows the timeout text, 1 and -1 share the same
     * wrong-code text, and 5 falls through to the unknown-error toast.
     */
    public static boolean getVerificationCode(int code) {
        switch (code) {
            case VERIFIED_SUCCESSFULLY:
                return true;
            case VERIFICATION_FAILED:
                ToastUtils.show(Utils.getString(R.string.Verify_code_not_error));
                return false;
            case VERIFICATION_CODE_EXPIRED:
                ToastUtils.show(Utils.getString(R.string.verification_time_out));
                return false;
            case VERIFICATION_CODE_DOES_NOT_EXIST:
                ToastUtils.show(Utils.getString(R.string.Verify_code_not_error));
                return false;

            default:
                ToastUtils.show(Utils.getString(R.string.unknow_err));
                return false;
        }
    }

    /**
     * Returns the message to show for a code: known codes get a fixed text that replaces the
     * server's message, and unknown codes keep the given message. A null code throws
     * NullPointerException, because a switch on a String needs a non-null value.
     */
    public static String getCodeMessage(String code, String message) {
        switch (code) {
            // Four login-related codes (LOGIN_AGAIN, System_need_to_login, UNLOGIN, UNLOGINSTATE)
            // all give the same unlogin text.
            case LOGIN_AGAIN:
                message = Utils.getString(R.string.unlogin);
                break;
            // For example, getCodeMessage("-1", "") returns the check-network text whatever
            // message is passed in.
            case NETWORK_ERROR:
                message = Utils.getString(R.string.network_error_check);
                break;
            case System_need_to_login:
                message = Utils.getString(R.string.unlogin);
                break;
            case UNLOGIN:
                message = Utils.getString(R.string.unlogin);
                break;
            case UNLOGINSTATE:
                message = Utils.getString(R.string.unlogin);
                break;
            case parameter_is_check_failure1:
                message = Utils.getString(R.string.parameter_is_check_failure);
                break;
            case parameter_is_check_failure:
                message = Utils.getString(R.string.parameter_is_check_failure);
                break;
            case token_is_Expired:
                message = Utils.getString(R.string.token_is_Expired);
                break;
            case forbidden_access:
                message = Utils.getString(R.string.forbidden_access);
                break;
            case handler_not_found:
                message = Utils.getString(R.string.handler_not_found);
                break;

            case Username_is_illegal:
                message = Utils.getString(R.string.Username_is_illegal);
                break;
            case Username_is_exist:
                message = Utils.getString(R.string.Username_is_exist);
                break;
            case Account_is_not_available:
                message = Utils.getString(R.string.Account_is_not_available);
                break;
            case Phone_number_is_using:
                message = Utils.getString(R.string.Phone_number_is_using);
                break;
            case Email_is_using:
                message = Utils.getString(R.string.Email_is_using);
                break;
            case OUTER_ID_USING:
                // OUTER_ID_USING, OUTER_ID_BINDING_FAIL and the two Error_code cases use
                // hard-coded English, so they are not translated.
                message = "The outer id is using";
                break;
            case Bind_phone_failed:
                message = Utils.getString(R.string.Bind_phone_failed);
                break;
            case Bind_email_failed:
                message = Utils.getString(R.string.Bind_email_failed);
                break;
            case OUTER_ID_BINDING_FAIL:
                message = "The outer id binding failed";
                break;
            case Account_generate_timeout:
                message = Utils.getString(R.string.Account_generate_timeout);
                break;
            case The_user_has_been_blocked:
                message = Utils.getString(R.string.The_user_has_been_blocked);
                break;
            case The_user_has_been_destroyed:
                message = Utils.getString(R.string.The_user_has_been_destroyed);
                break;
            case User_not_exist:
                message = Utils.getString(R.string.User_not_exist);
                break;
            case account_is_froze:
                message = Utils.getString(R.string.account_is_froze);
                break;
            case Permission_declined:
                message = Utils.getString(R.string.Permission_declined);
                break;
            case Verify_code_error:
                message = Utils.getString(R.string.Verify_code_error);
                break;
            case Email_Verify_code_error:
                message = Utils.getString(R.string.email_verify_code_error);
                break;
            case Password_not_match:
                message = Utils.getString(R.string.Password_not_match);
                break;
            case User_login_failed:
                message = Utils.getString(R.string.User_login_failed);
                break;
            case Phone_format_error:
                message = Utils.getString(R.string.Phone_format_error);
                break;
            // RequestCallBack does not intercept this code, so it reaches fail like any other
            // error.
            case KICKED_OFFLINE:
                message = Utils.getString(R.string.forced_to_log_out);
                break;
            case Phone_area_not_support:
                message = Utils.getString(R.string.Phone_area_not_support);
                break;
            case Email_format_not_support:
                message = Utils.getString(R.string.Email_format_not_support);
                break;
            case The_user_has_been_locked:
                message = Utils.getString(R.string.The_user_has_been_locked);
                break;
            case User_phone_number_not_found:
                message = Utils.getString(R.string.User_phone_number_not_found);
                break;
            case User_email_not_found:
                message = Utils.getString(R.string.User_email_not_found);
                break;
            // Verify_code_send maps to the too-many-sends text, and Verify_code_not_exist1 below
            // reuses the wrong-code text.
            case Verify_code_send:
                message = Utils.getString(R.string.send_code_too_much);
                break;
            case Verify_code_not_exist:
                message = Utils.getString(R.string.Verify_code_not_exist);
                break;
            case Verify_code_not_exist1:
                message = Utils.getString(R.string.Verify_code_not_error);
                break;
            case Phone_number_or_area_code_error:
                message = Utils.getString(R.string.Phone_number_or_area_code_error);
                break;
            case Service_Unavailable:
                message = Utils.getString(R.string.Service_Unavailable);
                break;
            case Internal_Server_Error:
                message = Utils.getString(R.string.Internal_Server_Error);
                break;
            case Too_Many_Requests:
                message = Utils.getString(R.string.Too_Many_Requests);
                break;
            case Error_code_38:
                message = "tenant not exist or disable";
                break;
            case Error_code_39:
                message = "application not exist or disable";
                break;
            // Unknown codes keep the caller's message, which is replaced only when null or empty.
            // So getCodeMessage("999", "Foo") returns "Foo", and getCodeMessage("999", "") returns
            // the unknown-error text.
            default:
                if (TextUtils.isEmpty(message)) {
                    message = Utils.getString(R.string.unknow_err);
                }
        }
        return message;
    }


}
