package v1;

import com.android.billingclient.api.BillingResult;

/**
 * Stand-in for the Play Billing client library's setup listener.
 */
public interface BillingSetupCallback {

    void onSetupFinished(BillingResult billingResult);
}
