/*
 * Creates the process-wide Billing object once in onCreate and exposes it through the static
 * get(), so both are null until the application has been created.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import org.solovyev.android.checkout.Billing;

public class GameApplication extends Application {
    private static GameApplication instance;
    private Billing billing;

    public static GameApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        billing = new Billing(this, new Billing.DefaultConfiguration() {
            @Override
            public String getPublicKey() {
                // The store's key is not known here: this placeholder verifies no purchase.
                return "PLACEHOLDER";
            }
        });
    }

    /**
     * Every caller gets the same instance.
     */
    public Billing getBilling() {
        return billing;
    }
}
