// Stand-in for Google sign-in: the result of the sign-in screen.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    @Override
    public String toString() {
        return isSuccess() ? "signed in as " + account.getEmail() : "sign-in cancelled";
    }
}
