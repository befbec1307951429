package com.app.helper;

import android.app.Activity;
import android.content.DialogInterface;

/** OK of the withdrawal screen's balance alert: the alert closes and the screen stays. */
public class AlertOkListener implements DialogInterface.OnClickListener {

    /**
     * The activity is not kept. OK only dismisses the alert, so the screen never finishes.
     */
    public AlertOkListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
