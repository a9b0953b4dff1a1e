/*
 * Each ApiRequest ends in one call: callBack with the list, or callBackError.
 */
package com.ixtalor.qingkcloud.general.api;

/**
 * 接口请求的回调，在主线程调用
 */
public interface CallBack<T> {
	void callBack(T response);

	void callBackError();
}
