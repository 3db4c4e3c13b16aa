// Stand-in for the VeldaVex SDK's Questionnaire: what SurveyJsonParser.parseSurvey hands the
// listeners (questions with their intro, a survey list, or a redirect URL).
package com.veldavex.sdk.model;

import java.util.ArrayList;

public class Questionnaire {
    private ArrayList<Questions> questions;
    private SurveyIntroduction surveyIntro;
    private SurveyEntity surveyEntity;
    private String redirectUrl;

    public ArrayList<Questions> getQuestions() {
        return questions;
    }

    public SurveyIntroduction getSurveyIntro() {
        return surveyIntro;
    }

    public SurveyEntity getSurveyEntity() {
        return surveyEntity;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setQuestions(final ArrayList<Questions> questions) {
        this.questions = questions;
    }

    public void setSurveyIntro(final SurveyIntroduction surveyIntro) {
        this.surveyIntro = surveyIntro;
    }

    public void setSurveyEntity(final SurveyEntity surveyEntity) {
        this.surveyEntity = surveyEntity;
    }

    public void setRedirectUrl(final String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
