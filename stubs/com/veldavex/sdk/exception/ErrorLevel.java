// Stand-in for the VeldaVex SDK's ErrorLevel: how grave an OTException is.
package com.veldavex.sdk.exception;

public enum ErrorLevel {
    ERROR
}
