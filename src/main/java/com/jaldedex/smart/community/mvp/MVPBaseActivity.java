package com.jaldedex.smart.community.mvp;

import android.os.Bundle;

import com.jaldedex.smart.community.http.JsonResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Screen with a presenter. mPresenter is made from the second type argument and attached to this
 * screen before initView and initData run; it is detached in onDestroy.
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends BaseActivity {

    protected T mPresenter;
    protected MVPBaseActivity context;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        mPresenter = getInstance(this, 1);
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Requests run on the io scheduler and report on the main thread.
     */
    public <R> ObservableTransformer<JsonResult<R>, JsonResult<R>> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Makes an instance of the i-th type argument of the generic superclass of o.
     */
    @SuppressWarnings("unchecked")
    static <P> P getInstance(Object o, int i) {
        Class<?> c = o.getClass();
        while (c != null && !(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        if (c == null) {
            return null;
        }
        Type type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[i];
        try {
            return ((Class<P>) type).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot make presenter " + type, e);
        }
    }
}
