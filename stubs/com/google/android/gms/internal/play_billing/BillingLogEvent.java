package com.google.android.gms.internal.play_billing;

/**
 * Stand-in for the Play Billing client library's log event: what happened to one billing operation.
 */
public final class BillingLogEvent {

    private final String description;

    public BillingLogEvent(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
