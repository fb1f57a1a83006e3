package v1;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.d3_2;

/**
 * Stand-in for the Play Billing client library's log events. Operations: 2 launch flow, 3 acknowledge, 6 setup.
 */
public final class BillingLogs {

    public static d3_2 failure(int reason, int operation, BillingResult result) {
        return new d3_2("Operation " + operation + " failed with reason " + reason + " (" + result + ")");
    }

    public static d3_2 success(int operation) {
        return new d3_2("Operation " + operation + " succeeded");
    }
}
