/*
 * Callbacks for parsing a response string, then reporting success or an error.
 */
package com.valmeza.mike.http;

public interface ResultCallBack {

    public abstract Object parseResponse(String response, boolean isFromCache);

    void onError(int errCode, String msg);

    void onSuccess(Object response);


}
