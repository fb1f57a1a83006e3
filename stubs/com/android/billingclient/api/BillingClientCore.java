package com.android.billingclient.api;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.BillingHelper;
import com.google.android.gms.internal.play_billing.BillingLogEvent;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stand-in for the Play Billing client library's client: its state, the Play Store's billing service once
 * bound, and the background work that talks to that service. The connect, launch-flow and acknowledge steps
 * are written out by its callers.
 */
public final class BillingClientCore {

    static final String TAG = "BillingClient";

    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int connectionState;
    public PlayServiceConnection serviceConnection;
    public final PurchasesReceiver purchasesReceiver;
    /**
     * This is fixed here; the library sends its own release's version as
     * playBillingLibraryVersion.
     */
    public final String libraryVersion = "1.0";
    /** The Play Store's billing service while connected. */
    public BillingService service;

    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean multiItemSupported;
    public boolean productDetailsSupported;
    public boolean apiVersion9Supported;
    public boolean alternativeBillingEnabled;
    public boolean offerTokensSupported;
    public boolean skuPackageNameSupported;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public BillingClientCore(BillingClientOptions options, Context context, PurchasesUpdatedCallback listener) {
        this.context = context;
        purchasesReceiver = new PurchasesReceiver(listener);
        context.registerReceiver(purchasesReceiver, new IntentFilter(PurchasesReceiver.ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    public boolean isReady() {
        return connectionState == 2 && service != null && serviceConnection != null;
    }

    public void logFailure(BillingLogEvent event) {
        BillingHelper.logWarning(TAG, event.toString());
    }

    public void logSuccess(BillingLogEvent event) {
        BillingHelper.logInfo(TAG, event.toString());
    }

    public void notifyPurchasesUpdated(BillingResult result) {
        purchasesReceiver.listener.onPurchasesUpdated(result, null);
    }

    /**
     * Runs the task in the background. When it outlives timeoutMs it is cancelled and onTimeout, if any, runs
     * on the handler. Null when the task cannot be submitted.
     */
    public Future<?> runAsync(Callable<?> task, long timeoutMs, Runnable onTimeout, Handler handler) {
        final Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            BillingHelper.logWarning(TAG, "Async task throws exception!", e);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeoutMs);
        return future;
    }

    /** The handler for callbacks: the calling thread's looper, or the main one. */
    public Handler resolveHandler() {
        return Looper.myLooper() == null ? mainHandler : new Handler(Looper.myLooper());
    }

    /** The result for a task that could not be submitted. */
    public BillingResult submitFailureResult() {
        return connectionState == 0 || connectionState == 3 ? BillingResults.SERVICE_DISCONNECTED : BillingResults.of(6, "Task could not be submitted.");
    }

    /** Asks the service for the details of the listed ids; the callback runs on the main thread. */
    public void querySkuDetailsAsync(SkuQueryParams params, SkuDetailsCallback callback) {
        if (!isReady()) {
            callback.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, null);
            return;
        }
        Callable<Void> task = () -> {
            BillingResult result;
            ArrayList<SkuDetails> details = new ArrayList<>();
            try {
                Bundle request = new Bundle();
                request.putStringArrayList("ITEM_ID_LIST", params.skuList);
                Bundle response = service.getSkuDetails(3, context.getPackageName(), params.skuType, request);
                result = BillingResults.of(BillingHelper.getResponseCode(response, TAG), BillingHelper.getDebugMessage(response, TAG));
                if (result.responseCode == 0) {
                    for (String json : response.getStringArrayList("DETAILS_LIST")) {
                        details.add(new SkuDetails(json));
                    }
                }
            } catch (Exception e) {
                BillingHelper.logWarning(TAG, "querySkuDetailsAsync got an exception.", e);
                result = BillingResults.SERVICE_DISCONNECTED;
            }
            BillingResult answer = result;
            mainHandler.post(() -> callback.onSkuDetailsResponse(answer, details));
            return null;
        };
        if (runAsync(task, 30000L, () -> callback.onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null), resolveHandler()) == null) {
            callback.onSkuDetailsResponse(submitFailureResult(), null);
        }
    }
}
