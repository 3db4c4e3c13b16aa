// Stand-in for the NativeX SDK's SessionListener, shaped after NativeXManager's lambda.
package com.nativex.monetization.listeners;

public interface SessionListener {
    void onSessionCreated(boolean success, String errorCode, String errorDescription);
}
