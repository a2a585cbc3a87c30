/*
 * Keeps the dialog on screen in one static field. Each show method first calls dismissDialog, so
 * showing any of the three kinds replaces the previous dialog. dismissDialog also clears the
 * field. Three listener interfaces carry taps back: OnKeyListener for back on the custom-view
 * dialog, OnItemClickListener for list taps, and OnClickListener for the two buttons of
 * AlertDialogBuilder.
 */
package com.raltetor.base.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Shows one dialog at a time; dismissDialog closes the one showing.
 */
public class AlertDialogUtil {
    /**
     * Only the latest dialog is kept; one closed by its own buttons stays referenced here until
     * the next dismissDialog or show.
     */
    private static Dialog dialog;

    public static void dismissDialog() {
        // isShowing keeps a dialog the user already closed from being dismissed again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Shows view in a dialog that only closes through the code. The back key closes it and
     * calls listener.
     */
    public static void showCustomViewDialog(Context context, View view, final OnKeyListener listener) {
        dismissDialog();
        // Not cancelable, so neither back nor an outside tap closes it by default; back is handled
        // by the key listener instead.
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                        // Reacts on key release only, so one press calls listener once, and
                        // returning true consumes the key. The dialog is dismissed before listener
                        // runs, so the listener may show another dialog.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            dismissDialog();
                            listener.keyListener();
                            return true;
                        }
                        return false;
                    }
                })
                .show();
    }

    /**
     * Lists items; a tap reports its position and leaves the dialog open, for the listener to close.
     */
    public static void showMultiItemDialog(Activity activity, String title, String message, List<String> items, final OnItemClickListener listener) {
        dismissDialog();
        ListView listView = new ListView(activity);
        // simple_list_item_1 shows each string as one line of text.
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the index into items.
                listener.onItemClick(position);
            }
        });
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(listView)
                .show();
    }

    /**
     * A message with a left (cancel) and a right (confirm) button; either closes the dialog.
     */
    public static class AlertDialogBuilder {
        /**
         * A null button label leaves that button out of the dialog.
         */
        private String content;
        private String leftBtnStr;
        private String rightBtnStr;

        public AlertDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public AlertDialogBuilder setLeftBtnStr(String leftBtnStr) {
            this.leftBtnStr = leftBtnStr;
            return this;
        }

        public AlertDialogBuilder setRightBtnStr(String rightBtnStr) {
            this.rightBtnStr = rightBtnStr;
            return this;
        }

        public void showAlertDialog(Activity activity, final OnClickListener listener) {
            dismissDialog();
            // Not cancelable, so the dialog ends only through a button or dismissDialog; the
            // AlertDialog closes itself after a button's handler runs.
            dialog = new AlertDialog.Builder(activity)
                    .setMessage(content)
                    .setCancelable(false)
                    .setNegativeButton(leftBtnStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // The negative button maps to the left callback and the positive
                            // button to the right.
                            listener.onLeftButtonClickListener();
                        }
                    })
                    .setPositiveButton(rightBtnStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            listener.onRightButtonClickListener();
                        }
                    })
                    .show();
        }
    }

    public interface OnClickListener {
        void onLeftButtonClickListener();

        void onRightButtonClickListener();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnKeyListener {
        void keyListener();
    }
}
