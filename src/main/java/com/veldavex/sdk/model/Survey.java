/*
 * Serializable model of one survey offer as the parser reads it: description, id, name, payout and
 * icon URL, all kept as strings. The icon URL is either the offer's own custom icon or the
 * response's default icon, whichever the parser chose.
 */
package com.veldavex.sdk.model;

import java.io.Serializable;

public class Survey implements Serializable {
	/**
	 * Holds the simple class name, "Survey".
	 */
	public static final String TAG = Survey.class.getSimpleName();

	private String offerDesc;
	private String offerId;
	private String offerName;
	/**
	 * Payout is kept as the raw string from the response, with no numeric parsing.
	 */
	private String payout;
	private String iconUrl;

	public Survey(final String offerDesc, final String offerId,
				  final String offerName, final String payout, final String iconUrl) {
		this.offerDesc = offerDesc;
		this.offerId = offerId;
		this.offerName = offerName;
		this.payout = payout;
		this.iconUrl = iconUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getOfferDesc() {
		return offerDesc;
	}

	public String getOfferId() {
		return offerId;
	}

	public String getOfferName() {
		return offerName;
	}

	public String getPayout() {
		return payout;
	}

	public void setIconUrl(final String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setOfferDesc(final String offerDesc) {
		this.offerDesc = offerDesc;
	}

	public void setOfferId(final String offerId) {
		this.offerId = offerId;
	}

	public void setOfferName(final String offerName) {
		this.offerName = offerName;
	}

	public void setPayout(final String payout) {
		this.payout = payout;
	}

}
