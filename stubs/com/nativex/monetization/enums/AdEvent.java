// Stand-in for the NativeX SDK's AdEvent: the one event NativeXManager tells apart.
package com.nativex.monetization.enums;

public enum AdEvent {
    ALREADY_FETCHED
}
