package v1;

import com.android.billingclient.api.BillingResult;

/**
 * Stand-in for the Play Billing client library's acknowledge listener.
 */
public interface AcknowledgeCallback {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
