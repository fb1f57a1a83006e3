/*
 * Shows the premium subscription screen and buys one yearly subscription through Google Play
 * Billing by working directly on the billing client's fields and tasks. onCreate builds a
 * BillingClientCore, keeps it in billingClient and starts binding to the Play Store billing
 * service, and a BillingSetupHandler gets the setup outcome. A buy click queries the
 * subscription's details, checks them and fills PurchaseFlowParams, then checks the client's
 * connection and feature flags. It then runs a buy-intent task off the calling thread and opens
 * ProxyBillingActivity with the PendingIntent it returns. Once a purchases listener is present,
 * each refusal by these checks is logged on the client and sent through notifyPurchasesUpdated.
 * acknowledgePurchase sends an acknowledgement with an AcknowledgeListener attached, and that
 * listener writes the premium flag when the response code is zero.
 */
package com.quiz.trivia.generalknowledge.quizgame;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgeTask;
import com.android.billingclient.api.AcknowledgeTimeoutTask;
import com.android.billingclient.api.BillingClientCore;
import com.android.billingclient.api.BillingClientOptions;
import com.android.billingclient.api.BillingLogs;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.LaunchFlowTask;
import com.android.billingclient.api.LegacyBuyIntentTask;
import com.android.billingclient.api.PlayServiceConnection;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsCallback;
import com.android.billingclient.api.SkuQueryParams;
import com.google.android.gms.internal.play_billing.BillingHelper;
import com.google.android.gms.internal.play_billing.BillingLogEvent;
import com.google.common.collect.ImmutableList;

import base.BaseActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import listeners.BillingSetupHandler;
import listeners.CancelClickListener;
import listeners.PrivacyClickListener;
import listeners.PurchaseUpdateHandler;
import listeners.RestartClickListener;

import org.json.JSONObject;

/**
 * Extends BaseActivity; the layout has to provide the cancl_btn, yearlyprice, buy_now_btn and
 * tv_privacy ids, because a missing id makes findViewById return null and the listener setup below
 * then fails.
 */
public class PremiumScreenActivity extends BaseActivity {

    /**
     * Both buttons are looked up in onCreate, and the click listener on buyNowButton starts the
     * whole purchase path below.
     */
    public TextView cancelButton, buyNowButton;

