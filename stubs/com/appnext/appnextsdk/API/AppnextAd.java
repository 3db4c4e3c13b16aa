// Stand-in for the Appnext SDK's AppnextAd: one native ad with the fields BannerAd binds.
package com.appnext.appnextsdk.API;

/**
 * Holds only these seven values; the SDK's AppnextAd carries more ad data, such as video urls,
 * which this stub lacks.
 */
public class AppnextAd {

    private final String adTitle;
    private final String adDescription;
    private final String adPackage;
    private final String imageURL;
    private final String wideImageURL;
    private final String storeRating;
    private final String storeDownloads;

    /**
     * @param storeRating the store rating as text, e.g. "4.5"
     */
    public AppnextAd(String adTitle, String adDescription, String adPackage, String imageURL,
                     String wideImageURL, String storeRating, String storeDownloads) {
        this.adTitle = adTitle;
        this.adDescription = adDescription;
        this.adPackage = adPackage;
        this.imageURL = imageURL;
        this.wideImageURL = wideImageURL;
        this.storeRating = storeRating;
        this.storeDownloads = storeDownloads;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getAdPackage() {
        return adPackage;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getWideImageURL() {
        return wideImageURL;
    }

    public String getStoreRating() {
        return storeRating;
    }

    public String getStoreDownloads() {
        return storeDownloads;
    }
}
