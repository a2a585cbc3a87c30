/*
 * Shows a bottom share sheet whose grid offers WeChat and QQ and hands the stored title and URL to
 * SocialUtil for the tapped platform. In onCreate it writes the app logo to a PNG in the external
 * cache, and the QQ share sends that file as its icon. Callers fill shareUrl, shareTitle and
 * isFilePriceTpl through the setters. These fields are read only when an item is tapped, so the
 * setters can be called any time before the user taps.
 */
package com.cyneto.dyrsjm.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.raltetor.base.common.widget.NoScrollGridView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.utils.FileUtil;
import com.cyneto.dyrsjm.utils.SocialUtil;
import com.cyneto.dyrsjm.utils.sputil.AppInfoSPUtil;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import java.util.ArrayList;

/**
 * 分享dialog
 */
public class ShareDialogFragment extends DialogFragment {
    /**
     * Holds the platform grid. It is filled by ShareGridAdapter's default items, because initView
     * hands the adapter an empty list.
     */
    private NoScrollGridView shareGridView;
    private ShareGridAdapter adapter;
    private String shareUrl = "";
    private String shareTitle;//分享的标题

    //region qq分享的icon
    private String tmpLogoImage;
    //endregion

    private SocialUtil socialUtil;
    /**
     * When true, each tap on a share item also records a download flag for the current user before
     * sharing.
     */
    private boolean isFilePriceTpl = false;//是否是文档模板的详情页
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // Without an activity, the logo file is not written and socialUtil stays null, so a later
        // item tap would fail.
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Path of the cached logo file. It is passed to the QQ share as the image, so this
            // write must finish before a QQ tap.
            tmpLogoImage = getActivity().getExternalCacheDir().getAbsolutePath() + "/logo_tmp.png";
            FileUtil.saveBitmapToFile(BitmapFactory.decodeResource(getResources(),R.mipmap.logo),tmpLogoImage);
            socialUtil = SocialUtil.getInstance();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizing happens once the dialog window exists, giving a full-width sheet docked to the
        // bottom.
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
        // Back press does not close the sheet, but a touch outside does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(initView());
        return dialog;
    }

    private View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_new_share, null);
        shareGridView = (NoScrollGridView) view.findViewById(R.id.gv_share);
        // An empty, non-null list makes ShareGridAdapter load its built-in WeChat and QQ entries
        // instead of using this list.
        ArrayList<ShareGridAdapter.ShareItem> shareItems = new ArrayList<>();
        adapter = new ShareGridAdapter(getContext(), shareItems);
        shareGridView.setAdapter(adapter);



        shareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The download flag is saved on any item tap, whichever platform is picked.
                if (isFilePriceTpl) {
                    AppInfoSPUtil.saveIsDownload(getContext(), LoginUtil.getUserId(getContext()));
                }
                // Positions match the adapter's default order: 0 is the WeChat entry and 1 is the
                // QQ entry. Any other position does nothing.
                if (position == 0) {
                    //微信
                    socialUtil.shareWX(getActivity(), shareTitle, shareUrl);
                } else if (position == 1) {
                    //QQ
                    socialUtil.shareQQ(getActivity(), shareTitle, shareUrl, tmpLogoImage);
                }
            }
        });

        view.findViewById(R.id.dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.shareTitle = title;
    }

    /**
     * 是否是文档模板分享
     */
    public void setIsFilePriceTpl(boolean isFilePriceTpl) {
        this.isFilePriceTpl = isFilePriceTpl;
    }

}
