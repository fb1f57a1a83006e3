package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Stand-in for the Play Billing client library's plain buy-intent request, for services without extra parameters.
 */
public final class LegacyBuyIntentTask implements Callable<Bundle> {

    private final BillingClientCore client;
    private final String sku;
    private final String skuType;

    public LegacyBuyIntentTask(BillingClientCore client, String sku, String skuType) {
        this.client = client;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public Bundle call() {
        return client.service.getBuyIntent(3, client.context.getPackageName(), sku, skuType, null);
    }
}
