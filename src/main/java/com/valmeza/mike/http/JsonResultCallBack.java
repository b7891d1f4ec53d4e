/*
 * Returns null from parseResponse; subclasses supply onError and onSuccess.
 */
package com.valmeza.mike.http;

public abstract class JsonResultCallBack implements ResultCallBack{

    @Override
    public Object parseResponse(String response, boolean isFromCache) {
        return null;
    }

}
