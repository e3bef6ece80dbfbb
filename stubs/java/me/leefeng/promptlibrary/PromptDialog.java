// Stand-in for the PromptDialog library (me.leefeng.promptlibrary): a small loading dialog with a text.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.ProgressDialog;

public class PromptDialog {
    private final Activity activity;
    private ProgressDialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces a dialog that is still showing.
     */
    public void showLoading(String text) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(text);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
