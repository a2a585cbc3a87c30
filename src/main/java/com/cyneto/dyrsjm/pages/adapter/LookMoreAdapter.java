package com.cyneto.dyrsjm.pages.adapter;

import android.view.View;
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

        // File types 1 to 4 pick the pdf, word, excel or ppt icon. Any other value gets the
        // default picture.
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
        // In select mode a checked file shows on a grey row.
        helper.itemView.setBackgroundResource(checkable && item.isCheck() ? R.color.color_EAE8E8 : R.color.color_white);
        // Taps on the share icon are reported through the adapter's child-click listener.
        helper.addOnClickListener(R.id.iv_share);
        // In selection mode each row shows a check box that sets the file's check flag, which the
        // bottom share button reads.
        CheckBox cbCheck = helper.getView(R.id.cb_check);
        cbCheck.setVisibility(checkable ? View.VISIBLE : View.GONE);
        cbCheck.setChecked(item.isCheck());
        cbCheck.setTag(item);
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FileInfo) v.getTag()).setCheck(((CheckBox) v).isChecked());
            }
        });
    }

    public boolean isCheckable() {
        return checkable;
    }

    /**
     * Rebinds every row after the flag changes.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyDataSetChanged();
    }
}
