/*
 * Unlike HttpClient.Callback, which receives raw body text, this hands over a parsed model.
 */
package com.drabedex.module.common.http;

/**
 * Result of a request that yields a model: success, a refusal by the server (its msg),
 * or a failure to reach it.
 */
public interface HttpCallback<T> {
    void onSuccess(T model);

    void onFailure(String message);

    void onError(int errorCode, String message);
}
