/*
 * Callback for one result: typed data with a message, or a failure flag with event text.
 */
package com.britenor.newcfdx.http;

public interface ActionCallbackListener<T> {
	 void onSuccess(T data,String msg);
     void onFailure(boolean flag,String errorEvent);
}
