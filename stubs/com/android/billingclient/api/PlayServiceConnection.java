package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Stand-in for the Play Billing client library's connection to the Play Store's billing service.
 */
public final class PlayServiceConnection implements ServiceConnection {

    private final BillingClientCore client;
    private final BillingSetupCallback callback;

    public PlayServiceConnection(BillingClientCore client, BillingSetupCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Unlike the library, which wraps the binder in its AIDL interface, this cast accepts only
        // a Binder from this process.
        BillingService service = (BillingService) binder;
        String packageName = client.context.getPackageName();
        // The newest API version the service supports tells which features it offers.
        int apiVersion = 17;
        while (apiVersion > 3 && service.isBillingSupported(apiVersion, packageName, "inapp") != 0) {
            apiVersion--;
        }
        client.subscriptionsSupported = service.isBillingSupported(3, packageName, "subs") == 0;
        client.extraParamsSupported = apiVersion >= 6;
        client.apiVersion9Supported = apiVersion >= 9;
        client.multiItemSupported = apiVersion >= 12;
        client.offerTokensSupported = apiVersion >= 14;
        client.skuPackageNameSupported = apiVersion >= 15;
        client.productDetailsSupported = apiVersion >= 17;
        client.service = service;
        client.connectionState = 2;
        callback.onSetupFinished(BillingResults.OK);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.service = null;
        client.connectionState = 0;
    }
}
