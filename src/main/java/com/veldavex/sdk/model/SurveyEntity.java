/*
 * Serializable container grouping the offer list from one survey response with that response's
 * currency and default icon link.
 */
package com.veldavex.sdk.model;

import java.io.Serializable;
import java.util.List;

public class SurveyEntity implements Serializable {
	private String currency;
	/**
	 * Package-private, unlike the other fields, so classes in this package can reach it directly.
	 */
	List<Survey> surveys;
	private String iconLink;

	public SurveyEntity(List<Survey> surveys, final String currency,
						final String iconLink) {
		this.surveys = surveys;
		this.currency = currency;
		this.iconLink = iconLink;
	}

	public String getCurrency() {
		return currency;
	}

	public String getIconLink() {
		return iconLink;
	}

	public List<Survey> getSurveys() {
		return surveys;
	}

	public void setCurrency(final String currency) {
		this.currency = currency;
	}

	public void setIconLink(final String iconLink) {
		this.iconLink = iconLink;
	}

	public void setSurveys(final List<Survey> surveys) {
		this.surveys = surveys;
	}
}
