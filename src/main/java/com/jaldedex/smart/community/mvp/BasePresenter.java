package com.jaldedex.smart.community.mvp;

/**
 * A presenter holds its view between attachView and detachView.
 */
public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