    /**
     * Set in onCreate right after it is built, and shared by the buy-button callback and
     * acknowledgePurchase; both read its readiness and feature flags, so it must exist before a
     * click or an acknowledgement comes in.
     */
    public BillingClientCore billingClient;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium_screen);
        // Paper has to be initialised before any Paper.book() call, including the write
        // AcknowledgeListener makes after an acknowledgement, so this runs before the billing
        // client is created.
        Paper.init(this);
        // Views are bound after setContentView, which must come first for findViewById to find
        // them.
        cancelButton = findViewById(R.id.cancl_btn);
        TextView pricingTxt = findViewById(R.id.yearlyprice);

        buyNowButton = findViewById(R.id.buy_now_btn);

      // Each click builds a fresh query and purchase request; nothing from an earlier click is
      // kept.
      buyNowButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

              SkuQueryParams.Builder paramsBuilder = new SkuQueryParams.Builder();
              // The query names one subscription product id with type subs, so the response is
              // expected to describe just that item.
              List skuList = Arrays.asList(new String[]{"quiz_game_year_sub"});
              paramsBuilder.skuList = new ArrayList<>(skuList);
              paramsBuilder.skuType = "subs";
              SkuQueryParams params = paramsBuilder.build();

                  // The callback gets the result asynchronously. Everything from the checks
                  // through launching the purchase runs inside it, and its early returns only
                  // leave this callback.
                  billingClient.querySkuDetailsAsync(params, new SkuDetailsCallback() {
                      @Override
                      public void onSkuDetailsResponse(BillingResult billingResult,
                                                       ArrayList<SkuDetails> skuDetailsList) {
                         // Process the result.
                          if (billingResult.responseCode == 0) {

                              // Only the first returned entry is bought; a successful response is
                              // taken to hold at least one entry.
                              SkuDetails skuDetails = skuDetailsList.get(0);

                              // The purchase list is rebuilt to hold exactly that one entry, and
                              // the checks below inspect this list.
                              ArrayList<SkuDetails> flowSkuDetailsList =new ArrayList<>();
                              flowSkuDetailsList.add(skuDetails);


                              // An empty list or a null entry is refused with
                              // IllegalArgumentException, which is thrown out of the callback
                              // instead of being reported through the billing listener.
                              boolean containsItemList = flowSkuDetailsList != null && !flowSkuDetailsList.isEmpty();
                              if (!containsItemList) {
                                  throw new IllegalArgumentException("Details of the products must be provided.");
                              }
                              if (flowSkuDetailsList.contains(null)) {
                                  throw new IllegalArgumentException("SKU cannot be null.");
                              }
                              // In a list of several items, all must share one type and one
                              // package name, unless either side is play_pass_subs. With the
                              // single entry built above, size is 1 and both loops are skipped.
                              boolean containsMoreThanOneItem = flowSkuDetailsList.size() > 1;
                              if (containsMoreThanOneItem) {
                                  SkuDetails firstDetails = flowSkuDetailsList.get(0);
                                  String firstType = firstDetails.getType();
                                  for (int i = 0; i < flowSkuDetailsList.size(); i++) {
                                      SkuDetails details = flowSkuDetailsList.get(i);
                                      if (!firstType.equals("play_pass_subs") && !details.getType().equals("play_pass_subs") && !firstType.equals(details.getType())) {
                                          throw new IllegalArgumentException("SKUs should have the same type.");
                                      }
                                  }
                                  String firstPackageName = firstDetails.parsedJson.optString("packageName");
                                  for (int i = 0; i < flowSkuDetailsList.size(); i++) {
                                      SkuDetails details = flowSkuDetailsList.get(i);
                                      if (!firstType.equals("play_pass_subs") && !details.getType().equals("play_pass_subs") && !firstPackageName.equals(details.parsedJson.optString("packageName"))) {
                                          throw new IllegalArgumentException("All SKUs must have the same package name.");
                                      }
                                  }
                              }

                              // The flow parameters describe a plain new purchase: no account or
                              // profile ids, no upgrade data and no personalised offer.
                              PurchaseFlowParams flowParams = new PurchaseFlowParams();
                              // True only when the first entry's JSON has a non-empty packageName.
                              // It then counts as an extra parameter and can later lead to API
                              // version 15.
                              flowParams.hasPackageName = containsItemList && !flowSkuDetailsList.get(0).parsedJson.optString("packageName").isEmpty();
                              flowParams.accountId = null;
                              flowParams.profileId = null;
                              int hasOldSku = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                              boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                              if (hasOldSku != 0 && hasExternalTransactionId) {
                                  throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                              }
                              // A proration mode of zero, with a null token and a null transaction
                              // id, means no subscription replacement is asked for, so none of the
                              // replacement extras are added later.
                              PurchaseFlowParams.UpdateParams updateParams = new PurchaseFlowParams.UpdateParams();
                              updateParams.oldPurchaseToken = null;
                              updateParams.prorationMode = 0;
                              updateParams.originalTransactionId = null;
                              flowParams.updateParams = updateParams;
                              flowParams.skuDetailsList = new ArrayList<>(flowSkuDetailsList);
                              flowParams.personalizedOffer = false;
                              // An empty product list keeps the flow on the SkuDetails path. This
                              // is why the ProductDetails check passes and why version 17 is not
                              // chosen.
                              flowParams.productParamsList = ImmutableList.of();

                              // Launch the purchase flow for the queried subscription.
                              PremiumScreenActivity activity = PremiumScreenActivity.this;
                              BillingClientCore currentClient = activity.billingClient;
                              // The launch goes ahead only when the client has a purchases
                              // receiver with a listener, since every refusal below is sent
                              // through notifyPurchasesUpdated; without one, the else branch only
                              // logs the failure.
                              if (currentClient.purchasesReceiver != null && currentClient.purchasesReceiver.listener != null) {
                                  BillingResult rejection;
                                  BillingLogEvent logEvent;
                                  // A client that is not connected is refused with
                                  // SERVICE_DISCONNECTED and falls through to the shared
                                  // log-and-notify step after the if.
                                  if (!currentClient.isReady()) {
                                      rejection = BillingResults.SERVICE_DISCONNECTED;
                                      logEvent = BillingLogs.failure(2, 2, rejection);
                                  } else {
                                      // Copies the SKU list and takes the first SKU and the first
                                      // product; the first SKU supplies the product id and type
                                      // passed to the launch task.
                                      ArrayList<SkuDetails> skus = new ArrayList<>();
                                      skus.addAll(flowParams.skuDetailsList);
                                      ImmutableList<PurchaseFlowParams.ProductParams> products = flowParams.productParamsList;
                                      Iterator<SkuDetails> skuIterator = skus.iterator();
                                      SkuDetails firstSku = skuIterator.hasNext() ? skuIterator.next() : null;
                                      Iterator<PurchaseFlowParams.ProductParams> productIterator = products.iterator();
                                      PurchaseFlowParams.ProductParams firstProduct = productIterator.hasNext() ? productIterator.next() : null;
                                      if (firstSku == null) {
                                          throw new NullPointerException();
                                      }
                                      // For the query above, sku is the productId field of the
                                      // returned JSON and skuType is the entry's type, expected to
                                      // be subs.
                                      String sku = firstSku.parsedJson.optString("productId");
                                      String skuType = firstSku.getType();
                                      // Items that are not subscriptions pass straight through. A
                                      // subscription needs subscriptionsSupported, otherwise
                                      // control drops to the SUBSCRIPTIONS_NOT_SUPPORTED branch
                                      // after this block.
                                      if (!skuType.equals("subs") || currentClient.subscriptionsSupported) {
                                          PurchaseFlowParams.UpdateParams update;
                                          int hasExtraParams;
                                          // Any account id, profile id, transaction id, non-zero
                                          // proration mode, package name or personalised offer
                                          // marks the request as carrying extra parameters.
                                          // Example: a returned SKU with packageName set makes
                                          // hasPackageName true, so hasExtraParams becomes 1 even
                                          // though every other field is empty; on a client without
                                          // extraParamsSupported that ends in reason 18.
                                          if (flowParams.accountId == null && flowParams.profileId == null
                                                  && (update = flowParams.updateParams).originalTransactionId == null
                                                  && update.prorationMode == 0 && !flowParams.hasPackageName
                                                  && !flowParams.personalizedOffer) {
                                              hasExtraParams = 0;
                                          } else {
                                              hasExtraParams = 1;
                                          }
                                          int reason;
                                          BillingResult error;
                                          // The three feature checks are tried in order, and the
                                          // first one that fails sets the log reason and result.
                                          // The refusals 18, 19 and 20 all end at the shared
                                          // logFailure and notifyPurchasesUpdated calls below.
                                          if (hasExtraParams != 0 && !currentClient.extraParamsSupported) {
                                              BillingHelper.logWarning("BillingClient", "Current client doesn't support extra params for buy intent.");
                                              reason = 18;
                                              error = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED;
                                          } else if (skus.size() > 1 && !currentClient.multiItemSupported) {
                                              BillingHelper.logWarning("BillingClient", "Current client doesn't support multi-item purchases.");
                                              reason = 19;
                                              error = BillingResults.MULTI_ITEM_NOT_SUPPORTED;
                                          } else {
                                              // With the empty product list this holds for any
                                              // client, so the launch path runs unless an earlier
                                              // check failed.
                                              if (products.isEmpty() || currentClient.productDetailsSupported) {
                                                  Activity launchActivity;
                                                  int failReason;
                                                  BillingResult failResult;
                                                  int errorReason;
                                                  Callable task;
                                                  // Clients that support extra params get a
                                                  // LaunchFlowTask fed with the extras Bundle built
                                                  // here; other clients fall back to a
                                                  // LegacyBuyIntentTask that carries only the SKU and
                                                  // its type.
                                                  if (currentClient.extraParamsSupported) {
                                                      boolean pendingPurchases = currentClient.apiVersion9Supported;
                                                      boolean alternativeBilling = currentClient.alternativeBillingEnabled;
                                                      String version = currentClient.libraryVersion;
                                                      // Every request carries the library version. Each
                                                      // remaining key is added only when its value is set,
                                                      // so options that are absent are left out of the
                                                      // Bundle instead of being sent empty.
                                                      Bundle extras = new Bundle();
                                                      extras.putString("playBillingLibraryVersion", version);
                                                      int prorationMode = flowParams.updateParams.prorationMode;
                                                      if (prorationMode != 0) {
                                                          extras.putInt("prorationMode", prorationMode);
                                                      }
                                                      if (!TextUtils.isEmpty(flowParams.accountId)) {
                                                          extras.putString("accountId", flowParams.accountId);
                                                      }
                                                      if (!TextUtils.isEmpty(flowParams.profileId)) {
                                                          extras.putString("obfuscatedProfileId", flowParams.profileId);
                                                      }
                                                      if (flowParams.personalizedOffer) {
                                                          extras.putBoolean("isOfferPersonalizedByDeveloper", true);
                                                      }
                                                      if (!TextUtils.isEmpty(null)) {
                                                          extras.putStringArrayList("skusToReplace",
                                                                  new ArrayList<>(Arrays.asList(new String[]{null})));
                                                      }
                                                      if (!TextUtils.isEmpty(flowParams.updateParams.oldPurchaseToken)) {
                                                          extras.putString("oldSkuPurchaseToken", flowParams.updateParams.oldPurchaseToken);
                                                      }
                                                      if (!TextUtils.isEmpty(null)) {
                                                          extras.putString("oldSkuPurchaseId", null);
                                                      }
                                                      if (!TextUtils.isEmpty(flowParams.updateParams.originalTransactionId)) {
                                                          extras.putString("originalExternalTransactionId", flowParams.updateParams.originalTransactionId);
                                                      }
                                                      if (!TextUtils.isEmpty(null)) {
                                                          extras.putString("paymentsPurchaseParams", null);
                                                      }
                                                      // These two flags copy client settings read above,
                                                      // not anything from flowParams.
                                                      if (pendingPurchases) {
                                                          extras.putBoolean("enablePendingPurchases", true);
                                                      }
                                                      if (alternativeBilling) {
                                                          extras.putBoolean("enableAlternativeBilling", true);
                                                      }
                                                      List productList;
                                                      ArrayList<String> additionalSkus;
                                                      ArrayList<String> additionalSkuTypes;
                                                      if (!skus.isEmpty()) {
                                                          ArrayList<String> detailsTokens = new ArrayList<>();
                                                          ArrayList<String> offerIdTokens = new ArrayList<>();
                                                          ArrayList<String> offerIds = new ArrayList<>();
                                                          ArrayList<Integer> offerTypes = new ArrayList<>();
                                                          launchActivity = activity;
                                                          ArrayList<String> serializedDocIds = new ArrayList<>();
                                                          boolean hasOfferIdToken = false;
                                                          boolean hasOfferId = false;
                                                          int hasOfferType = 0;
                                                          boolean hasDocId = false;
                                                          // Offer token, offer id, offer type and serialized
                                                          // doc id each get one entry per SKU even when empty,
                                                          // so position i in each list matches skus.get(i).
                                                          // Only skuDetailsTokens drops empty values and can
                                                          // be shorter.
                                                          for (SkuDetails details : skus) {
                                                              if (!details.parsedJson.optString("skuDetailsToken").isEmpty()) {
                                                                  detailsTokens.add(details.parsedJson.optString("skuDetailsToken"));
                                                              }
                                                              String offerIdToken = details.parsedJson.optString("offerIdToken");
                                                              if (offerIdToken.isEmpty()) {
                                                                  // A missing offerIdToken is looked up again under
                                                                  // the offer_id_token key before it is recorded.
                                                                  offerIdToken = details.parsedJson.optString("offer_id_token");
                                                              }
                                                              String offerId = details.parsedJson.optString("offer_id");
                                                              int offerType = details.parsedJson.optInt("offer_type");
                                                              String docId = details.parsedJson.optString("serializedDocid");
                                                              offerIdTokens.add(offerIdToken);
                                                              hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                              offerIds.add(offerId);
                                                              hasOfferId |= !TextUtils.isEmpty(offerId);
                                                              offerTypes.add(Integer.valueOf(offerType));
                                                              // The int works as a flag: once any SKU has a
                                                              // non-zero offer_type it stays 1.
                                                              hasOfferType |= offerType != 0 ? 1 : 0;
                                                              hasDocId |= !TextUtils.isEmpty(docId);
                                                              serializedDocIds.add(docId);
                                                          }
                                                          productList = products;
                                                          // Each list is attached only when at least one SKU
                                                          // gave a non-empty value, so a SKU with none of
                                                          // these fields adds none of these keys.
                                                          if (!detailsTokens.isEmpty()) {
                                                              extras.putStringArrayList("skuDetailsTokens", detailsTokens);
                                                          }
                                                          if (hasOfferIdToken) {
                                                              extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                          }
                                                          if (hasOfferId) {
                                                              extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                                          }
                                                          if (hasOfferType != 0) {
                                                              extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                                          }
                                                          if (hasDocId) {
                                                              extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                                          }
                                                          // The first SKU goes as the task's sku argument, and
                                                          // only entries from index 1 on go into
                                                          // additionalSkus and additionalSkuTypes. Example:
                                                          // three SKUs give two lists of two entries each.
                                                          if (skus.size() > 1) {
                                                              additionalSkus = new ArrayList<>(skus.size() - 1);
                                                              additionalSkuTypes = new ArrayList<>(skus.size() - 1);
                                                              for (int index = 1; index < skus.size(); index++) {
                                                                  additionalSkus.add(skus.get(index).parsedJson.optString("productId"));
                                                                  additionalSkuTypes.add(skus.get(index).getType());
                                                              }
                                                              extras.putStringArrayList("additionalSkus", additionalSkus);
                                                              extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                          }
                                                      } else {
                                                          launchActivity = activity;
                                                          productList = products;
                                                          additionalSkus = new ArrayList<>(productList.size() - 1);
                                                          additionalSkuTypes = new ArrayList<>(productList.size() - 1);
                                                          ArrayList<String> detailsTokens = new ArrayList<>();
                                                          ArrayList<String> offerIdTokens = new ArrayList<>();
                                                          ArrayList<String> serializedDocIds = new ArrayList<>();
                                                          if (productList.size() > 0) {
                                                              throw new NullPointerException();
                                                          }
                                                          extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                          if (!detailsTokens.isEmpty()) {
                                                              extras.putStringArrayList("skuDetailsTokens", detailsTokens);
                                                          }
                                                          if (!serializedDocIds.isEmpty()) {
                                                              extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                                          }
                                                          if (!additionalSkus.isEmpty()) {
                                                              extras.putStringArrayList("additionalSkus", additionalSkus);
                                                              extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                          }
                                                      }
                                                      // An offer token list in the request needs
                                                      // offerTokensSupported. Otherwise the purchase is
                                                      // refused with reason 21, and the callback returns
                                                      // before any task is built.
                                                      if (extras.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !currentClient.offerTokensSupported) {
                                                          failReason = 21;
                                                          failResult = BillingResults.OFFER_TOKEN_NOT_SUPPORTED;
                                                          currentClient.logFailure(BillingLogs.failure(failReason, 2, failResult));
                                                          currentClient.notifyPurchasesUpdated(failResult);
                                                          return;
                                                      }
                                                      int hasSkuPackage;
                                                      // hasSkuPackage records whether the first SKU named
                                                      // a package; it is the input for choosing API
                                                      // version 15 below.
                                                      if (!TextUtils.isEmpty(firstSku.parsedJson.optString("packageName"))) {
                                                          extras.putString("skuPackageName", firstSku.parsedJson.optString("packageName"));
                                                          hasSkuPackage = 1;
                                                      } else {
                                                          if (firstProduct != null) {
                                                              throw new NullPointerException();
                                                          }
                                                          hasSkuPackage = 0;
                                                      }
                                                      if (!TextUtils.isEmpty(null)) {
                                                          extras.putString("accountName", null);
                                                      }
                                                      // When this activity was itself started with a
                                                      // PROXY_PACKAGE extra, that package name and its
                                                      // installed versionName are passed on. A package
                                                      // that is not installed is sent with the text
                                                      // package not found, and the launch goes on.
                                                      Intent launchIntent = launchActivity.getIntent();
                                                      // A null intent only logs a warning; the launch goes
                                                      // on without proxy extras.
                                                      if (launchIntent == null) {
                                                          BillingHelper.logWarning("BillingClient", "Activity's intent is null.");
                                                      } else if (!TextUtils.isEmpty(launchIntent.getStringExtra("PROXY_PACKAGE"))) {
                                                          String proxyPackage = launchIntent.getStringExtra("PROXY_PACKAGE");
                                                          extras.putString("proxyPackage", proxyPackage);
                                                          try {
                                                              extras.putString("proxyPackageVersion",
                                                                      currentClient.context.getPackageManager()
                                                                              .getPackageInfo(proxyPackage, 0).versionName);
                                                          } catch (PackageManager.NameNotFoundException e) {
                                                              extras.putString("proxyPackageVersion", "package not found");
                                                          }
                                                      }
                                                      // Pick the billing API version the buy intent request is sent with.
                                                      int apiVersion = currentClient.productDetailsSupported && !productList.isEmpty() ? 17
                                                              : currentClient.skuPackageNameSupported && hasSkuPackage != 0 ? 15
                                                              : currentClient.apiVersion9Supported ? 9 : 6;
                                                      errorReason = 78;
                                                      // The API version chosen above goes with the
                                                      // request. Since productList is empty here, it is 15
                                                      // when skuPackageNameSupported is set and the first
                                                      // SKU named a package, else 9 when
                                                      // apiVersion9Supported is set, else 6. errorReason
                                                      // (78 here, 80 for the legacy task) is the log code
                                                      // used when no response Bundle comes back.
                                                      task = new LaunchFlowTask(currentClient, apiVersion, sku, skuType, flowParams, extras);
                                                  } else {
                                                      launchActivity = activity;
                                                      errorReason = 80;
                                                      task = new LegacyBuyIntentTask(currentClient, sku, skuType);
                                                  }
                                                  // The task is sent off with a 5000 ms limit and the
                                                  // main handler. A null Future means it could not be
                                                  // sent off, and this is reported as
                                                  // SERVICE_DISCONNECTED with reason 25.
                                                  Future future = currentClient.runAsync(task, 5000L, null, currentClient.mainHandler);
                                                  try {
                                                      if (future == null) {
                                                          BillingResult unavailable = BillingResults.SERVICE_DISCONNECTED;
                                                          currentClient.logFailure(BillingLogs.failure(25, 2, unavailable));
                                                          currentClient.notifyPurchasesUpdated(unavailable);
                                                          return;
                                                      }
                                                      // get blocks the thread running this callback for up
                                                      // to 5000 ms; running out of time lands in the
                                                      // TimeoutException branch below.
                                                      Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                      int responseCode = BillingHelper.getResponseCode(response, "BillingClient");
                                                      String debugMessage = BillingHelper.getDebugMessage(response, "BillingClient");
                                                      // A non-zero code from the Bundle is turned into a
                                                      // BillingResult with the Bundle's debug message and
                                                      // reported. The log reason is 23 when a Bundle
                                                      // arrived and the errorReason of the task when it
                                                      // was null.
                                                      if (responseCode != 0) {
                                                          BillingHelper.logWarning("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                                          BillingResult result = BillingResults.of(responseCode, debugMessage);
                                                          currentClient.logFailure(BillingLogs.failure(response != null ? 23 : errorReason, 2, result));
                                                          currentClient.notifyPurchasesUpdated(result);
                                                          return;
                                                      }
                                                      // On success, the PendingIntent stored under
                                                      // BUY_INTENT is handed to ProxyBillingActivity,
                                                      // which this activity starts.
                                                      Intent intent = new Intent(launchActivity, ProxyBillingActivity.class);
                                                      intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                                      launchActivity.startActivity(intent);
                                                  } catch (TimeoutException | CancellationException e) {
                                                      BillingHelper.logWarning("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                                      failReason = 4;
                                                      failResult = BillingResults.SERVICE_TIMEOUT;
                                                      currentClient.logFailure(BillingLogs.failure(failReason, 2, failResult));
                                                      currentClient.notifyPurchasesUpdated(failResult);
                                                      return;
                                                  } catch (Exception e) {
                                                      BillingHelper.logWarning("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                                      failReason = 5;
                                                      failResult = BillingResults.SERVICE_DISCONNECTED;
                                                      currentClient.logFailure(BillingLogs.failure(failReason, 2, failResult));
                                                      currentClient.notifyPurchasesUpdated(failResult);
                                                      return;
                                                  }
                                                  // Reached only after the billing activity has been
                                                  // started; it skips the shared failure reporting
                                                  // below.
                                                  return;
                                              }
                                              // Reached only when products were given but the
                                              // client lacks productDetailsSupported.
                                              BillingHelper.logWarning("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                              reason = 20;
                                              error = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                                          }
                                          // Shared exit for the extra-params, multi-item and
                                          // product-details refusals: the chosen reason and result
                                          // are logged and sent to the purchases listener.
                                          currentClient.logFailure(BillingLogs.failure(reason, 2, error));
                                          currentClient.notifyPurchasesUpdated(error);
                                          return;
                                      }
                                      BillingHelper.logWarning("BillingClient", "Current client doesn't support subscriptions.");
                                      rejection = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                                      logEvent = BillingLogs.failure(9, 2, rejection);
                                  }
                                  // Common step for the not-ready case and the
                                  // subscriptions-not-supported case; both set rejection and
                                  // logEvent before reaching it.
                                  currentClient.logFailure(logEvent);
                                  currentClient.notifyPurchasesUpdated(rejection);
                              } else {
                                  // Without a purchases listener nothing could receive the
                                  // outcome, so the missing-listener result is only logged and no
                                  // purchase starts.
                                  currentClient.logFailure(BillingLogs.failure(12, 2, BillingResults.NO_PURCHASES_LISTENER));
                              }

                          }
                          else{
                              // Any non-zero response code from the query ends here with a short
                              // toast and no purchase attempt.
                              Toast.makeText(PremiumScreenActivity.this,"Cannot Remove ads",Toast.LENGTH_SHORT).show();
                          }
                      }

                  });
          }
      });


        // The client is built with default options, this activity and a PurchaseUpdateHandler. It
        // is stored in billingClient before connecting, so later clicks reuse the same instance.
        BillingClientOptions options = new BillingClientOptions();
        final PurchaseUpdateHandler listener = new PurchaseUpdateHandler(this);

        BillingClientCore client = new BillingClientCore(options, this, listener);
        billingClient = client;
        // setupListener gets the outcome directly in each branch below, except after a successful
        // bind, where it is handed to the PlayServiceConnection instead.
        BillingSetupHandler setupListener = new BillingSetupHandler(this);

      //   Establish a connection to Google Play.
        connect:
        {
            // The labeled block lets a successful bind jump past the failure reporting with break
            // connect.
            BillingResult setupResult;
            if (!client.isReady()) {
                // reason starts at 1 and keeps that value when a service is found but its
                // serviceInfo is null, since neither inner branch then runs; that case still ends
                // as BILLING_UNAVAILABLE.
                int reason = 1;
                BillingResult errorResult;
                // connectionState 1 is treated as a connection already in progress and 3 as a
                // closed client; neither one tries a new bind.
                if (client.connectionState == 1) {
                    BillingHelper.logWarning("BillingClient", "Client is already in the process of connecting to billing service.");
                    errorResult = BillingResults.ALREADY_CONNECTING;
                    client.logFailure(BillingLogs.failure(37, 6, errorResult));
                    setupListener.onSetupFinished(errorResult);
                } else if (client.connectionState != 3) {
                    // Setting state 1 before binding makes a repeated call during the bind take
                    // the already-connecting branch.
                    client.connectionState = 1;
                    BillingHelper.logInfo("BillingClient", "Starting in-app billing setup.");
                    client.serviceConnection = new PlayServiceConnection(client, setupListener);
                    // The bind intent is limited to the Play Store package. The resolved service
                    // must also belong to that package and have a class name before an explicit
                    // component is set.
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    List<ResolveInfo> services = client.context.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String className = serviceInfo.name;
                            if ("com.android.vending".equals(packageName) && className != null) {
                                ComponentName component = new ComponentName(packageName, className);
                                Intent bindIntent = new Intent(intent);
                                bindIntent.setComponent(component);
                                bindIntent.putExtra("playBillingLibraryVersion", client.libraryVersion);
                                // bindService returning true only means the bind request was
                                // accepted. The setup result is left to the service connection, so
                                // onSetupFinished is not called on this path.
                                if (client.context.bindService(bindIntent, client.serviceConnection, Context.BIND_AUTO_CREATE)) {
                                    BillingHelper.logInfo("BillingClient", "Service was bonded successfully.");
                                    break connect;
                                }
                                BillingHelper.logWarning("BillingClient", "Connection to Billing service is blocked.");
                                reason = 39;
                            } else {
                                BillingHelper.logWarning("BillingClient", "The device doesn't have valid Play Store.");
                                reason = 40;
                            }
                        }
                    } else {
                        // An empty or null service list is the third kind of failure; all three
                        // kinds fall through to the unavailable report below.
                        reason = 41;
                    }
                    // Any failed bind resets the state to 0, so a later setup attempt is not taken
                    // for one still in progress.
                    client.connectionState = 0;
                    BillingHelper.logInfo("BillingClient", "Billing service unavailable on device.");
                    setupResult = BillingResults.BILLING_UNAVAILABLE;
                    client.logFailure(BillingLogs.failure(reason, 6, setupResult));
                    setupListener.onSetupFinished(setupResult);
                } else {
                    BillingHelper.logWarning("BillingClient",
                            "Client was already closed and can't be reused. Please create another instance.");
                    errorResult = BillingResults.SERVICE_DISCONNECTED;
                    client.logFailure(BillingLogs.failure(38, 6, errorResult));
                    setupListener.onSetupFinished(errorResult);
                }
            } else {
                // A client that is already connected is reported as ALREADY_CONNECTED, with a
                // success log and no new bind.
                BillingHelper.logInfo("BillingClient", "Service connection is valid. No need to re-initialize.");
                client.logSuccess(BillingLogs.success(6));
                setupResult = BillingResults.ALREADY_CONNECTED;
                setupListener.onSetupFinished(setupResult);
            }
        }


        findViewById(R.id.tv_privacy).setOnClickListener(new PrivacyClickListener(this));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Cancelling opens MainActivity and finishes this screen, so Back from there does
                // not return to the premium screen.
                Intent intent = new Intent(PremiumScreenActivity.this, MainActivity.class);
                PremiumScreenActivity.this.startActivity(intent);
                PremiumScreenActivity.this.finish();
            }
        });


    }

    /**
     * Acknowledges a purchase that is not in purchaseState 4 and whose JSON says acknowledged is
     * false. A missing purchaseState defaults to 1 and counts as purchased, while a missing
     * acknowledged flag defaults to true and skips the request. The token comes from token,
     * falling back to purchaseToken; with neither key it is empty and the request is refused as
     * INVALID_PURCHASE_TOKEN. Only a submitted AcknowledgeTask carries the AcknowledgeListener,
     * and each refusal here is only logged through logFailure.
     */
    public final void acknowledgePurchase(Purchase purchase) {
        boolean purchased;
        if (purchase.parsedJson.optInt("purchaseState", 1) == 4) {
            purchased = false;
        } else {
            purchased = true;
        }
        if (purchased) {
            if (!purchase.parsedJson.optBoolean("acknowledged", true)) {
                JSONObject purchaseJson = purchase.parsedJson;
                String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams ackParams = new AcknowledgePurchaseParams();
                ackParams.purchaseToken = token;
                AcknowledgeListener listener = new AcknowledgeListener();
                BillingClientCore client = billingClient;
                BillingResult billingResult;
                BillingLogEvent logEvent;
                // The checks run in order: client not connected, empty token, then no
                // apiVersion9Supported. Each one picks a result and a log event for the logFailure
                // call after the chain.
                if (!client.isReady()) {
                    billingResult = BillingResults.SERVICE_DISCONNECTED;
                    logEvent = BillingLogs.failure(2, 3, billingResult);
                } else if (TextUtils.isEmpty(ackParams.purchaseToken)) {
                    BillingHelper.logWarning("BillingClient", "Please provide a valid purchase token.");
                    billingResult = BillingResults.INVALID_PURCHASE_TOKEN;
                    logEvent = BillingLogs.failure(26, 3, billingResult);
                } else if (!client.apiVersion9Supported) {
                    billingResult = BillingResults.ACKNOWLEDGE_NOT_SUPPORTED;
                    logEvent = BillingLogs.failure(27, 3, billingResult);
                } else if (client.runAsync(new AcknowledgeTask(client, ackParams, listener), 30000L, new AcknowledgeTimeoutTask(client, 0, listener), client.resolveHandler()) == null) {
                    logEvent = BillingLogs.failure(25, 3, client.submitFailureResult());
                } else {
                    // A task that was sent off returns at once without logging; nothing here waits
                    // for the acknowledgement.
                    return;
                }
                client.logFailure(logEvent);
            }
        }
    }



    /**
     * Builds and shows a modal payment alert over the given screen. setCancelable(false) means
     * Back and touches outside do not close it, so the dialog depends on its two buttons, whose
     * listeners both get the dialog.
     */
    public static void showPaymentDialog(PremiumScreenActivity context){

        Dialog dialog = new Dialog(context);
        // requestWindowFeature has to run before setContentView. The transparent window background
        // lets the layout's own shape show without the default frame.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.payment_alert_dialog);

        TextView cancel, restartGame;

        cancel = dialog.findViewById(R.id.cancel);
        restartGame = dialog.findViewById(R.id.restart_btn);

        cancel.setOnClickListener(new CancelClickListener(dialog));

        restartGame.setOnClickListener(new RestartClickListener(context,dialog));


        dialog.show();


    }
}
