package com.android.billingclient.api;

import android.os.Bundle;

/**
 * Stand-in for the Play Store's in-app billing service interface, as the billing client's tasks call it.
 * Answers carry RESPONSE_CODE and, where there is one, DEBUG_MESSAGE.
 */
public interface BillingService {

    int isBillingSupported(int apiVersion, String packageName, String type);

    /** ITEM_ID_LIST in skusBundle; the answer's DETAILS_LIST holds each known id's details JSON. */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle);

    /** The answer's BUY_INTENT opens the purchase screen. */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload);

    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                   String developerPayload, Bundle extraParams);

    Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams);
}
