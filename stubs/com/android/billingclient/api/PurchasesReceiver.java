package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.BillingHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Stand-in for the Play Billing client library's purchases receiver: hands what ProxyBillingActivity sends
 * back, the response code and purchases, to the client's listener.
 */
public final class PurchasesReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";
    public final PurchasesUpdatedCallback listener;

    public PurchasesReceiver(PurchasesUpdatedCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle answer = intent.getExtras();
        List<Purchase> purchases = null;
        // INAPP_DATA_SIGNATURE_LIST is not read here, unlike the library, which pairs each
        // purchase with its signature.
        ArrayList<String> purchaseList = answer == null ? null : answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        if (purchaseList != null) {
            purchases = new ArrayList<>();
            for (String json : purchaseList) {
                try {
                    purchases.add(new Purchase(json));
                } catch (JSONException e) {
                    BillingHelper.logWarning(BillingClientCore.TAG, "Got an exception trying to decode the purchase!", e);
                }
            }
        }
        listener.onPurchasesUpdated(BillingResults.of(BillingHelper.getResponseCode(answer, BillingClientCore.TAG), BillingHelper.getDebugMessage(answer, BillingClientCore.TAG)), purchases);
    }
}
