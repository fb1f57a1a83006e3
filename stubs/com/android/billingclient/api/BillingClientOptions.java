package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing client library's client options; nothing of it is called.
 */
public final class BillingClientOptions {
}
