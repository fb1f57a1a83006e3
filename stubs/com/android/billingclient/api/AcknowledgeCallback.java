package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing client library's acknowledge listener.
 */
public interface AcknowledgeCallback {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
