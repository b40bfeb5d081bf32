/*
 * Wraps the Checkout billing library for one activity. It buys in-app SKUs, answers whether a SKU
 * is owned and what it costs, and reports purchase results to AppActivity. The constructor starts
 * Checkout, registers the purchase flow and starts an inventory load of all purchases plus the
 * noads SKU; the result lands in a static product. isPurchased and getPrice read only that
 * product, so they return false and the empty string until the inventory has loaded. The activity
 * must forward onActivityResult and onDestroy here.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;

public class PaymentManager {
    private ActivityCheckout mCheckout;
    private Inventory mInventory;
    /**
     * Null until InventoryCallback stores a supported inapp product; because it is static, a later
     * instance sees a product loaded by an earlier one.
     */
    static private Inventory.Product product;
    private Activity activity = null;
    /**
     * Kept because onError receives no purchase, so a failure is reported for the SKU last passed
     * to purchase.
     */
    private String currentSku = "";
    PaymentManager(Activity activity) {
        this.activity = activity;
        mCheckout = Checkout.forActivity(activity, GameApplication.get().getBilling());
        mCheckout.start();
        // The flow must exist before purchase, which passes getPurchaseFlow to each request.
        mCheckout.createPurchaseFlow(new PurchaseListener());
        mInventory = mCheckout.makeInventory();
        mInventory.load(Inventory.Request.create()
                .loadAllPurchases()
                .loadSkus("inapp", "noads"), new InventoryCallback());
    }

    public void onDestroy() {
        mCheckout.stop();
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The purchase flow completes through this call, so the activity must pass its results
        // here.
        mCheckout.onActivityResult(requestCode, resultCode, data);
    }

    public void purchase(final String sku) {
        currentSku = sku;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // whenReady defers the request until billing is ready; the payload argument is
                    // the fixed string none.
                    mCheckout.whenReady(new Checkout.EmptyListener() {
                        @Override
                        public void onReady(BillingRequests requests) {
                            requests.purchase("inapp", sku, "none", mCheckout.getPurchaseFlow());
                        }
                    });
                } catch (Exception e) {
                    Log.e("Payment", e.toString());
                }
            }
        });
    }

    public boolean isPurchased(String sku) {
        boolean res = false;
        if (product != null) {
            res = product.isPurchased(sku);
        }
        Log.d("Paymant", "Checking sku " + sku + ": " + res);
        return res;
    }

    public String getPrice(String sku) {
        String result = "";
        if (product != null) {
            try {
                // Any exception from the lookup is logged and the empty string returned, the same
                // result as before the inventory loads.
                result = product.getSku(sku).price;
            } catch (Exception e) {
                Log.e("Paymant", e.toString());
            }

        }

        Log.i("Paymant", "Price "+ sku +" is " + result);
        return result;
    }

    private class PurchaseListener extends EmptyRequestListener<Purchase> {
        @Override
        public void onSuccess(Purchase purchase) {
            // A purchase in any other state produces no callback to AppActivity.
            if (purchase.state == Purchase.State.PURCHASED) {
                Log.i("PayMent", "Pay success: " + purchase.toString());
                AppActivity.getInstance().onPurchaseSuccess(purchase.sku);
            }
        }

        @Override
        public void onError(int response, Exception e) {
            Log.e("PayMent", "Pay failed: " + e.toString());
            AppActivity.getInstance().onPurchaseFailed(currentSku);
        }
    }

    private class InventoryCallback implements Inventory.Callback {
        @Override
        public void onLoaded(Inventory.Products products) {
            Inventory.Product p = products.get("inapp");
            // An unsupported product leaves the static field unchanged, which is null on the first
            // load.
            if (p.supported) {
                PaymentManager.product = p;
                Log.d("Paymant", "Products loaded");
            }
        }
    }
}
