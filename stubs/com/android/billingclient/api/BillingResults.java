package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing client library's fixed results. Response codes: 0 OK, -1 SERVICE_DISCONNECTED,
 * -2 FEATURE_NOT_SUPPORTED, -3 SERVICE_TIMEOUT, 3 BILLING_UNAVAILABLE, 5 DEVELOPER_ERROR.
 */
public final class BillingResults {

    public static final BillingResult OK = new BillingResult(0, "");
    public static final BillingResult ACKNOWLEDGE_NOT_SUPPORTED = new BillingResult(-2, "Client does not support acknowledging purchases.");
    public static final BillingResult BILLING_UNAVAILABLE = new BillingResult(3, "Billing service unavailable on device.");
    public static final BillingResult ALREADY_CONNECTING = new BillingResult(5, "Client is already connecting to the billing service.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = new BillingResult(-2, "Client does not support extra params.");
    public static final BillingResult INVALID_PURCHASE_TOKEN = new BillingResult(5, "Invalid purchase token.");
    public static final BillingResult ALREADY_CONNECTED = new BillingResult(0, "Service connection is valid.");
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1, "Service disconnected.");
    public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3, "Timeout communicating with service.");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = new BillingResult(-2, "Client does not support subscriptions.");
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED = new BillingResult(-2, "Client does not support multi-item purchases.");
    public static final BillingResult OFFER_TOKEN_NOT_SUPPORTED = new BillingResult(-2, "Client does not support offer_id_token.");
    public static final BillingResult PRODUCT_DETAILS_NOT_SUPPORTED = new BillingResult(-2, "Client does not support ProductDetails.");
    public static final BillingResult NO_PURCHASES_LISTENER = new BillingResult(5, "No listener is set for purchase updates.");

    public static BillingResult of(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }
}
