package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing client library's result: the response code in a, its debug message in b.
 */
public final class BillingResult {

    public final int a;
    public final String b;

    public BillingResult(int responseCode, String debugMessage) {
        a = responseCode;
        b = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
