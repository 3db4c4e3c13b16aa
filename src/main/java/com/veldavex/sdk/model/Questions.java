/*
 * Serializable model of one survey question, holding its id, text, numeric answerType code and a
 * list of Answer options. The enum type is kept apart from the numeric code. Constructors fill
 * only the code, and type stays null until setType is called, which the survey parser does after
 * building each question.
 */
package com.veldavex.sdk.model;

import com.veldavex.sdk.model.enums.AnswerType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Questions implements Serializable {
	/**
	 * Starts as an empty list, which the three-argument constructor keeps; the four-argument
	 * constructor and setAnswer replace it with the list they are given.
	 */
	private List<Answer> answer = new ArrayList<Answer>();
	private int answerType;

	private String questionId;
	private String questionText;
	private AnswerType type;

	public Questions(final String questionId, final String questionText,
					 final int answerType) {
		this.questionId = questionId;
		this.questionText = questionText;
		this.answerType = answerType;
	}

	public Questions(final String questionId, final String questionText,
					 final int answerType, final List<Answer> answer) {
		this.questionId = questionId;
		this.questionText = questionText;
		this.answerType = answerType;
		this.answer = answer;
	}

	public List<Answer> getAnswer() {
		return answer;
	}

	public int getAnswerType() {
		return answerType;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getQuestionText() {
		return questionText;
	}

	public AnswerType getType() {
		return type;
	}

	public void setAnswer(final List<Answer> answer) {
		this.answer = answer;
	}

	public void setAnswerType(final int answerType) {
		this.answerType = answerType;
	}

	public void setQuestionId(final String questionId) {
		this.questionId = questionId;
	}

	public void setQuestionText(final String questionText) {
		this.questionText = questionText;
	}

	public void setType(final AnswerType type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Only the id, the text and the numeric code appear here; the options and the enum type
		// are left out.
		return "ClassPojo [questionId = " + questionId + ", questionText = "
				+ questionText + ", answerType = " + answerType + "]";
	}
}
