// Stand-in for Play Games' entry point.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {
    /** Refuses a null account, as the service does. */
    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        if (account == null) {
            throw new IllegalStateException("Not signed in");
        }
        return new LeaderboardsClient(context, account.getEmail());
    }
}
