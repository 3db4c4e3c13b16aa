// Stand-in for the VeldaVex SDK's Answer: one answer choice of a question, as the parser reads it.
package com.veldavex.sdk.model;

import java.io.Serializable;

public class Answer implements Serializable {
    private String answerId;
    private String answerText;

    public Answer(final String answerId, final String answerText) {
        this.answerId = answerId;
        this.answerText = answerText;
    }
}
