/*
 * Bridges the game to ads, in-app billing and Play Games: onCreate builds one helper of each kind
 * into static fields and starts ad preloading, and the static entry points only delegate to those
 * helpers, so none of them may be called before onCreate has run. Ad shows are posted to the UI
 * thread, while every other entry point runs on the caller's thread. Every activity result goes to
 * both the billing and the Play Games helpers, and purchase outcomes reach JavaScript as scripts
 * run on the GL thread.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The JavaScript side calls its static methods through jsb.reflection.callStaticMethod.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Null until onCreate runs; showRewardAd and showInterstitialAd dereference it.
     */
    private static AppActivity instance;
    public FirebaseAnalytics mFirebaseAnalytics;
    private static AdmobAdManager adManager;
    private static PaymentManager paymentManager;
    private static PlayGame playGame;

    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        adManager = new AdmobAdManager(this);
        adManager.preloadAds();
        paymentManager = new PaymentManager(this);
        playGame = new PlayGame(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither helper is chosen by requestCode here, so each one receives every result.
        paymentManager.onActivityResult(requestCode, resultCode, data);
        playGame.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        paymentManager.onDestroy();
        super.onDestroy();
    }

    public void onPurchaseSuccess(String sku) {
        // For sku noads this runs if(window.onPurchaseSuccess){window.onPurchaseSuccess('noads')};
        // the guard skips the call when the game defines no handler.
        evalOnGLThread("if(window.onPurchaseSuccess){window.onPurchaseSuccess('" + sku + "')};");
    }

    public void onPurchaseFailed(String sku) {
        evalOnGLThread("if(window.onPurchaseFailed){window.onPurchaseFailed('" + sku + "')};");
    }

    /**
     * Posts the script and returns at once, so callers never wait for the engine to run it.
     */
    private void evalOnGLThread(final String script) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    // Ads must be shown on the UI thread.
    public static void showRewardAd() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adManager.showRewardAd();
            }
        });
    }

    public static void showInterstitialAd() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adManager.showInterstitialAd(false);
            }
        });
    }

    public static boolean isRewardAdLoaded() {
        return adManager.isRewardAdLoaded();
    }

    public static boolean isInterstitialAdLoaded() {
        return adManager.isInterstitialAdLoaded();
    }

    public static void purchase(String sku) {
        paymentManager.purchase(sku);
    }

    public static boolean isPurchased(String sku) {
        return paymentManager.isPurchased(sku);
    }

    /**
     * The tests see this empty until the store's prices have arrived.
     */
    public static String getPrice(String sku) {
        return paymentManager.getPrice(sku);
    }

    /**
     * Starts the sign-in screen; its answer comes back through onActivityResult to playGame.
     */
    public static void signIn() {
        playGame.signIn();
    }

    public static boolean isSignedIn() {
        return playGame.isSignedIn();
    }

    public static void signOut() {
        playGame.signOut();
    }

    public static void postScore(String leaderBoard, int score) {
        playGame.postScore(leaderBoard, score);
    }

    public static void showLeaderboard(String leaderBoard) {
        playGame.showLeaderboard(leaderBoard);
    }
}
