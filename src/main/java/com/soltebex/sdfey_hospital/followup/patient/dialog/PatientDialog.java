/*
 * Builds three custom dialogs on a shared styled AlertDialog: a single text input, a two-choice
 * prompt and a three-choice prompt. Every button reports to one OnDialogResultListener as a code
 * plus a message. The choice and submit buttons pass the caller's code, together with the typed
 * text or an option number as a string, and leave the dialog open. Cancel reports CODE_CANCEL with
 * an empty message and then closes. The listener must be set before any button is pressed, and the
 * dialog field always holds the dialog shown last.
 */
package com.soltebex.sdfey_hospital.followup.patient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltebex.sdfey_hospital.R;

public class PatientDialog {

    /**
     * Each show method overwrites this field, so dismissDialog closes only the dialog shown most
     * recently.
     */
    private Dialog dialog;
    private OnDialogResultListener listener;
    private String selectedId = "-1";
    /**
     * Within this class, only CODE_CANCEL is sent directly; the other constants reach the listener
     * only when a caller passes them in as the code argument.
     */
    public static int CODE_CANCEL = 99;//取消
    public static int CODE_ADD = 101;
    public static int CODE_CHOOSE = 102;
    public static int CODE_SUBMIT = 150;
    public static int CODE_GROUP = 203;
    public static int CODE_SELECT = 204;
    public static int CODE_DELETE = 301;

    public interface OnDialogResultListener {
        void onResult(int code, String msg);
    }

    /**
     * 仅含一行编辑框对话框
     */
    public void showAddTextDialog(Context context, final int code, String title) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.dialog_add_text, null);
        dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.setCancelable(true);
        // show() runs before the window's content is replaced, because AlertDialog installs its
        // own layout when it is first shown and would otherwise overwrite the custom view.
        dialog.show();
        dialog.getWindow().setContentView(view);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        final EditText input = (EditText) view.findViewById(R.id.et_dialog_input);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own layout has no text field; clearing
        // the flag lets the soft keyboard open for the custom EditText.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ((Button) view.findViewById(R.id.bt_dialog_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit does not dismiss the dialog, so the caller decides whether to close it,
                // for example after checking the input.
                listener.onResult(code, input.getText().toString());
            }
        });
        ((Button) view.findViewById(R.id.bt_dialog_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(CODE_CANCEL, "");
                dismissDialog();
            }
        });
    }


    /**
     * 创建添加患者对话框
     *
     * @param context，代表谁去调用
     * @param title,对话框标题
     */
    public void showAddPatientDialog(Context context, final int code, String title) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.dialog_add_patient, null);
        dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(view);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((Button) view.findViewById(R.id.bt_dialog_0)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both option buttons send the same code, and the listener tells them apart by the
                // message "0" or "1".
                listener.onResult(code, "0");
            }
        });
        ((Button) view.findViewById(R.id.bt_dialog_1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(code, "1");
            }
        });
        ((Button) view.findViewById(R.id.bt_dialog_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(CODE_CANCEL, "");
                dismissDialog();
            }
        });
    }


    /**
     * 创建随访选择Dialog
     */
    public void showChooseVisitDialog(Context context, final int code, String title) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.dialog_choose_visit, null);
        dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(view);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((Button) view.findViewById(R.id.bt_dialog_0)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three visit options report "0", "1" and "2" under one code.
                listener.onResult(code, "0");
            }
        });
        ((Button) view.findViewById(R.id.bt_dialog_1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(code, "1");
            }
        });
        ((Button) view.findViewById(R.id.bt_dialog_2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(code, "2");
            }
        });
        ((Button) view.findViewById(R.id.bt_dialog_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(CODE_CANCEL, "");
                dismissDialog();
            }
        });
    }


    public void dismissDialog() {
        // The null check covers a helper whose dialog was never shown. isShowing skips a dialog
        // that is already closed, for example by the back key, since every dialog is cancelable.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setListener(OnDialogResultListener listener) {
        this.listener = listener;
    }
}
