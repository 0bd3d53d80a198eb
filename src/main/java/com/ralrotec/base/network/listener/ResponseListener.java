package com.ralrotec.base.network.listener;

/**
 * 请求结果回调（Java 接口，Kotlin 调用方可直接传 lambda）
 */
public interface ResponseListener<T> {
    void onResult(T result);
}
