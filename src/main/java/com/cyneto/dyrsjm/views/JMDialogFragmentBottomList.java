/*
 * Shows a list of CompanyConfigItem entries in a full-width sheet pinned to the bottom of the
 * screen, with a cancel control. The list must be supplied through setConfigItems before the
 * dialog is created, because onCreateDialog builds the view and hands the list to the adapter
 * once. Taps are reported to an optional OnSelectItemListener, either as the item's name with its
 * id as text or as clickCancel.
 */
package com.cyneto.dyrsjm.views;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltetor.base.common.widget.SimpleItemDecoration;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.CompanyConfigItem;
import com.cyneto.dyrsjm.pages.adapter.BottomListDialogFragmentAdapter;

import java.util.List;

public class JMDialogFragmentBottomList extends DialogFragment{
    private List<CompanyConfigItem> companyConfigItems;
    /**
     * Package-visible and set through setOnSelectItemListener; while it is null, taps are ignored.
     */
    JMDialogFragmentBottomList.OnSelectItemListener onSelectItemListener;


    public void setOnSelectItemListener(JMDialogFragmentBottomList.OnSelectItemListener onSelectItemListener) {
        this.onSelectItemListener = onSelectItemListener;
    }

    public void setConfigItems(List<CompanyConfigItem> configItems){
        this.companyConfigItems = configItems;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden on the host Activity's window while the sheet is in use.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stretches the window to full width with content height and pins it to the bottom edge,
        // every time the fragment resumes.
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(initView());

        return dialog;
    }

    private View initView(){
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_jm_bottom_list_view,null);
        final RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        final TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SimpleItemDecoration(getContext()));
        BottomListDialogFragmentAdapter adapter = new BottomListDialogFragmentAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setNewData(companyConfigItems);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(onSelectItemListener != null){
                    // position indexes companyConfigItems, the same list given to the adapter. The
                    // id is turned into text by concatenating it with an empty string, so id 7
                    // becomes "7".
                    onSelectItemListener.click(companyConfigItems.get(position).getName(), companyConfigItems.get(position).getId()+"");
                }

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the listener; closing the sheet is left to the listener.
                if(onSelectItemListener != null){
                    onSelectItemListener.clickCancel();
                }
            }
        });
        return rootView;
    }

    // 选择item监听器接口
    public interface OnSelectItemListener{
        void click(String name, String id);
        void clickCancel();
    }
}
