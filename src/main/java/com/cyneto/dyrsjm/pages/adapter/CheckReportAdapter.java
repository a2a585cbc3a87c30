/*
 * Lists check-report categories, each row with its title, a review status label, a rejection note
 * and a photo grid. Rows bind from CheckReportBean data. deleteGroupPhoto, setPhotos and
 * setTypeStatus change that data in place by category id and then notify, so the grid and the add
 * button follow the edited lists. Each position gets its own view type, so a row view is reused
 * only at its own position.
 */
package com.cyneto.dyrsjm.pages.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.CheckReportBean;
import com.cyneto.dyrsjm.bean.PhotoBean;
import com.cyneto.dyrsjm.views.AddImageGrid;
import com.cyneto.dyrsjm.views.JMLabel;

import java.util.List;

public class CheckReportAdapter extends BaseQuickAdapter<CheckReportBean, BaseViewHolder> {

    public CheckReportAdapter() {
        super(R.layout.item_check_report);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckReportBean item) {
        // A bean without cate_info binds nothing, and the row keeps whatever it showed before.
        if (item == null || item.getCate_info() == null){
            return;
        }
        helper.setText(R.id.tv_category_name,"品类："+item.getCate_info().getParent_parent_name()+"-"+item.getCate_info().getName());
        JMLabel jmLabel = helper.getView(R.id.jm_status);
        jmLabel.setCompanyIdentifyStatusItem(item.getCate_info().getStatus(),item.getCate_info().getStatus_name());
        // Status 3 shows the reviewer's comment. In this adapter library setGone(id, true) makes
        // the view visible and false makes it GONE.
        if (item.getCate_info().getStatus()==3) {
            helper.setGone(R.id.tv_item_warn_info,true);
            helper.setText(R.id.tv_item_warn_info, item.getCate_info().getComment());
        }else{
            helper.setGone(R.id.tv_item_warn_info,false);
        }
        AddImageGrid addPhotoGrid = helper.getView(R.id.add_image_grid);
        List<PhotoBean> list = item.getCategory_list();
        Log.e("deleteGroupPhoto ","convert:"+item.getCate_info().getName()+" , "+list.size());
        addPhotoGrid.setNetPhotoData(list);
        addPhotoGrid.setCategoryId(item.getCate_info().getId() + "");
        addPhotoGrid.setPageType("check_report_page");
        // The add button is hidden when the category has status 2 or already holds 24 photos; 24
        // photos hides it and 23 shows it.
        helper.getView(R.id.tv_add_photo).setVisibility(item.getCate_info().getStatus()==2 || item.getCategory_list().size() >= 24?View.GONE:View.VISIBLE);
        helper.addOnClickListener(R.id.tv_add_photo);
        // An empty photo list shows the no-report text and hides both the status label and the
        // grid.
        if (item.getCategory_list().size() > 0){
            helper.setGone(R.id.tv_no_report,false);
            jmLabel.setVisibility(View.VISIBLE);
            addPhotoGrid.setVisibility(View.VISIBLE);
        }else {
            helper.setGone(R.id.tv_no_report,true);
            jmLabel.setVisibility(View.GONE);
            addPhotoGrid.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // While the empty view is showing, the type must be EMPTY_VIEW so the library draws it;
        // otherwise the position itself serves as the type.
        if (getEmptyViewCount() ==1){
            return EMPTY_VIEW;
        }
        return position;
    }

    public void deleteGroupPhoto(String id,int pid){

        Log.e("deleteGroupPhoto A0 ","id:"+id+"id: "+pid+" "+ getData().size());

        // Category ids are compared as strings. The inner loop breaks right after remove because
        // going on with a for-each over a list that was just changed would throw
        // ConcurrentModificationException, so at most one photo with pid is removed per matching
        // category.
        for (CheckReportBean bean : getData()){
            if (String.valueOf(bean.getCate_info().getId()).equals(id)){
                Log.e("deleteGroupPhoto A","id:"+pid+"m "+bean.getCategory_list().size());
                for (PhotoBean photoBean:bean.getCategory_list()){
                    if (photoBean.getId() == pid){
                        Log.e("deleteGroupPhoto","id:"+photoBean.getId()+", "+pid);
                        bean.getCategory_list().remove(photoBean);
                        Log.e("deleteGroupPhoto B","id:"+pid+"m "+bean.getCategory_list().size());
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * ids must parse as an integer, or Integer.valueOf throws NumberFormatException. Each path
     * becomes a new PhotoBean with pic and pic_big both set to it and no id, and is appended to
     * the first matching category only.
     */
    public void setPhotos(List<String> data,String ids){

        for (CheckReportBean bean : getData()){
            if (bean.getCate_info().getId() == Integer.valueOf(ids)){
                for (int i=0;i<data.size();i++){
                    PhotoBean newPhoto = new PhotoBean();
                    newPhoto.setPic(data.get(i));
                    newPhoto.setPic_big(data.get(i));
                    bean.getCategory_list().add(newPhoto);
                    bean.getCate_info().setId(Integer.valueOf(ids));
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the first category whose id matches to status 1, named 待审核 ("pending review"), then
     * redraws.
     */
    public void setTypeStatus(String ids){
        for (CheckReportBean bean : getData()){
            if (bean.getCate_info().getId() == Integer.valueOf(ids)){
                bean.getCate_info().setStatus(1);
                bean.getCate_info().setStatus_name("待审核");
                notifyDataSetChanged();
                break;
            }
        }
    }
}
