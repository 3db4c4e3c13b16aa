package com.bit.mine.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class for managing preferences
 */
public class PrefernceManager {
    /**
     * These keys share one preference file with CoinManager, which opens the same name. New keys
     * must avoid COINS.
     */
    public static final String FIRST_TIME = "FIRST_TIME";
    public static final String FIRST_REWARD = "FIRST_REWARD";
    public static final String BITCOIN_WALLET = "BITCOIN_WALLET";
    public static final String PHOTO = "PHOTO";
    public static final String NAME = "NAME";
    public static final String DAY_COUNT = "DAY_COUNT";
    public static final String PP_NUMBER = "PP_NUMBER";
    /**
     * Private keys are reached only through the accessors below.
     */
    private static final String REWARD_REPORTED = "REWARD_REPORTED";
    public static final String REF_CODE = "REF_CODE";
    private static final String TEST_REWARD = "TEST_REWARD";
    private static final String DAY = "DAY";
    public static final String DAY_EARN = "DAY_EARN";
    private static final String REWARD_COUNT = "REWARD_COUNT";


    /**
     * Initializing preferences storage
     * @param context Context
     */
    public PrefernceManager(Context context) {
        // Uses the same file name as CoinManager, so both classes read and write one store.
        mainPrefs = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
    }

    /**
     * Bitcoin wallet
     * @return Bicoin wallet
     */
    public String getBitcoinWallet() {
        // Returns an empty string when no wallet has been saved.
        return mainPrefs.getString(BITCOIN_WALLET, "");
    }

    /**
     * Day in year
     * @return Day in year
     */
    public int getDay() {
        // -1 means no day has been closed yet. DayEndReceiver stores DAY_OF_YEAR, so real values
        // run from 1 to 366.
        return mainPrefs.getInt(DAY, -1);
    }

    /**
     * Day count from installation
     * @return Day count from installation
     */
    public int getDayCount() {
        // Stays 0 until set. No code in this class increments it.
        return mainPrefs.getInt(DAY_COUNT, 0);
    }

    /**
     * Rewards for current day
     * @return Rewards for current day
     */
    public int getDayEarn() {
        // DayEndReceiver copies this value into the history and then resets it to 0 at each day
        // end.
        return mainPrefs.getInt(DAY_EARN, 0);
    }

    /**
     * User name
     * @return User name
     */
    public String getName() {
        return mainPrefs.getString(NAME, "");
    }

    /**
     * User photo
     * @return User photo
     */
    public String getPhoto() {
        return mainPrefs.getString(PHOTO, "");
    }

    /**
     * PP number
     * @return PP number
     */
    public String getPpNumber() {
        return mainPrefs.getString(PP_NUMBER, "");
    }

    /**
     * Referral code
     * @return Referral code
     */
    public String getRefCode() {
        return mainPrefs.getString(REF_CODE, "");
    }

    /**
     * Withdrawals count from installation
     * @return Withdrawals count from installation
     */
    public int getRewardCount() {
        // Defaults to 0 on a fresh install.
        return mainPrefs.getInt(REWARD_COUNT, 0);
    }

    /**
     * Flag indicating the first reward
     * @return Flag indicating the first reward
     */
    public boolean isFirstReward() {
        // Defaults to true, so a fresh install counts as before its first reward until this is set
        // to false.
        return mainPrefs.getBoolean(FIRST_REWARD, true);
    }

    /**
     * Flag indicating the first app run
     * @return Flag indicating the first app run
     */
    public boolean isFirstTime() {
        // Defaults to true until the first run stores false.
        return mainPrefs.getBoolean(FIRST_TIME, true);
    }

    /**
     * Flag indicating the reward was reported
     * @return Flag indicating the reward was reported
     */
    public boolean isRewardReported() {
        // Defaults to false, unlike the other flags here.
        return mainPrefs.getBoolean(REWARD_REPORTED, false);
    }

    /**
     * Flag indicating a test reward
     * @return Flag indicating a test reward
     */
    public boolean isTestReward() {
        // Defaults to true on a fresh install.
        return mainPrefs.getBoolean(TEST_REWARD, true);
    }

    /**
     * Preferences
     */
    private SharedPreferences mainPrefs;

    /**
     * Bitcoin wallet
     * @param wallet Bicoin wallet
     */
    public void setBitcoinWallet(String wallet) {
        // apply() updates the in-memory values at once and writes to disk later, so a read right
        // after this sees the new value.
        mainPrefs.edit().putString(BITCOIN_WALLET, wallet).apply();
    }

    /**
     * Day in year
     * @param day Day in year
     */
    public void setDay(int day) {
        mainPrefs.edit().putInt(DAY, day).apply();
    }

    /**
     * Day count from installation
     * @param dayCount Day count from installation
     */
    public void setDayCount(int dayCount) {
        mainPrefs.edit().putInt(DAY_COUNT, dayCount).apply();
    }

    /**
     * Rewards for current day
     * @param dayEarn Rewards for current day
     */
    public void setDayEarn(int dayEarn) {
        mainPrefs.edit().putInt(DAY_EARN, dayEarn).apply();
    }

    /**
     * Flag indicating the first reward
     * @param firstReward Flag indicating the first reward
     */
    public void setFirstReward(boolean firstReward) {
        mainPrefs.edit().putBoolean(FIRST_REWARD, firstReward).apply();
    }

    /**
     * Flag indicating the first app run
     * @param firstTime Flag indicating the first app run
     */
    public void setFirstTime(boolean firstTime) {
        mainPrefs.edit().putBoolean(FIRST_TIME, firstTime).apply();
    }

    /**
     * User name
     * @param name User name
     */
    public void setName(String name) {
        mainPrefs.edit().putString(NAME, name).apply();
    }

    /**
     * User photo
     * @param photo User photo
     */
    public void setPhoto(String photo) {
        mainPrefs.edit().putString(PHOTO, photo).apply();
    }

    /**
     * PP number
     * @param ppNumber PP number
     */
    public void setPpNumber(String ppNumber) {
        mainPrefs.edit().putString(PP_NUMBER, ppNumber).apply();
    }

    /**
     * Referral code
     * @param refCode Referral code
     */
    public void setRefCode(String refCode) {
        mainPrefs.edit().putString(REF_CODE, refCode).apply();
    }

    /**
     * Withdrawals count from installation
     * @param rewardCount Withdrawals count from installation
     */
    public void setRewardCount(int rewardCount) {
        // Only stores the given value. Callers compute the next count.
        mainPrefs.edit().putInt(REWARD_COUNT, rewardCount).apply();
    }

    /**
     * Flag indicating the reward was reported
     * @param rewardReported Flag indicating the reward was reported
     */
    public void setRewardReported(boolean rewardReported) {
        mainPrefs.edit().putBoolean(REWARD_REPORTED, rewardReported).apply();
    }

    /**
     * Flag indicating a test reward
     * @param testReward Flag indicating a test reward
     */
    public void setTestReward(boolean testReward) {
        mainPrefs.edit().putBoolean(TEST_REWARD, testReward).apply();
    }

}
