/*
 * Callback with a single method that passes one result of type T back to the caller.
 */
package com.jaldedex.smart.community.http;

public interface IResultCallback<T> {
    void callbackResult(T t);
}
