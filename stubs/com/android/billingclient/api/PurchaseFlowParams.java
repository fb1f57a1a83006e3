package com.android.billingclient.api;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

/**
 * Stand-in for the Play Billing client library's purchase flow parameters.
 */
public final class PurchaseFlowParams {

    public boolean hasPackageName;
    public String accountId;
    public String profileId;
    public UpdateParams updateParams;
    public ArrayList<SkuDetails> skuDetailsList;
    public boolean personalizedOffer;
    public ImmutableList<ProductParams> productParamsList;

    /** What a purchase replaces. */
    public static final class UpdateParams {

        public String oldPurchaseToken;
        public int prorationMode;
        public String originalTransactionId;
    }

    /** One product of a purchase made with product details. */
    public static final class ProductParams {
    }
}
