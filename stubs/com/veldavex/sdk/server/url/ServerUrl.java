// Stand-in for the VeldaVex SDK's ServerUrl: builds the survey addresses from the base address
// given to setBaseUrl; with none set each build throws OTException 1001.
package com.veldavex.sdk.server.url;

import com.veldavex.sdk.error.ErrorBuilder;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;

public class ServerUrl {
    private static String baseUrl;

    /**
     * Sets the survey server's base address, e.g. "http://127.0.0.1:8080"; null unsets it.
     */
    public static void setBaseUrl(final String url) {
        baseUrl = url;
    }

    /**
     * GET address of the general survey: base + "/surveys".
     */
    public static String buildGetSurveyUrl() throws OTException {
        return base() + "/surveys";
    }

    /**
     * GET address of one offer's survey: base + "/surveys/" + offerId.
     */
    public static String buildGetSurveyUrl(final String offerId) throws OTException {
        return base() + "/surveys/" + offerId;
    }

    /**
     * POST address of one offer's answers: base + "/surveys/" + offerId + "/answers".
     */
    public static String buildSendSurveysUrl(final String offerId) throws OTException {
        return buildGetSurveyUrl(offerId) + "/answers";
    }

    private static String base() throws OTException {
        if (baseUrl == null) {
            throw ErrorBuilder.buildError(1001, "The server address is not set", ErrorLevel.ERROR);
        }
        return baseUrl;
    }
}
