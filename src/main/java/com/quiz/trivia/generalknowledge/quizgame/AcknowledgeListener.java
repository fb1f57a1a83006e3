/*
 * Records the premium flag in Paper storage once an acknowledgement request reports response code
 * 0; any other code leaves storage untouched.
 */
package com.quiz.trivia.generalknowledge.quizgame;

import com.android.billingclient.api.AcknowledgeCallback;
import com.android.billingclient.api.BillingResult;

import io.paperdb.Paper;

public final class AcknowledgeListener implements AcknowledgeCallback {

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Only an acknowledged purchase removes the ads.
        if (billingResult.responseCode == 0) {
            Paper.book().write("premium", true);
        }
    }
}
