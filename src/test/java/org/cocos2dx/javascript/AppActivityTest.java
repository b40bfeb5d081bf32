package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.vending.billing.StoreBillingService;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Sent each time the game leaves an ad, whether or not an ad was shown.
     */
    private static final String RETURN = "window.returnFromAds();\n";
    /**
     * Sent when the rewarded ad has loaded; an interstitial load sends nothing.
     */
    private static final String READY = "if(window.updateRewardAdState){window.updateRewardAdState(true)};\n";
    private static final String REWARDED = "if(window.onRewardAdComplete) window.onRewardAdComplete();\n" + RETURN;
    private AppActivity activity;

    /** The store stand-in with a one-item catalogue, then the game. */
    @Before
    public void start() {
        ShadowLog.stream = System.out;
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"),
                new StoreBillingService(Collections.singletonMap("noads", "$1.99")));
        // setup() runs onCreate, which queues both ad loads; they stay pending until idle().
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static String log(String tag) {
        // Each message gets a trailing newline, so the expected strings list one entry a line.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg + "\n").collect(Collectors.joining());
    }

    /** What reached the JavaScript side, a script a line. */
    private static String scripts() {
        return log("Cocos2dxJavascriptJavaBridge");
    }

    private static void idle() {
        // Runs every queued task, delayed ones included, moving the clock forward so the loads
        // posted a second ahead land.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    /** Checkout works on its own thread and answers on the main looper. */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // About 5 s at most; the loop never fails by itself and leaves that to the assertion after
        // it.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void startPreloadsAdsAndTellsTheRewardAdState() {
        idle();
        assertEquals("Starting ad request: rewarded\nStarting ad request: interstitial\n", log("Ads"));
        assertEquals(READY, scripts());
    }

    @Test
    public void priceComesFromTheStoreAndNothingIsPurchased() throws Exception {
        // The price reads empty until the store's details have come back.
        idleUntil(() -> !AppActivity.getPrice("noads").isEmpty());
        assertEquals("$1.99", AppActivity.getPrice("noads"));
        assertFalse(AppActivity.isPurchased("noads"));
    }

    @Test
    public void purchaseFailsWithTheSkuForListedAndUnlistedSkus() throws Exception {
        // noads is listed, so the store answers cancelled, and gold is not, so it answers
        // unavailable; both must reach JavaScript as a failure naming the sku.
        for (String sku : new String[]{"noads", "gold"}) {
            String failed = "if(window.onPurchaseFailed){window.onPurchaseFailed('" + sku + "')};";
            AppActivity.purchase(sku);
            idleUntil(() -> scripts().contains(failed));
            assertTrue(scripts().contains(failed));
        }
    }

    @Test
    public void adsAreLoadedOnceTheirLoadsLand() {
        assertFalse(AppActivity.isInterstitialAdLoaded());
        assertFalse(AppActivity.isRewardAdLoaded());
        idle();
        assertTrue(AppActivity.isInterstitialAdLoaded());
        assertTrue(AppActivity.isRewardAdLoaded());
    }

    @Test
    public void interstitialReturnsFromAdsWithoutRewardAndRequestsAnother() {
        // Drops the preload's entries so that only this test's requests and scripts are compared.
        ShadowLog.clear();
        AppActivity.showInterstitialAd(); // nothing loaded yet: the close path runs at once
        idle();
        AppActivity.showInterstitialAd();
        assertEquals("Starting ad request: interstitial\nStarting ad request: interstitial\n", log("Ads"));
        AppActivity.showInterstitialAd(); // before the reload lands
        // RETURN comes from the show with nothing loaded, READY from the preloaded rewarded ad
        // landing during idle, the next RETURN from the loaded interstitial closing, and the last
        // RETURN from the show made before its reload.
        assertEquals(RETURN + READY + RETURN + RETURN, scripts());
    }

    @Test
    public void interstitialThatFailsToLoadIsNotLoaded() {
        // Taking the network away before idle makes the preloaded interstitial fail when its load
        // lands.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        idle();
        assertFalse(AppActivity.isInterstitialAdLoaded());
    }

    @Test
    public void rewardAdRewardsThenClosesAndRequestsAnother() {
        idle();
        ShadowLog.clear();
        AppActivity.showRewardAd();
        assertEquals(REWARDED + "if(window.hideLoading) window.hideLoading();\n"
                + "if(window.updateRewardAdState){window.updateRewardAdState(false)};\n" + RETURN, scripts());
        assertEquals("Starting ad request: rewarded\n", log("Ads"));
    }

    @Test
    public void rewardAdFallsBackToARewardingInterstitial() {
        idle();
        // This show uses the loaded rewarded ad; its reload has not landed, so the next show must
        // fall back.
        AppActivity.showRewardAd();
        ShadowLog.clear();
        AppActivity.showRewardAd();
        assertEquals(REWARDED + RETURN, scripts());
        assertEquals("unlock_achievement Bundle[{achievement_id=Inter2Reward}]\n", log("FirebaseAnalytics"));
    }

    @Test
    public void rewardAdWithNoAdsLogsNoAds() {
        // Without idle nothing has loaded, so no script is sent and only the NoAds event is
        // logged.
        AppActivity.showRewardAd();
        assertEquals("", scripts());
        assertEquals("unlock_achievement Bundle[{achievement_id=NoAds}]\n", log("FirebaseAnalytics"));
    }

    /** Plays the host's sign-in screen: answers with the account, or cancels when it is null. */
    private void signIn(String account) {
        AppActivity.signIn();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(538444579, started.requestCode);
        // receiveResult routes the answer through AppActivity.onActivityResult; a cancel carries
        // no data.
        shadowOf(activity).receiveResult(started.intent, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                account == null ? null : new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account));
    }

    @Test
    public void signInWithAnAccountSignsInUntilSignOut() {
        assertFalse(AppActivity.isSignedIn());
        signIn("player@example.com");
        assertTrue(AppActivity.isSignedIn());
        AppActivity.signOut();
        assertFalse(AppActivity.isSignedIn());
    }

    @Test
    public void cancelledSignInStaysSignedOut() {
        signIn(null);
        assertFalse(AppActivity.isSignedIn());
    }

    @Test
    public void leaderboardShowsTheBestPostedScore() {
        signIn("player@example.com");
        AppActivity.postScore("board", 30);
        AppActivity.postScore("board", 20);
        AppActivity.showLeaderboard("board");
        IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, shown.requestCode);
        assertEquals("board", shown.intent.getStringExtra("leaderboardId"));
        // 30 stays the best score although 20 was posted after it.
        assertEquals(30, shown.intent.getLongExtra("score", 0));
        shadowOf(activity).receiveResult(shown.intent, Activity.RESULT_OK, null);
        assertTrue(AppActivity.isSignedIn());
    }

    @Test
    public void postWhileSignedOutDoesNothing() {
        AppActivity.postScore("board", 30);
        signIn("player@example.com");
        AppActivity.showLeaderboard("board");
        // 0 is what the board reads when no score is stored, so the post made while signed out
        // stored nothing.
        assertEquals(0, shadowOf(activity).getNextStartedActivityForResult().intent.getLongExtra("score", -1));
    }
}
