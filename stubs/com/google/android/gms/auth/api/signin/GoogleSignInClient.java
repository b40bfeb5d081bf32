// Stand-in for Google sign-in's client.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * Returns no Task, unlike the real signOut.
     */
    public void signOut() {
        GoogleSignIn.preferences(context).edit().remove(GoogleSignIn.EXTRA_ACCOUNT).apply();
    }
}
