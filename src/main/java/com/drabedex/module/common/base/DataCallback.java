/*
 * SongApi calls these in exactly this order on both its response path and its error path.
 */
package com.drabedex.module.common.base;

/**
 * Result of a request: onStart, then onSuccess or onFailure, then onFinish.
 */
public interface DataCallback<T> {
    void onStart();

    void onFinish();

    void onSuccess(T data);

    void onFailure(String error);
}
