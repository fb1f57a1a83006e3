/*
 * Handles the payment dialog's Restart: it closes the dialog, opens MainActivity as the only
 * screen of a new task and finishes the premium screen.
 */
package listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quiz.trivia.generalknowledge.quizgame.MainActivity;
import com.quiz.trivia.generalknowledge.quizgame.PremiumScreenActivity;

public final class RestartClickListener implements View.OnClickListener {

    private final PremiumScreenActivity activity;
    private final Dialog dialog;

    public RestartClickListener(PremiumScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first keeps the dialog from staying attached to a window that is about to go
        // away.
        dialog.dismiss();
        // The game starts again in a fresh task, without the screens that came before.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
