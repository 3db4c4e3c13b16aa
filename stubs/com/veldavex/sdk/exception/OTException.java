// Stand-in for the VeldaVex SDK's OTException: an SDK error with its numeric code and level.
package com.veldavex.sdk.exception;

public class OTException extends Exception {
    private final int code;
    private final ErrorLevel level;

    public OTException(final int code, final String message, final ErrorLevel level) {
        super(message);
        this.code = code;
        this.level = level;
    }

    public int getCode() {
        return code;
    }
}
