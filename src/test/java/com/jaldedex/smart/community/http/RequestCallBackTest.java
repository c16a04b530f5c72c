package com.jaldedex.smart.community.http;

import static org.junit.Assert.assertEquals;

import com.jaldedex.smart.community.Activity.AccountSteps;
import com.jaldedex.smart.community.Activity.main.MainSteps;
import com.jaldedex.smart.community.bean.UserInfoBean;
import com.jaldedex.smart.community.event.EventBean;
import com.jaldedex.smart.community.http.api.UserApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * How RequestCallBack passes the server's answers on: "200" to success, a refused request to fail
 * with the server's code, the codes of a lost session to event 11 (the forced re-login), and no
 * answer, an answer without a status code or an HTTP error to fail "-1".
 */
@RunWith(RobolectricTestRunner.class)
public class RequestCallBackTest {

    private final List<String> answers = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBean event) {
        answers.add("event " + event.getEvent());
    }

    private List<String> send(Observable<JsonResult<UserInfoBean>> request) {
        answers.clear();
        request.subscribeOn(Schedulers.io()).blockingSubscribe(new RequestCallBack<UserInfoBean>() {
            @Override
            public void success(UserInfoBean info) {
                answers.add("success " + info.getEmail());
            }

            @Override
            public void fail(String errorCode, String message) {
                answers.add("fail " + errorCode + " " + message);
            }
        });
        return answers;
    }

    @Test
    public void answersGoToSuccessFailOrReLogin() {
        EventBus.getDefault().register(this);
        UserApi userApi = Http.http.createApi(UserApi.class);
        // before any login the server answers 3001; the other codes of a lost session do the same
        assertEquals(Collections.singletonList("event 11"), send(userApi.getUserInfo(AccountSteps.signed())));
        assertEquals(Collections.singletonList("event 11"), send(Observable.just(new JsonResult<>(HttpStatusCode.LOGIN_AGAIN, "", null))));
        assertEquals(Collections.singletonList("event 11"), send(Observable.just(new JsonResult<>(HttpStatusCode.UNLOGIN, "", null))));

        String email = MainSteps.loginWithHouses();
        assertEquals(Collections.singletonList("success " + email), send(userApi.getUserInfo(AccountSteps.signed())));
        // a query changed after it was signed is refused
        HashMap<String, String> query = AccountSteps.signed();
        query.put("ts", "1" + query.get("ts"));
        assertEquals(HttpStatusCode.parameter_is_check_failure, send(userApi.getUserInfo(query)).get(0).split(" ")[1]);

        String network = HttpStatusCode.getCodeMessage(HttpStatusCode.NETWORK_ERROR, "");
        assertEquals(Collections.singletonList("fail -1 " + network), send(Observable.error(new IOException("no route"))));
        assertEquals(Collections.singletonList("fail -1 " + network), send(Observable.just(new JsonResult<>(null, "", null))));
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), "{\"statusCode\":\"503\",\"message\":\"Busy\"}");
        assertEquals(Collections.singletonList("fail -1 Busy"), send(Observable.error(new HttpException(Response.error(503, body)))));
    }
}
