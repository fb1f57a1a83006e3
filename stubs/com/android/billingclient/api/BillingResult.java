package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing client library's result: its response code and debug message.
 */
public final class BillingResult {

    /**
     * These are public fields here; the library's BillingResult exposes them only through
     * getResponseCode() and getDebugMessage().
     */
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
