package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing client library's acknowledge timeout: tells the callback SERVICE_TIMEOUT.
 */
public final class AcknowledgeTimeoutTask implements Runnable {

    private final AcknowledgeCallback callback;

    public AcknowledgeTimeoutTask(BillingClientCore client, int attempt, AcknowledgeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onAcknowledgePurchaseResponse(BillingResults.SERVICE_TIMEOUT);
    }
}
