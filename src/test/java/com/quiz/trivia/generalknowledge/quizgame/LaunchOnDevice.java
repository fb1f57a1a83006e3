/*
 * Finds the manifest's launcher through the package manager's launch intent, loads that class by
 * reflection and builds it with Robolectric. It then walks the decor view tree, printing the
 * visible text, and for the premium screen it also prints whether billing is ready.
 */
package com.quiz.trivia.generalknowledge.quizgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): installs the Play Store stand-in on the Robolectric device, launches the manifest's
 * launcher activity and prints what the screen shows. Asserts nothing; not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchOnDevice {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // This must come before the activity is built, because the premium screen connects while
        // it starts and binds only what is registered by then.
        PlayStoreDevice.install();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // The cast is unchecked, so it cannot fail here; Class.forName throws if the named class
        // is not on the test classpath.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        // Runs callbacks posted to the main looper, such as the billing setup result, before the
        // screen is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Launched " + screen.getSimpleName() + ". The screen shows:");
        print(activity.getWindow().getDecorView());
        if (activity instanceof PremiumScreenActivity) {
            System.out.println("Billing connected: " + ((PremiumScreenActivity) activity).billingClient.isReady());
        }
    }

    /**
     * Depth-first: a view that is not VISIBLE hides its whole subtree, and Buttons print too
     * because they extend TextView.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
