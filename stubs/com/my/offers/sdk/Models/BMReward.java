// Part of the MyOffers SDK's missing logic: one reward of a batch handed to IRewardsListener.
package com.my.offers.sdk.Models;

public class BMReward {
    public int amount;
    public String currency;
    public String text;
}
