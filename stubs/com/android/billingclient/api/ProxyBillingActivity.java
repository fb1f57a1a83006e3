package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.BillingHelper;

/**
 * Stand-in for the Play Billing client library's proxy activity: it opens the Play Store's purchase screen
 * from the BUY_INTENT it is given, and sends the screen's answer to the billing client's purchases receiver.
 */
public class ProxyBillingActivity extends Activity {

    private static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        // The purchase screen opens again on every recreation, unlike the library's activity,
        // which skips this when savedInstanceState is set.
        try {
            startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            BillingHelper.logWarning("ProxyBillingActivity", "Unable to launch the purchase screen.", e);
            sendAnswer(null);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            sendAnswer(data);
        }
        finish();
    }

    /** Hands the answer, its response code and purchases, on; with no answer the client reads an error. */
    private void sendAnswer(Intent data) {
        Intent update = new Intent(PurchasesReceiver.ACTION).setPackage(getPackageName());
        if (data != null) {
            update.putExtras(data);
        }
        sendBroadcast(update);
    }
}
