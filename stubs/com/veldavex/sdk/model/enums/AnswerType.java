// Stand-in for the VeldaVex SDK's AnswerType: the kinds of answer a question takes, each with the
// answerType code of the survey JSON.
package com.veldavex.sdk.model.enums;

public enum AnswerType {
    NUMERIC(1), MULTI_PUNCH(2), SINGLE_PUNCH(3), TEXT(4);

    private final int value;

    AnswerType(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
