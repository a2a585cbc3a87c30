/*
 * Shows one row per qualification type, each with the type name, a status label, a comment line
 * for status 3, and an AddImageGrid of that type's photos. deleteGroupPhoto and setPhotos edit the
 * photo lists inside the adapter's own data and then refresh, matching rows by type id.
 */
package com.cyneto.dyrsjm.pages.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.PhotoBean;
import com.cyneto.dyrsjm.bean.QualificationBean;
import com.cyneto.dyrsjm.views.AddImageGrid;
import com.cyneto.dyrsjm.views.JMLabel;

import java.util.List;

public class QualificationAdapter extends BaseQuickAdapter<QualificationBean, BaseViewHolder> {


    public QualificationAdapter() {
        super(R.layout.item_qualication);
    }

    @Override
    protected void convert(BaseViewHolder helper, QualificationBean item) {
        // A row without type info is left unbound and keeps whatever its view held before.
        if (item.getType_info() == null) {
            return;
        }
        helper.setText(R.id.tv_category_name, "证件类型：" + item.getType_info().getName());
        JMLabel statusLabel = helper.getView(R.id.jm_status);
        statusLabel.setCompanyIdentifyStatusItem(item.getType_info().getStatus(), item.getType_info().getStatus_name());
        // Only status 3 shows the warning line with the type's comment; every other status hides
        // it.
        if (item.getType_info().getStatus() == 3) {
            helper.setGone(R.id.tv_item_warn_info, true);
            helper.setText(R.id.tv_item_warn_info, item.getType_info().getComment());
        } else {
            helper.setGone(R.id.tv_item_warn_info, false);
        }
        AddImageGrid addImageGrid = helper.getView(R.id.add_image_grid);
        addImageGrid.setNetPhotoData(item.getQualification_list());
        addImageGrid.setCategoryId("" + item.getType_info().getId());
        addImageGrid.setPageType("qulification_page");
        // An empty photo list shows the no-report text and hides both the status label and the
        // grid. Any photo at all shows them.
        if (item.getQualification_list().size() > 0) {
            helper.setGone(R.id.tv_no_report, false);
            statusLabel.setVisibility(View.VISIBLE);
            addImageGrid.setVisibility(View.VISIBLE);
        } else {
            helper.setGone(R.id.tv_no_report, true);
            statusLabel.setVisibility(View.GONE);
            addImageGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the first photo with the given id from each type whose id matches as a string. Rows
     * without type info match no id.
     */
    public void deleteGroupPhoto(String id, int photoid) {
        Log.e("deleteGroupPhoto A0 ","id:" + id + "id: " + photoid + " "+ getData().size());
        for (QualificationBean d : getData()) {
            if(d.getType_info() != null && String.valueOf(d.getType_info().getId()).equals(id)){
                Log.e("deleteGroupPhoto A", "id:" + photoid+ "m " + d.getQualification_list().size());
                for (PhotoBean photoBean : d.getQualification_list()) {
                    // Only the first matching photo in a type is removed. Breaking right after
                    // remove keeps the for-each iterator from advancing over the changed list.
                    if(photoBean.getId()==photoid) {
                        Log.e("deleteGroupPhoto","id:" + photoBean.getId()+", "+ photoid);
                        d.getQualification_list().remove(photoBean);
                        Log.e("deleteGroupPhoto B", "id:" + photoid + "m " + d.getQualification_list().size());
                        notifyDataSetChanged();
                        break;
                    }
                }
            }

        }
    }

    public void setPhotos(List<String> list, String typeid) {
        for (QualificationBean d : getData()) {
            // typeid must parse as an integer, or Integer.valueOf throws on the first row with
            // type info. New PhotoBean entries carry only the pic value.
            if (d.getType_info() != null && d.getType_info().getId() == Integer.valueOf(typeid)) {
                for (int i = 0; i < list.size(); i++) {
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setPic(list.get(i));
                    d.getQualification_list().add(photoBean);
                }
            }
        }
        // The refresh runs once after all rows, even when no type matched.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a recycled holder is only reused for the same
        // position.
        return position;
    }
}
