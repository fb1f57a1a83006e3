package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

/**
 * Stand-in for the Play Billing client library's immutable list; only the empty list is asked for.
 */
public final class zzai extends AbstractList<Object> {

    private static final zzai EMPTY = new zzai();

    public static zzai zzk() {
        return EMPTY;
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index + ", size: 0");
    }

    @Override
    public int size() {
        return 0;
    }
}
