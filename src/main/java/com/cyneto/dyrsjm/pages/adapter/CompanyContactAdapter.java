/*
 * Shows company contacts with name, phone and mail lines, an overall review label and a note
 * listing reviewer comments on rejected fields. getStatus folds the three per-field statuses into
 * TO_BE_AUDITED, PASS or REFUSED, and that result picks the label, whether the edit icon appears
 * and whether the note is shown.
 */
package com.cyneto.dyrsjm.pages.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.CompanyContactBean;
import com.cyneto.dyrsjm.views.JMLabel;

public class CompanyContactAdapter extends BaseQuickAdapter<CompanyContactBean, BaseViewHolder> {
    public static final int TO_BE_AUDITED = 1;
    public static final int PASS = 2;
    public static final int REFUSED = 3;

    public CompanyContactAdapter() {
        super(R.layout.item_company_contact_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyContactBean item) {
        helper.setText(R.id.tv_contact_type, item.getJob_name());
        helper.setText(R.id.tv_contact_name, "姓名：" + item.getName());
        helper.setText(R.id.tv_contact_mobile, "电话：" + item.getMobile());
        helper.setText(R.id.tv_contact_mail, "邮箱：" + item.getEmail());

        View editView = helper.getView(R.id.iv_edit);
        TextView tv_item_warn_info = helper.getView(R.id.tv_item_warn_info);
        JMLabel jmLabel = helper.getView(R.id.jm_label);
        int statusType =getStatus(item);
        // Only a fully passed contact loses its edit icon; pending and refused contacts stay
        // editable.
        editView.setVisibility(statusType == PASS ? View.GONE : View.VISIBLE);
        switch (statusType){
            case TO_BE_AUDITED:
                jmLabel.setCompanyIdentifyStatusItem(1,"待审核");
                tv_item_warn_info.setVisibility(View.GONE);
                break;
            case PASS:
                jmLabel.setCompanyIdentifyStatusItem(2,"认证通过");
                tv_item_warn_info.setVisibility(View.GONE);
                break;
            case REFUSED:
                jmLabel.setCompanyIdentifyStatusItem(3,"不合格");
                tv_item_warn_info.setVisibility(View.VISIBLE);
                break;
            default:break;
        }
        // A field adds its comment only when the comment is non-empty and the field's status is 3
        // (refused). The note is built for every row but is visible only when the overall status
        // is REFUSED.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.getName_comment())) {
            sb.append(item.getName_status() == 3 ? ("姓名：" + item.getName_comment() + "\n") : "");
        }
        if (!TextUtils.isEmpty(item.getMobile_comment())) {
            sb.append(item.getMobile_status() == 3 ? ("电话：" + item.getMobile_comment() + "\n") : "");
        }
        if (!TextUtils.isEmpty(item.getEmail_comment())) {
            sb.append(item.getEmail_status() == 3 ? ("邮箱：" + item.getEmail_comment()) : "");
        }
        tv_item_warn_info.setText(sb.toString());
        helper.addOnClickListener(R.id.iv_edit);
    }

    /**
     * All three PASS gives PASS; a refused name, or mail and phone both refused, gives REFUSED;
     * any other mix gives TO_BE_AUDITED, so name 2, mail 3, phone 2 stays TO_BE_AUDITED.
     */
    private int getStatus(CompanyContactBean item){
        int nameStatus = item.getName_status();
        int mailStatus = item.getEmail_status();
        int phoneStatus = item.getMobile_status();
        if (nameStatus == PASS && mailStatus ==PASS && phoneStatus ==PASS){//全部通过
            return PASS;
        }
        if (nameStatus ==REFUSED || (mailStatus ==REFUSED && phoneStatus ==REFUSED)){
            return REFUSED;
        }//名称拒绝 或者 电话 和邮箱都拒绝
        return TO_BE_AUDITED;
    }
}
