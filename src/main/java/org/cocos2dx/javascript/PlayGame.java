/*
 * Handles Google Play Games sign-in, sign-out and leaderboards for AppActivity, and uses the last
 * signed-in Google account for each leaderboard call. signIn launches the sign-in screen under
 * RC_SIGN_IN. AppActivity must forward its activity results to onActivityResult, which only logs
 * the outcome. Score posting and leaderboard display return nothing to the caller: exceptions are
 * swallowed, and only the leaderboard success path acts.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnSuccessListener;

public class PlayGame {
    private Context context;
    /**
     * Request code that onActivityResult matches to recognise the sign-in result.
     */
    private final int RC_SIGN_IN = 538444579;
    private AppActivity activity;
    /**
     * Both fields hold the same activity, one typed for Context calls and one for starting
     * activities.
     */
    PlayGame(AppActivity cxt) {
        context = cxt;
        activity = cxt;
    }

    public void signIn() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        Intent signIntent = signInClient.getSignInIntent();
        activity.startActivityForResult(signIntent, RC_SIGN_IN);
    }

    public boolean isSignedIn() {
        // Reads the cached last signed-in account, so it is true whenever one is stored.
        return GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, such as the leaderboard's 100, are ignored.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                // The signed in account is stored in the result.
                Log.d("Game Play", "SignIn Success");
            } else {
                Log.d("Game Play", "SignIn Failed: " + result.toString());
            }
        }
    }

    public void postScore(String leaderBoard, int score) {
        try {
            // submitScore is not awaited, so a failed submission is not seen here; only exceptions
            // thrown while building the call reach the empty catch.
            Games.getLeaderboardsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                    .submitScore(leaderBoard, score);
        } catch (Exception e) {

        }
    }

    public void showLeaderboard(String leaderBoard) {
        try {
            Games.getLeaderboardsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                    .getLeaderboardIntent(leaderBoard)
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            // Started with request code 100, which onActivityResult ignores.
                            activity.startActivityForResult(intent, 100);
                            Log.d("Game Play:", "Show leaderboard done");
                        }
                    });
        } catch (Exception e) {

        }

    }

    public void signOut() {
        // Builds a client with the same options as signIn so the same account is signed out.
        GoogleSignInClient signInClient = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        signInClient.signOut();
    }
}
