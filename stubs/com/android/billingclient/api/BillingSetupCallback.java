package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing client library's setup listener.
 */
public interface BillingSetupCallback {

    void onSetupFinished(BillingResult billingResult);
}
