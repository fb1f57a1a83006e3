package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Play Billing client library's purchase: the billing service's JSON.
 */
public final class Purchase {

    public final JSONObject parsedJson;

    /**
     * Takes no signature, unlike the library's Purchase, which takes one.
     */
    public Purchase(String json) throws JSONException {
        parsedJson = new JSONObject(json);
    }
}
