/*
 * Reports the billing client's setup outcome on the premium screen: only a failed setup gives
 * feedback, as a short toast.
 */
package listeners;

import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingSetupCallback;
import com.quiz.trivia.generalknowledge.quizgame.PremiumScreenActivity;

public final class BillingSetupHandler implements BillingSetupCallback {

    private final PremiumScreenActivity activity;

    public BillingSetupHandler(PremiumScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(BillingResult billingResult) {
        // Any code other than 0 gives the same toast, whether no billing service was found or the
        // bind was refused.
        if (billingResult.responseCode != 0) {
            Toast.makeText(activity, "Billing is not available", Toast.LENGTH_SHORT).show();
        }
    }
}
