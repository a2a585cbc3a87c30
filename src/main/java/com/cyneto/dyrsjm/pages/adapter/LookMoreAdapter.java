/*
 * Lists FileInfo entries in item_look_more rows with the original file name and an icon chosen by
 * file type. The share button is routed to the adapter's child click listener, and a checkbox
 * appears only while checkable is on.
 */
package com.cyneto.dyrsjm.pages.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.FileInfo;

public class LookMoreAdapter extends BaseQuickAdapter<FileInfo, BaseViewHolder> {

    private boolean checkable=false;

    public LookMoreAdapter() {
        super(R.layout.item_look_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileInfo item) {
        helper.setText(R.id.tv_file_info_name, item.getOriginal_file());

        // Types 1 to 4 map to the PDF, Word, Excel and PowerPoint icons. Any other value,
        // including 0, falls back to the default picture icon.
        switch (item.getFile_type()){
            case 1:
                helper.setImageResource(R.id.iv_file_info_icon,R.mipmap.icon_file_pdf);
                break;
            case 2:
                helper.setImageResource(R.id.iv_file_info_icon,R.mipmap.icon_file_word);
                break;
            case 3:
                helper.setImageResource(R.id.iv_file_info_icon,R.mipmap.icon_file_excel);
                break;
            case 4:
                helper.setImageResource(R.id.iv_file_info_icon,R.mipmap.icon_file_ppt);
                break;
            default:
                helper.setImageResource(R.id.iv_file_info_icon,R.mipmap.icon_default_pic);

        }
        helper.addOnClickListener(R.id.iv_share);
        // In selection mode each row shows whether its file is checked; a row tap toggles it.
        helper.setGone(R.id.cb_check, checkable);
        ((CheckBox) helper.getView(R.id.cb_check)).setChecked(item.isCheck());
    }

    public boolean isCheckable() {
        return checkable;
    }

    /**
     * Rebinds every row so each checkbox appears or hides at once after the mode changes.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyDataSetChanged();
    }
}
