/*
 * Receives purchase results for the premium screen. On response code 0 with at least one purchase,
 * it hands each purchase to the activity's acknowledgePurchase and then shows the payment dialog;
 * any other outcome becomes a "Purchase failed" toast.
 */
package listeners;

import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedCallback;
import com.quiz.trivia.generalknowledge.quizgame.PremiumScreenActivity;

import java.util.List;

public final class PurchaseUpdateHandler implements PurchasesUpdatedCallback {

    private final PremiumScreenActivity activity;

    public PurchaseUpdateHandler(PremiumScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A null or empty list fails even with code 0, so the dialog never shows without a
        // purchase to acknowledge.
        if (billingResult.responseCode == 0 && purchases != null && !purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                activity.acknowledgePurchase(purchase);
            }
            PremiumScreenActivity.showPaymentDialog(activity);
        } else {
            Toast.makeText(activity, "Purchase failed", Toast.LENGTH_SHORT).show();
        }
    }
}
