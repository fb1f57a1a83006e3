package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Play Billing client library's SKU details: the billing service's JSON.
 */
public final class SkuDetails {

    public final JSONObject parsedJson;

    public SkuDetails(String json) throws JSONException {
        parsedJson = new JSONObject(json);
    }

    public String getType() {
        return parsedJson.optString("type");
    }
}
