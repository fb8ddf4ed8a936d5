/*
 * Shows a titled alert with confirm and cancel buttons. Confirm reports code 1 to the listener set
 * through setListener, and cancel only closes the dialog. showMessageDialog fills in the title and
 * both button labels from string resources and leaves only the message to the caller. The listener
 * is read without a null check when confirm is pressed, so it has to be set before the dialog is
 * shown.
 */
package com.soltebex.sdfey_hospital.followup.patient.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.soltebex.sdfey_hospital.R;

/**
 * 确认对话框
 */
public class ConfirmDialogHelper {
    private Context context;
    private OnConfirmListener listener;
    private ProgressDialog progressDialog = null;

    public interface OnConfirmListener {
        void onConfirm(int code);
    }

    public ConfirmDialogHelper(Context context) {
        this.context = context;
    }

    public void showDialog(String title, String message, String submit, String cancel) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The code is always 1, so a listener can't tell two different dialogs
                        // from the same helper apart by the code alone.
                        listener.onConfirm(1);
                    }
                })
                .setNegativeButton(cancel, null)
                .show();
    }

    public void showMessageDialog(String message) {
        showDialog(context.getString(R.string.dialog_title), message, context.getString(R.string.dialog_submit), context.getString(R.string.dialog_cancel));
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
