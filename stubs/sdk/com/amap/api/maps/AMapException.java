// Stand-in for the AMap SDK's error: a code (0 means no error) and a message; also carried by district results.
package com.amap.api.maps;

public class AMapException extends Exception {

    private final int errorCode;

    public AMapException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
