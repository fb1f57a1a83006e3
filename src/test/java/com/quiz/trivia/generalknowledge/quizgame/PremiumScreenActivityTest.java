/*
 * Drives PremiumScreenActivity through each user action and each billing refusal, either with the
 * PlayStoreDevice service installed or, where a test skips the install, with no Play Store at all.
 * Billing work posts back from background threads, so the helpers pump the main looper and poll.
 * Results are read from toasts, started intents, dialogs, BillingClient log lines and the Paper
 * premium flag.
 */
package com.quiz.trivia.generalknowledge.quizgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.vending.billing.InAppBillingService;

import io.paperdb.Paper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumScreenActivityTest {

    /**
     * This is the action PlayStoreDevice registers; declaring it unbindable leaves the service
     * resolvable but refuses the bind.
     */
    private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

    private InAppBillingService store;

    /**
     * The flag read by premium() is stored with Paper and outlives the activity; destroying the
     * book after each test keeps one test's flag from passing the next.
     */
    @After
    public void destroyPaperBook() {
        Paper.book().destroy();
    }

    // What a user does on the premium screen, one test each.

    @Test
    public void opensConnectedToThePlayStore() {
        store = PlayStoreDevice.install();
        PremiumScreenActivity activity = launch();
        assertTrue(activity.billingClient.isReady());
        assertTrue(activity.billingClient.subscriptionsSupported);
        // Null means no toast at all, since BillingSetupHandler toasts only when setup fails.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensWithoutPlayStoreTellsUserBillingIsUnavailable() {
        PremiumScreenActivity activity = launch();
        assertFalse(activity.billingClient.isReady());
        assertEquals(0, activity.billingClient.connectionState);
        // Failure reasons are matched in the text BillingLogs writes under the BillingClient tag.
        assertTrue(logged("reason 41"));
        assertEquals("Billing is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyNowStartsProxyBillingActivityWithTheBuyIntent() {
        store = PlayStoreDevice.install();
        Intent proxy = buyNow(launch());
        assertEquals(ProxyBillingActivity.class.getName(), proxy.getComponent().getClassName());
        assertNotNull(proxy.getParcelableExtra("BUY_INTENT"));
    }

    @Test
    public void buyNowWithoutPlayStoreCannotRemoveAds() {
        PremiumScreenActivity activity = launch();
        // Nothing is started, and the toast text differs from PurchaseUpdateHandler's "Purchase
        // failed", so it comes from the Buy Now path itself.
        assertNull(buyNow(activity));
        assertEquals("Cannot Remove ads", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidPurchaseIsToldAsFailureWithoutDialog() {
        store = PlayStoreDevice.install();
        PremiumScreenActivity activity = launch();
        answerPurchaseScreen(buyNow(activity));
        // The unpaid answer reaches PurchaseUpdateHandler as a failure: a toast, no payment dialog
        // and no stored flag.
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(premium());
    }

    @Test
    public void paidPurchaseIsAcknowledgedStoredAndTheDialogShown() {
        store = PlayStoreDevice.install();
        PremiumScreenActivity activity = launch();
        // This is the only difference from the unpaid test, so it must be set before the purchase
        // screen answers.
        store.setPaid(true);
        answerPurchaseScreen(buyNow(activity));
        // Acknowledgement finishes off the main thread, so the flag is polled rather than read
        // once.
        assertTrue(waitFor(this::premium));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paymentDialogCancelDismissesAndRestartRestartsTheGame() {
        PremiumScreenActivity activity = launch();
        PremiumScreenActivity.showPaymentDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        PremiumScreenActivity.showPaymentDialog(activity);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.restart_btn).performClick();
        assertFalse(dialog.isShowing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelOpensMainActivityAndFinishes() {
        PremiumScreenActivity activity = launch();
        activity.cancelButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyPolicyOpensThePolicyAddress() {
        PremiumScreenActivity activity = launch();
        activity.findViewById(R.id.tv_privacy).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.privacy_policy_url)), view.getData());
    }

    // The connect block: a Play Store whose service refuses the bind (reason 39).

    @Test
    public void connectReportsRefusedBindAsUnavailable() {
        store = PlayStoreDevice.install();
        // The service still resolves, so the connect gets as far as the bind and logs reason 39
        // rather than the 41 seen with no store.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(BIND_ACTION);
        assertEquals(0, launch().billingClient.connectionState);
        assertTrue(logged("reason 39"));
        assertEquals("Billing is not available", ShadowToast.getTextOfLatestToast());
    }

    // The launch flow's rejections: each tells the user the purchase failed and opens no purchase screen.

    @Test
    public void launchFlowRejectsWhatTheClientDoesNotSupport() throws Exception {
        store = PlayStoreDevice.install();
        PremiumScreenActivity activity = launch();
        // Each step flips one support flag on a freshly connected launch, while the store and its
        // catalogue persist across all three steps.
        activity.billingClient.subscriptionsSupported = false;
        assertRejected(activity, "reason 9");

        activity = launch();
        activity.billingClient.extraParamsSupported = false;
        // With extra params unsupported, details that carry a packageName are rejected.
        store.catalogue.get("quiz_game_year_sub").put("packageName", "com.example.seller");
        assertRejected(activity, "reason 18");

        activity = launch();
        activity.billingClient.offerTokensSupported = false;
        // The earlier packageName is removed, so these details differ from the original only by
        // the offer token.
        store.catalogue.get("quiz_game_year_sub").remove("packageName");
        store.catalogue.get("quiz_game_year_sub").put("offerIdToken", "offer");
        assertRejected(activity, "reason 21");
    }

    @Test
    public void launchFlowPassesOnTheServicesRefusal() {
        store = PlayStoreDevice.install();
        // The details name a product that the store no longer sells, so the buy intent is refused.
        store.catalogue.put("quiz_game_year_sub", new JSONObject(Map.of("productId", "retired_sub", "type", "subs")));
        // Here the client supports everything, so the rejection is the service's own answer to the
        // buy intent request.
        assertRejected(launch(), "reason 23");
    }

    @Test
    public void launchFlowWithoutExtraParamsUsesTheLegacyBuyIntent() {
        store = PlayStoreDevice.install();
        PremiumScreenActivity activity = launch();
        activity.billingClient.extraParamsSupported = false;
        // With extra params off, the launch flow still obtains a BUY_INTENT through the plain
        // getBuyIntent request.
        assertNotNull(buyNow(activity).getParcelableExtra("BUY_INTENT"));
    }

    // acknowledgePurchase's checks.

    @Test
    public void acknowledgeSkipsPendingAndAlreadyAcknowledgedPurchases() throws Exception {
        store = PlayStoreDevice.install();
        PremiumScreenActivity activity = launch();
        String token = issuedToken();
        // Both tokens were really issued, so only the purchases' own state can keep the flag
        // unset.
        activity.acknowledgePurchase(purchase("purchaseState", 4, "acknowledged", false, "purchaseToken", token));
        activity.acknowledgePurchase(purchase("purchaseToken", token));
        // A false result waits the full second, which gives any background acknowledgement time to
        // land first.
        assertFalse(waitFor(this::premium));
    }

    @Test
    public void acknowledgeSendsTheTokenKeyBeforePurchaseToken() throws Exception {
        store = PlayStoreDevice.install();
        PremiumScreenActivity activity = launch();
        // The issued token sits under token while purchaseToken holds one never issued; the flag
        // is set only if token is the key read.
        activity.acknowledgePurchase(purchase("acknowledged", false, "token", issuedToken(), "purchaseToken", "unknown"));
        assertTrue(waitFor(this::premium));
    }

    @Test
    public void acknowledgeRefusesEmptyTokenUnreadyClientAndMissingApi9() throws Exception {
        store = PlayStoreDevice.install();
        PremiumScreenActivity activity = launch();
        String token = issuedToken();
        // The checks add one obstacle each, in this order: no token, then API 9 off, then a client
        // that is not ready.
        activity.acknowledgePurchase(purchase("acknowledged", false));
        assertTrue(logged("reason 26"));
        activity.billingClient.apiVersion9Supported = false;
        activity.acknowledgePurchase(purchase("acknowledged", false, "purchaseToken", token));
        assertTrue(logged("reason 27"));
        // State 0 makes isReady() false. The expected text ends with a space because BillingLogs
        // writes "reason 2 (", so the earlier "reason 26" and "reason 27" lines cannot match.
        activity.billingClient.connectionState = 0;
        activity.acknowledgePurchase(purchase("acknowledged", false, "purchaseToken", token));
        assertTrue(logged("failed with reason 2 "));
        assertFalse(waitFor(this::premium));
    }

    @Test
    public void refusedAcknowledgementStoresNoPremiumFlag() throws Exception {
        store = PlayStoreDevice.install();
        PremiumScreenActivity activity = launch();
        activity.acknowledgePurchase(purchase("acknowledged", false, "purchaseToken", "not-issued"));
        assertFalse(waitFor(this::premium));
    }

    private PremiumScreenActivity launch() {
        // setup() runs create, start and resume; a single idle then delivers the setup callback
        // posted to the main looper.
        PremiumScreenActivity activity = Robolectric.buildActivity(PremiumScreenActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Clicks Buy Now; the ProxyBillingActivity intent that the launch flow starts, or null. */
    private Intent buyNow(PremiumScreenActivity activity) {
        activity.buyNowButton.performClick();
        // A toast left from launch, such as "Billing is not available", ends this wait at once;
        // that is why assertRejected resets toasts before clicking.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        // peek leaves the intent queued; get takes it off the queue, or returns null when nothing
        // was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertRejected(PremiumScreenActivity activity, String reason) {
        ShadowToast.reset();
        assertNull(buyNow(activity));
        // logged searches every BillingClient line since the test began, so each step must expect
        // a reason that is not yet logged.
        assertTrue(logged(reason));
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
    }

    /** Runs ProxyBillingActivity, and gives it the store's purchase screen's answer. */
    private void answerPurchaseScreen(Intent proxyIntent) {
        ProxyBillingActivity proxy = Robolectric.buildActivity(ProxyBillingActivity.class, proxyIntent).create().get();
        Intent purchaseScreen = shadowOf(proxy).getNextStartedActivity();
        // The proxy gets request code 100 with RESULT_OK and the store's answer, which it passes
        // on to PurchaseUpdateHandler; idle delivers that callback.
        shadowOf(proxy).callOnActivityResult(100, Activity.RESULT_OK, store.purchaseScreenAnswer(purchaseScreen));
        idle();
    }

    private String issuedToken() throws Exception {
        store.setPaid(true);
        // An intent carrying only productId is enough for the store to issue a purchase, and paid
        // stays set for the rest of the test.
        Intent answer = store.purchaseScreenAnswer(new Intent().putExtra("productId", "quiz_game_year_sub"));
        return new JSONObject(answer.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST").get(0)).getString("purchaseToken");
    }

    /**
     * Alternating keys and values build the purchase JSON: ("acknowledged", false,
     * "purchaseToken", "t") gives {"acknowledged":false,"purchaseToken":"t"}. Keys must be Strings
     * and the count must be even, or the cast or the index throws.
     */
    private static Purchase purchase(Object... keysAndValues) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return new Purchase(json.toString());
    }

    private boolean premium() {
        return Paper.book().read("premium", false);
    }

    private static boolean logged(String text) {
        // This is a substring match, so "reason 2" alone would also match reason 26 or 27.
        return ShadowLog.getLogsForTag("BillingClient").stream().anyMatch(item -> item.msg.contains(text));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while background billing work finishes, until the condition holds or a second passes. */
    private static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 1000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        return condition.getAsBoolean();
    }
}
