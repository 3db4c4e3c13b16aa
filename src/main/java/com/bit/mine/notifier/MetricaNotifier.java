/*
 * Reports analytics events to Yandex Metrica, one method per event. Each method sends a fixed
 * event name, and the days, amount and count methods attach a single integer parameter in a map.
 * The class holds no state, so any instance can be used and the calls may come in any order.
 */
package com.bit.mine.notifier;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

public class MetricaNotifier {
    public void notifyClaimCount() {
        YandexMetrica.reportEvent("Claim pressed");
    }

    public void notifyDaysCount(int daysCount) {
        // The map key becomes the parameter name shown with the event, for example "days count" =
        // 12 under "Days from install to withdraw".
        Map<String, Object> params = new HashMap<>();
        params.put("days count", daysCount);
        YandexMetrica.reportEvent("Days from install to withdraw", params);
    }

    public void notifyMyoffersReward() {
        YandexMetrica.reportEvent("Myoffers reward");
    }

    public void notifyMyoffersViewed() {
        YandexMetrica.reportEvent("Myoffers viewed");
    }

    public void notifyNativeXReward() {
        YandexMetrica.reportEvent("NativeX reward");
    }

    public void notifyNativeXViewed() {
        YandexMetrica.reportEvent("NativeX viewed");
    }

    public void notifyVeldaVexClicked() {
        YandexMetrica.reportEvent("Veldavex clicked");
    }

    /**
     * Sends the "Veldavex viewed" event, the viewed counterpart of the "Veldavex clicked" event
     * sent by notifyVeldaVexClicked.
     */
    public void notifyOfferTotoViewed() {
        YandexMetrica.reportEvent("Veldavex viewed");
    }

    public void notifyRewardAmount(int amount) {
        Map<String, Object> params = new HashMap<>();
        // The amount is reported exactly as passed, with no unit conversion.
        params.put("withdraw amount", amount);
        YandexMetrica.reportEvent("Withdraw amount", params);
    }

    public void notifyRewardCount(int rewardCount) {
        Map<String, Object> params = new HashMap<>();
        // The caller supplies the running withdrawal count; nothing here increments it.
        params.put("withdraw count", rewardCount);
        YandexMetrica.reportEvent("Withdraw", params);
    }

    public void notifyAdmobBannerViewed() {
        YandexMetrica.reportEvent("Admob banner viewed");
    }

    public void notifyAdmobBannerClicked() {
        YandexMetrica.reportEvent("Admob banner clicked");
    }

    public void notifyInterstitialViewed() {
        YandexMetrica.reportEvent("Interstitial admob viewed");
    }

    public void notifyInterstitialClicked() {
        YandexMetrica.reportEvent("Interstitial admob clicked");
    }

    public void notifyAppNextViewed() {
        YandexMetrica.reportEvent("AppNext video viewed");
    }

    public void notifyVungleViewed() {
        YandexMetrica.reportEvent("Vungle video viewed");
    }

    public void notifyAdmobVideoViewed() {
        YandexMetrica.reportEvent("Admob rewarded video viewed");
    }
}
