/*
 * Shows one category as a title over a multi-select flow of tag chips, and turns the checked chips
 * into a comma-joined list of child IDs. setData loads the children, pre-checks those marked
 * selected and seeds selectedStageId. The tag listener then rebuilds that list on every selection
 * change. A layout listener shows the expand arrow only when getNum on the tag layout is below the
 * child count, and the arrow toggles between the line-limited and full views. Unchecking a chip
 * whose has_pic is 1 asks for confirmation and can restore the check.
 */
package com.cyneto.dyrsjm.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetor.base.common.widget.AlertDialogUtil;
import com.raltetor.base.common.widget.TagFlow.FlowTagLayout;
import com.raltetor.base.common.widget.TagFlow.OnTagSelectListener;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.CategoryBean;
import com.cyneto.dyrsjm.pages.adapter.StageSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryView extends LinearLayout {
    private ImageView ivArrow;
    private TextView tvTitle;
    private FlowTagLayout tagStage;
    private StageSelectAdapter labelAdapter;
    /**
     * Updated on each global layout from tagStage.getNum() and compared with the child count.
     */
    private int num;
    private CategoryBean categoryBean;
    /**
     * Passed to tagStage.setStatus during init. It stays 0 when the view is built from XML
     * attributes.
     */
    private int modular_status;
    private List<String> selectedStageId = new ArrayList<>();

    public CategoryView(Context context,int modular_status) {
        super(context);
        // Must be assigned before init, because init passes it to the tag layout.
        this.modular_status = modular_status;
        init(context);
    }

    public CategoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(final Context context) {
        inflate(context, R.layout.view_category, this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tagStage = (FlowTagLayout) findViewById(R.id.tag_stage);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        // 多选模式
        tagStage.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        labelAdapter = new StageSelectAdapter(context.getApplicationContext());
        tagStage.setAdapter(labelAdapter);
        tagStage.setStatus(modular_status);
        // Starts line-limited, which matches the arrow's collapsed state.
        tagStage.setIsLimitLine(true);

        tagStage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                num = tagStage.getNum();
                // Before setData there is no bean, so the arrow is left unchanged. Example: with 8
                // children and num 5, the arrow shows; with num 8 or more, it is hidden.
                if (categoryBean != null) {
                    int count = categoryBean.getChild().size();
                    if (num < count) {
                        ivArrow.setVisibility(VISIBLE);
                    } else {
                        ivArrow.setVisibility(GONE);
                    }
                }
            }
        });

        ivArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the tag layout's line limit and swaps the arrow icon: up when
                // expanded, down when limited again.
                if (tagStage.getIsLimitLine()) {
                    tagStage.setIsLimitLine(false);
                    ivArrow.setImageResource(R.mipmap.ic_arrow_up);
                } else {
                    tagStage.setIsLimitLine(true);
                    ivArrow.setImageResource(R.mipmap.ic_arrow_down);
                }
            }
        });

        tagStage.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null) {
                    // The list is rebuilt from the selected positions, so it always mirrors the
                    // current checks. Example: positions [0,2] with child IDs 11 and 14 give
                    // ["11","14"].
                    selectedStageId.clear();
                    for (int i = 0; i < selectedList.size(); i++) {
                        CategoryBean.ChildBean childBean = labelAdapter.getItem(selectedList.get(i));
                        selectedStageId.add(childBean.getId()+"");
                    }
                }
            }

            @Override
            public void onItemInvert(FlowTagLayout parent, final Integer pos) {
                // Only chips with has_pic equal to 1 get a confirmation. Other chips are unchecked
                // without a prompt.
                int has_pic = labelAdapter.getItem(pos).getHas_pic();
                if (has_pic == 1) {
                    new AlertDialogUtil.AlertDialogBuilder()
                            .setContent("该品类已上传检查报告，取消该品类将一并删除，是否取消？")
                            .setLeftBtnStr("取消")
                            .setRightBtnStr("确定")
                            .showAlertDialog((Activity)context, new AlertDialogUtil.OnClickListener() {
                                @Override
                                public void onLeftButtonClickListener() {
                                    // The left button puts the unchecked position back into the
                                    // checked set, which undoes the deselection. The right button
                                    // does nothing, so the uncheck stands.
                                    List<Integer> list = tagStage.getCurrentCheckIndexs();
                                    list.add(pos);
                                    tagStage.setCurrentCheck(list);
                                }

                                @Override
                                public void onRightButtonClickListener() {

                                }
                            });
                }
            }
        });
    }

    public void setData(CategoryBean bean) {
        this.categoryBean = bean;
        tvTitle.setText(bean.getName());
        // The adapter's items are replaced, so the positions used in the listeners index into
        // bean.getChild().
        labelAdapter.clearAndAddAll(bean.getChild());

        List<Integer> currentCheck = new ArrayList<>();
        // Children whose selected field is 1 are both checked in the layout and added to
        // selectedStageId as strings.
        for (int i = 0; i < bean.getChild().size(); i++) {
            if (bean.getChild().get(i).getSelected() == 1) {
                selectedStageId.add(bean.getChild().get(i).getId()+"");
                currentCheck.add(i);
            }
        }
        tagStage.setCurrentCheck(currentCheck);

    }

    public String getSelectData() {
        // Example: selected IDs "3" and "7" give "3,7".
        return TextUtils.join(",",selectedStageId);
    }
}
