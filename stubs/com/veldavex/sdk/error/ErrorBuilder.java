// Stand-in for the VeldaVex SDK's ErrorBuilder: makes the OTException handed to the listeners.
package com.veldavex.sdk.error;

import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;

public class ErrorBuilder {

    /**
     * Returns an OTException carrying the given code, message and level unchanged.
     */
    public static OTException buildError(final int code, final String message, final ErrorLevel level) {
        return new OTException(code, message, level);
    }
}
