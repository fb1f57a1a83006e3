package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * Stand-in for the Play Billing client library's SKU details listener.
 */
public interface SkuDetailsCallback {

    void onSkuDetailsResponse(BillingResult billingResult, ArrayList<SkuDetails> skuDetailsList);
}
