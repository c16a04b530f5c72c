// Stand-in for the app's backend server (user center and community service): an error answer.
package backend;

/**
 * A refused request: statusCode is one of the codes the app's HttpStatusCode knows, so the app
 * shows its own text for it.
 */
public class ApiError extends Exception {
    // codes shared with http.HttpStatusCode
    static final String NOT_LOGGED_IN = "3001";
    static final String BAD_PARAMETER = "400";
    static final String TOKEN_EXPIRED = "401";
    static final String FORBIDDEN = "403";
    static final String NOT_FOUND = "404";
    static final String USERNAME_ILLEGAL = "1001002001";
    static final String USERNAME_EXISTS = "1001002002";
    static final String PHONE_IN_USE = "1001002004";
    static final String EMAIL_IN_USE = "1001002006";
    static final String USER_DESTROYED = "1001002011";
    static final String USER_NOT_EXIST = "1001002012";
    static final String PERMISSION_DECLINED = "1001002014";
    static final String LOGIN_FAILED = "1001002016";
    static final String CODE_WRONG = "1001002017";
    static final String PHONE_FORMAT = "1001002020";
    static final String EMAIL_FORMAT = "1001002021";
    static final String PHONE_NOT_FOUND = "1001002022";
    static final String EMAIL_NOT_FOUND = "1001002023";
    static final String BIND_PHONE_FAILED = "1001002024";
    static final String BIND_EMAIL_FAILED = "1001002026";
    static final String CODE_NOT_EXIST = "1001002035";
    static final String CODE_EXPIRED = "1001002036";
    // codes BindHousePresenter turns into its own texts
    static final String ID_CARD_CHECK = "1007001006";

    public final String code;

    ApiError(String code, String message) {
        super(message);
        this.code = code;
    }
}
