/*
 * Mutable holder for a reply to one question, identified by questionId and tagged with an
 * AnswerType. A reply carries either a single answer string or a list of answers, depending on
 * which constructor or setter is used.
 */
package com.veldavex.sdk.model;

import com.veldavex.sdk.model.enums.AnswerType;

import java.util.List;

public class AnswerResponse {

	private String answer;
	private AnswerType answerType;
	private String questionId;
	/**
	 * No constructor sets this, so it stays false until setAnswered is called.
	 */
	private boolean isAnswered;
	private List<String> answers;

	public AnswerResponse() {
	}

	public AnswerResponse(final String questionId, final AnswerType answerType) {
		this.questionId = questionId;
		this.answerType = answerType;
	}

	public AnswerResponse(final String questionId, final AnswerType answerType,
						  final String answer) {
		this.questionId = questionId;
		this.answerType = answerType;
		this.answer = answer;
	}

	/**
	 * Stores the given list itself rather than a copy, so later changes to that list show through
	 * getAnswers.
	 */
	public AnswerResponse(final List<String> answers, final String questionId,
						  final AnswerType answerType) {
		this.answers = answers;
		this.questionId = questionId;
		this.answerType = answerType;
	}

	public String getAnswer() {
		return answer;
	}

	public AnswerType getAnswerType() {
		return answerType;
	}

	public List<String> getAnswers() {
		return answers;
	}

	public String getQuestionId() {
		return questionId;
	}

	public boolean isAnswered() {
		return isAnswered;
	}

	public void setAnswer(final String answer) {
		this.answer = answer;
	}

	public void setAnswerType(final AnswerType answerType) {
		this.answerType = answerType;
	}

	public void setAnswered(final boolean isAnswered) {
		this.isAnswered = isAnswered;
	}

	public void setAnswers(final List<String> answers) {
		this.answers = answers;
	}

	public void setQuestionId(final String questionId) {
		this.questionId = questionId;
	}

}
