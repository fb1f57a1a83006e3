package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing client library's fixed results. Response codes: 0 OK, -1 SERVICE_DISCONNECTED,
 * -2 FEATURE_NOT_SUPPORTED, -3 SERVICE_TIMEOUT, 3 BILLING_UNAVAILABLE, 5 DEVELOPER_ERROR.
 */
public final class b_2 {

    public static final BillingResult a = new BillingResult(0, "");
    public static final BillingResult b = new BillingResult(-2, "Client does not support acknowledging purchases.");
    public static final BillingResult c = new BillingResult(3, "Billing service unavailable on device.");
    public static final BillingResult d = new BillingResult(5, "Client is already connecting to the billing service.");
    public static final BillingResult h = new BillingResult(-2, "Client does not support extra params.");
    public static final BillingResult i = new BillingResult(5, "Invalid purchase token.");
    public static final BillingResult k = new BillingResult(0, "Service connection is valid.");
    public static final BillingResult l = new BillingResult(-1, "Service disconnected.");
    public static final BillingResult m = new BillingResult(-3, "Timeout communicating with service.");
    public static final BillingResult n = new BillingResult(-2, "Client does not support subscriptions.");
    public static final BillingResult o = new BillingResult(-2, "Client does not support multi-item purchases.");
    public static final BillingResult p = new BillingResult(-2, "Client does not support offer_id_token.");
    public static final BillingResult q = new BillingResult(-2, "Client does not support ProductDetails.");
    public static final BillingResult s = new BillingResult(5, "No listener is set for purchase updates.");

    public static BillingResult a(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }
}
