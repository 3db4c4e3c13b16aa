// Stand-in for the VeldaVex SDK's OTOfferWallSettings: holds the app id, secret key and user id.
package com.veldavex.sdk;

public class OTOfferWallSettings {
    private static OTOfferWallSettings instance;

    private String appId;
    private String secretKey;
    private String userId;

    public static OTOfferWallSettings getInstance() {
        if (instance == null) {
            instance = new OTOfferWallSettings();
        }
        return instance;
    }

    public OTOfferWallSettings configInit(final String appId, final String secretKey, final String userId) {
        this.appId = appId;
        this.secretKey = secretKey;
        this.userId = userId;
        return this;
    }

    public boolean isInitialized() {
        return appId != null;
    }
}
