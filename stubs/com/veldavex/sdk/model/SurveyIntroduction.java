// Stand-in for the VeldaVex SDK's SurveyIntroduction: the intro texts shown before a survey.
package com.veldavex.sdk.model;

public class SurveyIntroduction {
    private String entryText;
    private String entryTitle;
    private String entryBody;
    private String entryFooter;

    public SurveyIntroduction(final String entryText, final String entryTitle,
                              final String entryBody, final String entryFooter) {
        this.entryText = entryText;
        this.entryTitle = entryTitle;
        this.entryBody = entryBody;
        this.entryFooter = entryFooter;
    }
}
