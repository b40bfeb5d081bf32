/*
 * Loads and shows AdMob rewarded videos and interstitials for the game, and reports ad events back
 * to the JavaScript side through Cocos2dxJavascriptJavaBridge. The constructor initialises the SDK
 * and connects one listener to each ad type. preloadAds then starts both loads, and each listener
 * reloads its ad after the ad closes. Each listener keeps an isLoad flag, and the loaded checks
 * combine it with the SDK's own isLoaded. When no rewarded video is ready, showRewardAd falls back
 * to an interstitial whose listener grants the reward on close, and every JavaScript call is
 * queued on the GL thread.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.prideria.ballpool.R;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdmobAdManager {
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    private RewardAdListener rewardAdListener;
    private InterstitialAdListener interAdListener;

    /**
     * Expects the activity's string resources to hold the app ID and the interstitial unit ID; the
     * rewarded unit ID is read later, on each load.
     */
    public AdmobAdManager(final AppActivity activity) {
        MobileAds.initialize(activity, activity.getString(R.string.AdmonAppID));
        rewardAdListener = new RewardAdListener();
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        mRewardedVideoAd.setRewardedVideoAdListener(rewardAdListener);

        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(activity.getString(R.string.InterstitialID));
        interAdListener = new InterstitialAdListener();
        mInterstitialAd.setAdListener(interAdListener);
    }

    /**
     * The constructor requests nothing, so no ad can load until this runs; after that, new loads
     * are started from the close callbacks.
     */
    public void preloadAds() {
        loadRewardedVideoAd();
        requestNewInterstitial();
        Log.i("AdmobManager", "preload ads");
    }

    public boolean isInterstitialAdLoaded() {
        return interAdListener.isLoad || mInterstitialAd.isLoaded();
    }

    public boolean isRewardAdLoaded() {
        // Reports true when only an interstitial is ready, because showRewardAd can show one in
        // place of the video.
        return rewardAdListener.isLoad || mRewardedVideoAd.isLoaded() || isInterstitialAdLoaded();
    }

    public void showInterstitialAd(boolean simulatingRewardAds) {
        // With nothing loaded, onAdClosed is called directly so the game still gets returnFromAds
        // and a new interstitial request. simulatingRewardAds keeps its value on this path, which
        // is false after any earlier close, so no reward is granted.
        if(!interAdListener.isLoad && !mInterstitialAd.isLoaded()) {
            interAdListener.onAdClosed();
        }
        else {
            // Set before show so the close callback knows whether to grant a reward.
            interAdListener.simulatingRewardAds = simulatingRewardAds;
            mInterstitialAd.show();
        }
    }

    public void showRewardAd() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else if (isInterstitialAdLoaded()) {
            // Fall back to an interstitial that grants the reward when closed
            showInterstitialAd(true);
            // Records the fallback as a Firebase event, but only when analytics is available.
            if(AppActivity.getInstance().mFirebaseAnalytics != null) {
                Bundle params = new Bundle();
                params.putString("achievement_id", "Inter2Reward");
                AppActivity.getInstance().mFirebaseAnalytics.logEvent("unlock_achievement", params);
            }
        } else {
            // With no ad of either kind, only this event is logged; no callback reaches the
            // JavaScript side.
            if(AppActivity.getInstance().mFirebaseAnalytics != null) {
                Bundle params = new Bundle();
                params.putString("achievement_id", "NoAds");
                AppActivity.getInstance().mFirebaseAnalytics.logEvent("unlock_achievement", params);
            }
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void loadRewardedVideoAd() {
        // Skips the request when a video is already loaded, so calling this from both close paths
        // does not replace a ready ad.
        if (!mRewardedVideoAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mRewardedVideoAd.loadAd(AppActivity.getInstance().getString(R.string.RewardAdID), adRequest);
        }
    }

    private class RewardAdListener implements RewardedVideoAdListener {
        public boolean isLoad = false;

        @Override
        public void onRewardedVideoAdLoaded() {
            isLoad = true;
            // Bridge scripts are always queued with runOnGLThread, so the JavaScript is evaluated
            // on the GL thread rather than on this callback's thread.
            AppActivity.getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("if(window.updateRewardAdState){window.updateRewardAdState(true)};");
                }
            });
        }

        @Override
        public void onRewardedVideoAdOpened() {

        }

        @Override
        public void onRewardedVideoStarted() {
        }

        @Override
        public void onRewardedVideoAdClosed() {
            // Clears the flag and reloads before telling the script the ad is gone.
            // isRewardAdLoaded then depends on the SDK and the interstitial until the next
            // onRewardedVideoAdLoaded.
            isLoad = false;
            loadRewardedVideoAd();
            AppActivity.getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("if(window.hideLoading) window.hideLoading();");
                    Cocos2dxJavascriptJavaBridge.evalString("if(window.updateRewardAdState){window.updateRewardAdState(false)};");
                    Cocos2dxJavascriptJavaBridge.evalString("window.returnFromAds();");
                }
            });
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            AppActivity.getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("if(window.onRewardAdComplete) window.onRewardAdComplete();");
                    Cocos2dxJavascriptJavaBridge.evalString("window.returnFromAds();");
                }
            });
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
            // Only clears the flag; the next request comes from a close callback or another
            // preloadAds call.
            isLoad = false;
        }
    }

    private class InterstitialAdListener extends AdListener {
        public  boolean isLoad = false;
        public  boolean simulatingRewardAds = false;

        @Override
        public void onAdLoaded() {
            isLoad = true;
        }

        @Override
        public void onAdClosed() {
            isLoad = false;
            requestNewInterstitial();
            // For a reward fallback, the video load is retried and the reward path queues
            // onRewardAdComplete and returnFromAds ahead of the returnFromAds below, so
            // returnFromAds runs twice in that case.
            if(simulatingRewardAds) {
                loadRewardedVideoAd();
                rewardAdListener.onRewarded(null);
            }
            AppActivity.getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("window.returnFromAds();");
                }
            });
            // Reset so the next close, including the direct call from showInterstitialAd, grants
            // no reward unless showInterstitialAd(true) sets it again.
            simulatingRewardAds = false;
        }

        @Override
        public void onAdFailedToLoad(int i) {
            // Only clears the flag; the next request comes from onAdClosed or preloadAds.
            isLoad = false;
        }
    }
}
