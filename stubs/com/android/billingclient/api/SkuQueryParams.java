package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * Stand-in for the Play Billing client library's SKU details query: which ids, of which type.
 */
public final class SkuQueryParams {

    public final ArrayList<String> skuList;
    public final String skuType;

    private SkuQueryParams(ArrayList<String> skuList, String skuType) {
        this.skuList = skuList;
        this.skuType = skuType;
    }

    public static final class Builder {

        public ArrayList<String> skuList;
        public String skuType;

        /**
         * Null ids or type pass through here, unlike the library's builder, which throws.
         */
        public SkuQueryParams build() {
            return new SkuQueryParams(skuList, skuType);
        }
    }
}
