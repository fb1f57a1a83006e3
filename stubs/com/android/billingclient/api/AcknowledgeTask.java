package com.android.billingclient.api;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.BillingHelper;

import java.util.concurrent.Callable;

/**
 * Stand-in for the Play Billing client library's acknowledge request: asks the service to acknowledge the
 * token, and posts its answer to the callback on the main thread.
 */
public final class AcknowledgeTask implements Callable<Void> {

    private final BillingClientCore client;
    private final AcknowledgePurchaseParams params;
    private final AcknowledgeCallback callback;

    public AcknowledgeTask(BillingClientCore client, AcknowledgePurchaseParams params, AcknowledgeCallback callback) {
        this.client = client;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public Void call() {
        BillingResult result;
        try {
            Bundle extras = new Bundle();
            extras.putString("playBillingLibraryVersion", client.libraryVersion);
            Bundle response = client.service.acknowledgePurchase(9, client.context.getPackageName(), params.purchaseToken, extras);
            result = BillingResults.of(BillingHelper.getResponseCode(response, BillingClientCore.TAG), BillingHelper.getDebugMessage(response, BillingClientCore.TAG));
        } catch (Exception e) {
            BillingHelper.logWarning(BillingClientCore.TAG, "Error acknowledge purchase!", e);
            result = BillingResults.SERVICE_DISCONNECTED;
        }
        BillingResult answer = result;
        client.mainHandler.post(() -> callback.onAcknowledgePurchaseResponse(answer));
        return null;
    }
}
