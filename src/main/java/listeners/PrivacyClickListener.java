/*
 * Opens the address in the privacy_policy_url string resource with an ACTION_VIEW intent, started
 * from the premium screen when its view is clicked, so any app that handles the address shows it.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quiz.trivia.generalknowledge.quizgame.PremiumScreenActivity;
import com.quiz.trivia.generalknowledge.quizgame.R;

public final class PrivacyClickListener implements View.OnClickListener {

    private final PremiumScreenActivity activity;

    public PrivacyClickListener(PremiumScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}
