// Stand-in for the VeldaVex SDK's Offer: one row of the non-incentivised wall.
package com.veldavex.sdk.model;

public class Offer {
    private String name;
    private String callToAction;
    private String imageUrl;

    public Offer(final String name, final String callToAction, final String imageUrl) {
        this.name = name;
        this.callToAction = callToAction;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
