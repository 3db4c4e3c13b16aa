// Stand-in for the NativeX SDK's NativeXAdPlacement: the one placement NativeXManager uses.
package com.nativex.monetization.enums;

public enum NativeXAdPlacement {
    Store_Open
}
