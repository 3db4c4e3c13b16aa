/*
 * Holds one shared list of answer responses, created lazily on the first getInstance call and used
 * by every caller.
 */
package com.veldavex.sdk.ui.activity.surveys.answer;

import com.veldavex.sdk.model.AnswerResponse;

import java.util.ArrayList;
import java.util.List;

public class AnswersData {

    protected AnswersData() {
    }

    private static AnswersData instance = null;

    public static AnswersData getInstance() {
        if (instance == null) {
            instance = new AnswersData();
        }
        return instance;
    }

    private List<AnswerResponse> answerList = new ArrayList<>();

    public void add(AnswerResponse answerResponse) {
        answerList.add(answerResponse);
    }

    public void clear(){
        answerList.clear();
    }

    public List<AnswerResponse> getAnswerList() {
        // Returns the live list, not a copy, so changes made through it or through clear are seen
        // by every holder.
        return answerList;
    }

    public void setAnswerList(List<AnswerResponse> answerList) {
        this.answerList = answerList;
    }

}
