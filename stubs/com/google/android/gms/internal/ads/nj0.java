package com.google.android.gms.internal.ads;

/**
 * Stand-in for the Play Billing client library's acknowledge parameters: the purchase token in c.
 */
public final class nj0 {

    public String c;
}
