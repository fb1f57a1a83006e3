package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Stand-in for the Play Billing client library's buy-intent request with extra parameters.
 */
public final class LaunchFlowTask implements Callable<Bundle> {

    private final BillingClientCore client;
    private final int apiVersion;
    private final String sku;
    private final String skuType;
    private final Bundle extras;

    /**
     * flowParams is dropped here, unlike the library, which copies its account and replacement
     * settings into the extras.
     */
    public LaunchFlowTask(BillingClientCore client, int apiVersion, String sku, String skuType,
                          PurchaseFlowParams flowParams, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.skuType = skuType;
        this.extras = extras;
    }

    @Override
    public Bundle call() {
        return client.service.getBuyIntentExtraParams(apiVersion, client.context.getPackageName(), sku, skuType, null, extras);
    }
}
