package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Play Billing client library's SKU details: the billing service's JSON in b.
 */
public final class SkuDetails {

    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        b = new JSONObject(json);
    }

    public String getType() {
        return b.optString("type");
    }
}
