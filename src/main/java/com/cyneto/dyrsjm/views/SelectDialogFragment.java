/*
 * Shows a bottom-anchored, full-width dialog with gallery, camera and cancel choices and passes
 * the pick to an OnSelectCoverLisntener. The caller creates it with newIntance and registers the
 * listener with setOnSelectedCover. onCreateDialog builds the dialog from initView, and onResume
 * then stretches and docks its window. A gallery or camera tap calls the listener first and then
 * dismisses the dialog.
 */
package com.cyneto.dyrsjm.views;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.callback.OnSelectCoverLisntener;

public class SelectDialogFragment extends DialogFragment implements View.OnClickListener{

    /**
     * Set only through setOnSelectedCover; it must be set before a gallery or camera tap, or the
     * call on it in onClick throws.
     */
    private OnSelectCoverLisntener lisntener;

    public static SelectDialogFragment newIntance(){
       return new SelectDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the host activity's soft keyboard hidden while the dialog is up.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is sized here rather than in onCreateDialog because the dialog exists and has
        // been shown by onResume, so MATCH_PARENT width and bottom gravity take effect.
        Window window = this.getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press does not close the dialog, but a touch outside still does, because the two
        // flags are set separately.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(initView());
        return dialog;
    }

    private View initView() {
        // The layout is inflated with no parent, so the Dialog's content frame supplies the layout
        // params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_select_cover_topic, null);

        // Each of the three options routes to this fragment's onClick, which tells them apart by
        // view ID.
        view.findViewById(R.id.tv_from_gallery).setOnClickListener(this);
        view.findViewById(R.id.tv_from_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_container) {

            dismissAllowingStateLoss();

        } else if (i == R.id.tv_from_gallery) {

            // The listener is notified before the dismissal, so it runs while the fragment is
            // still attached.
            lisntener.onGallerySelected("");

            dismissAllowingStateLoss();

        } else if (i == R.id.tv_from_camera) {

            lisntener.onCameraSelected();

            dismissAllowingStateLoss();

        } else if (i == R.id.tv_cancel) {

            // Cancel uses plain dismiss and not the state-loss variant, so it expects saved state
            // not to have been committed yet.
            dismiss();

        }

    }

    public void setOnSelectedCover(OnSelectCoverLisntener lisntener){
        this.lisntener = lisntener;
    }
}
