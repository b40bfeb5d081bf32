// Stand-in for Google sign-in: reads the sign-in screen's answer, as the host's screen would leave it.
package com.google.android.gms.auth.api.signin;

import android.app.ActivityThread;
import android.content.Intent;

public class GoogleSignInApi {
    /** An answer with an account signs it in; one without (cancelled) fails. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(GoogleSignIn.EXTRA_ACCOUNT);
        if (email == null) {
            return new GoogleSignInResult(null);
        }
        GoogleSignIn.preferences(ActivityThread.currentApplication()).edit()
                .putString(GoogleSignIn.EXTRA_ACCOUNT, email).apply();
        return new GoogleSignInResult(new GoogleSignInAccount(email));
    }
}
