package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import com.android.billingclient.api.BillingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Stand-in for Google Play's in-app billing service, which is not rebuilt here: a Binder that answers the
 * billing client in this process from a catalogue that the device fills. Its purchase screen answers unpaid
 * (no purchase) unless a test's own call sets it paid.
 */
public class InAppBillingService extends Binder implements BillingService {

    /** Each product's details JSON (productId, type, price, title), by productId. */
    public final Map<String, JSONObject> catalogue = new ConcurrentHashMap<>();

    private final Context context;
    private final Set<String> unacknowledgedTokens = ConcurrentHashMap.newKeySet();
    private volatile boolean paid;

    public InAppBillingService(Context context) {
        this.context = context;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        boolean served = apiVersion >= 3 && apiVersion <= 17 && ("inapp".equals(type) || "subs".equals(type));
        return served ? 0 : 3;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            JSONObject product = catalogue.get(sku);
            if (product != null && type.equals(product.optString("type"))) {
                details.add(product.toString());
            }
        }
        Bundle answer = answer(0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return getBuyIntentExtraParams(apiVersion, packageName, sku, type, developerPayload, null);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String developerPayload, Bundle extraParams) {
        // developerPayload and extraParams are ignored, so the payload never shows up in the
        // purchase, unlike Google Play, which returns it in the purchase JSON.
        JSONObject product = catalogue.get(sku);
        if (product == null || !type.equals(product.optString("type"))) {
            return answer(4); // ITEM_UNAVAILABLE
        }
        Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE").putExtra("productId", sku);
        Bundle answer = answer(0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    /** What the purchase screen opened by a BUY_INTENT gives back: unpaid is USER_CANCELED with no purchase. */
    public Intent purchaseScreenAnswer(Intent purchaseScreen) {
        if (!paid) {
            return new Intent().putExtra("RESPONSE_CODE", 1);
        }
        String token = UUID.randomUUID().toString();
        unacknowledgedTokens.add(token);
        JSONObject purchase = new JSONObject(Map.of("productId", purchaseScreen.getStringExtra("productId"),
                "packageName", context.getPackageName(), "purchaseTime", System.currentTimeMillis(),
                "purchaseState", 0, "purchaseToken", token, "acknowledged", false));
        // The purchase comes back without INAPP_DATA_SIGNATURE_LIST, unlike Google Play, which
        // signs each purchase.
        return new Intent().putExtra("RESPONSE_CODE", 0)
                .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(List.of(purchase.toString())));
    }

    /** OK for a token that this service issued and that is not yet acknowledged; ITEM_NOT_OWNED otherwise. */
    @Override
    public Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        return answer(unacknowledgedTokens.remove(purchaseToken) ? 0 : 8);
    }

    private static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        return answer;
    }
}
