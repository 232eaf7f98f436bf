package com.teltavex.fightsportsmax.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's progress dialog: a ProgressDialog with a message and no title.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    /**
     * Creates the dialog, shows it at once and returns it so the caller can dismiss it later.
     */
    public static CustomProgressDialog show(Context context, CharSequence message, boolean indeterminate,
                                            boolean cancelable) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
