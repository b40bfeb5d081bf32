// Stand-in for Play Games' leaderboards: keeps each account's best score per board in SharedPreferences.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    private final SharedPreferences scores;

    LeaderboardsClient(Context context, String email) {
        scores = context.getSharedPreferences("Leaderboards " + email, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the higher score, whereas the service follows each board's own order, which can favour
     * lower scores.
     */
    public void submitScore(String leaderboardId, long score) {
        scores.edit().putLong(leaderboardId, Math.max(score, scores.getLong(leaderboardId, Long.MIN_VALUE))).apply();
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return new Task<Intent>(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra("leaderboardId", leaderboardId)
                .putExtra("score", scores.getLong(leaderboardId, 0)));
    }
}
