// Stand-in for the VeldaVex SDK's OfferWallListener: the offer wall's callbacks.
package com.veldavex.sdk.interfaces;

public interface OfferWallListener {
    void onOTOfferWallOpened();

    void onOTOfferWallInitSuccess();

    void onOTOfferWallInitFail(String error);

    void onOTOfferWallCredited(double credits, double totalCredits);

    void onOTOfferWallClosed();
}
