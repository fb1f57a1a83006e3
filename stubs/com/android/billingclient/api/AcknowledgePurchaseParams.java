package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing client library's acknowledge parameters: the purchase token.
 */
public final class AcknowledgePurchaseParams {

    /**
     * This is a public field here; the library builds it with newBuilder().setPurchaseToken() and
     * reads it through getPurchaseToken().
     */
    public String purchaseToken;
}
