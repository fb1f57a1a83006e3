package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.BillingLogEvent;

/**
 * Stand-in for the Play Billing client library's log events. Operations: 2 launch flow, 3 acknowledge, 6 setup.
 */
public final class BillingLogs {

    public static BillingLogEvent failure(int reason, int operation, BillingResult result) {
        return new BillingLogEvent("Operation " + operation + " failed with reason " + reason + " (" + result + ")");
    }

    public static BillingLogEvent success(int operation) {
        return new BillingLogEvent("Operation " + operation + " succeeded");
    }
}
