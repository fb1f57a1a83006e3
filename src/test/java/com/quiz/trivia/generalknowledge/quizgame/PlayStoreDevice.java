/*
 * Creates one InAppBillingService with the yearly subscription in its catalogue and wires it into
 * the Robolectric application twice. The package manager resolves the billing BIND action in the
 * com.android.vending package to its component, and binding that component hands back the same
 * object. It returns the service so tests can edit the catalogue or mark purchases paid.
 */
package com.quiz.trivia.generalknowledge.quizgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.android.vending.billing.InAppBillingService;

import java.util.Map;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the device's part for the start and the tests: installs the Play Store's billing service stand-in,
 * selling the yearly subscription, where the premium screen's connect finds and binds it.
 */
public final class PlayStoreDevice {

    public static InAppBillingService install() {
        Application application = RuntimeEnvironment.getApplication();
        InAppBillingService store = new InAppBillingService(application);
        // Tests fetch this entry by its key and edit its JSON in place to steer the launch flow.
        store.catalogue.put("quiz_game_year_sub", new JSONObject(Map.of("productId", "quiz_game_year_sub",
                "type", "subs", "price", "$4.99", "title", "Remove ads for one year")));
        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.packageName = "com.android.vending";
        serviceInfo.name = InAppBillingService.class.getName();
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = serviceInfo;
        Intent bindIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(bindIntent, resolveInfo);
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(serviceInfo.packageName, serviceInfo.name), store);
        return store;
    }
}
