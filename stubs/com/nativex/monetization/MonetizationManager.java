// Stand-in for the NativeX SDK's MonetizationManager: the session is local, so createSession reports success
// at once; nothing is fetched, and no ad is ready until a test marks one (setAdReady). Rewards reach the app
// only through a test's own call of the registered listener (getRewardListener()).
package com.nativex.monetization;

import android.app.Activity;
import android.content.Context;

import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.RewardListener;
import com.nativex.monetization.listeners.SessionListener;

import java.util.EnumSet;
import java.util.Set;

public class MonetizationManager {

    private static final Set<NativeXAdPlacement> READY = EnumSet.noneOf(NativeXAdPlacement.class);
    private static RewardListener rewardListener;

    public static void createSession(Context context, String appId, String userId, SessionListener listener) {
        listener.onSessionCreated(true, null, null);
    }

    public static void setRewardListener(RewardListener listener) {
        rewardListener = listener;
    }

    /**
     * The listener set last, or null before setRewardListener.
     */
    public static RewardListener getRewardListener() {
        return rewardListener;
    }

    public static void fetchAd(Activity activity, NativeXAdPlacement placement, OnAdEventV2 listener) {
    }

    public static boolean isAdReady(NativeXAdPlacement placement) {
        return READY.contains(placement);
    }

    public static void setAdReady(NativeXAdPlacement placement, boolean ready) {
        if (ready) {
            READY.add(placement);
        } else {
            READY.remove(placement);
        }
    }

    public static void showReadyAd(Activity activity, NativeXAdPlacement placement, OnAdEventV2 listener) {
    }
}
