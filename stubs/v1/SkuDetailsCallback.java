package v1;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/**
 * Stand-in for the Play Billing client library's SKU details listener.
 */
public interface SkuDetailsCallback {

    void onSkuDetailsResponse(BillingResult billingResult, ArrayList<SkuDetails> skuDetailsList);
}
