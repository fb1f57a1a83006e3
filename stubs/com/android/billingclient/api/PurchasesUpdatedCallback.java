package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play Billing client library's purchases listener; purchases is null when there are none.
 */
public interface PurchasesUpdatedCallback {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
