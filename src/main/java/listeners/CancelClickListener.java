/*
 * Closes the dialog it was built with whenever the view it is set on is clicked, as the payment
 * dialog's Cancel does.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
