/*
 * Picks a date, optionally with an hour and a half-hour minute, from a YMDHPicker and shows itself
 * inside a transparent, full-size Dialog. A caller can bound the range with setMinDate and
 * setMaxDate and preset the value with updateDate. It then calls show, which stores whether time
 * is shown and which listener receives the result. The right button formats the picker's current
 * value as text, hands it to the listener and dismisses; the left button only dismisses.
 */
package com.cyneto.dyrsjm.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetor.base.common.utils.DateUtils;
import com.raltetor.base.common.utils.JLog;
import com.cyneto.dyrsjm.R;
import com.lany.picker.YMDHPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 自定义日期选择dialog
 */

public class JMDateDialogSimple extends LinearLayout {
    /**
     * Indexed with minute % 2, so a minute value of 0 gives "00" and a value of 1 gives "30".
     */
    private String[] minuts = {"00", "30", "00", "30"}; // 用于分钟计算
    private WJOnDateCheck listener; // 选择日期监听器
    private YMDHPicker ymdhPicker; // 日期选择器
    private Dialog alertDialog;
    private boolean showTimePicker; // dialog 是否展示时间选择器


    public JMDateDialogSimple(Context context) {
        super(context);
        init(context, 0);
    }

    public JMDateDialogSimple(Context context, int offsetYears) {
        super(context);
        init(context, offsetYears);
    }

    public JMDateDialogSimple(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, 0);
    }

    public JMDateDialogSimple(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, 0);
    }


    private void init(final Context context, int offsetYears) {
        inflate(context, R.layout.layout_ymdhpicker, this);
        ymdhPicker = (YMDHPicker) findViewById(R.id.ymdhpicker); // 控件

        // 最小日期不做限制
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, offsetYears);
        // A minimum of 0 milliseconds since the epoch leaves the lower bound effectively open;
        // callers can tighten it later with setMinDate.
        ymdhPicker.setMinDate(0);

        ymdhPicker.setOnDateChangedListener(new YMDHPicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(YMDHPicker view, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
                StringBuilder builder = new StringBuilder();
                builder.append(year);
                builder.append("-");
                int month = monthOfYear + 1;
                if(month < 10){
                    builder.append("0");
                    builder.append(month);
                }else{
                    builder.append(month);
                }
                builder.append("-");
                if (dayOfMonth < 10) {
                    builder.append("0");
                    builder.append(dayOfMonth);
                } else {
                    builder.append(dayOfMonth);
                }
                if(showTimePicker){
                    builder.append(" ").append(hourOfDay).append(":").append(minuts[minute%2]);
                }

            }
        });

        TextView rightButton = (TextView) findViewById(R.id.dialog_right_btn);
        TextView leftButton = (TextView) findViewById(R.id.dialog_left_btn);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds "year-MM-dd" and pads month and day to two digits. The picker's month is
                // zero-based, so month index 8 becomes "09", and day 5 becomes "05".
                StringBuilder builder = new StringBuilder();
                builder.append(ymdhPicker.getYear());
                builder.append("-");
                if (ymdhPicker.getMonth() + 1 < 10) {
                    builder.append("0");
                    builder.append(ymdhPicker.getMonth() + 1);
                } else {
                    builder.append(ymdhPicker.getMonth() + 1);
                }
                builder.append("-");
                if (ymdhPicker.getDayOfMonth() < 10) {
                    builder.append("0");
                    builder.append(ymdhPicker.getDayOfMonth());
                } else {
                    builder.append(ymdhPicker.getDayOfMonth());
                }
                // With the time picker shown, appends a space, the unpadded hour and the half-hour
                // minute, so hour 9 with minute value 1 gives " 9:30".
                if(showTimePicker){
                    builder.append(" ");
                    builder.append(ymdhPicker.getHourOfDay());
                    builder.append(":");
                    builder.append(minuts[ymdhPicker.getMinute()%2]);
                }

                if(listener != null){
                    listener.onSelectItem(builder.toString());
                }

                // Dismissing also clears alertDialog, so the next show builds a fresh Dialog.
                dismissDialog();
            }
        });

        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

    }

    public void setMinDate(long data){
        ymdhPicker.setMinDate(data);
    }

    public void setMaxDate(long data){
        ymdhPicker.setMaxDate(data);
    }


    /**
     * Stores the flag and the listener that the right button reads. Then it switches the picker's
     * time columns to match and opens this view in a dialog.
     */
    public void show(boolean showTimePicker, WJOnDateCheck listener) {
        this.showTimePicker = showTimePicker;
        this.listener = listener;
        ymdhPicker.setIsShowTime(showTimePicker);
        showCustomViewDialog(getContext(), this);
    }

    /**
     * Any earlier dialog reference is dropped first, so each call creates a new Dialog. The view
     * is detached from its current parent because a view can belong to only one parent and
     * setContentView would otherwise throw. Any exception during setup or show is logged rather
     * than raised.
     */
    public void showCustomViewDialog(Context context, View customView) {
        try {
            if (alertDialog != null) {
                alertDialog = null;
            }
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }

            if (alertDialog == null) {
                // 使用自定义高度通过自定义Dialog的主题来实现
                alertDialog = new Dialog(context, R.style.loading_dialog);
                // A fully transparent window background lets only the content view's own drawing
                // show.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                alertDialog.setCancelable(true); // 设置点击空白区域或物理返回键取消Dialog功能
                alertDialog.setContentView(customView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT)); // 设置实现方式
            }
            // 显示dialog
            alertDialog.show();
        } catch (Exception e) {
            JLog.e("ProgressDialogUtil", e.toString());
        }
    }

    /**
     * Works even when no dialog is open: the check skips dismiss, and the reference is cleared
     * either way.
     */
    public void dismissDialog() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = null;
        } catch (Exception e) {
            JLog.e("ProgressDialogUtil", e.toString());
        }
    }

    // 选择item监听器接口
    public interface WJOnDateCheck {
        void onSelectItem(String text);
    }


    /**
     * 更新日期，默认形式为 "yyyy-MM-dd" 或 "yyyy-MM-dd HH:mm:ss"
     *
     * @param dateString 日期
     */
    public void updateDate(String dateString) {
        if (ymdhPicker != null) {
            // Tries the date-time pattern first and then the date-only one; a string that matches
            // neither leaves the picker unchanged.
            Date date = DateUtils.parse(dateString, "yyyy-MM-dd HH:mm:ss");
            if (date == null) {
                date = DateUtils.parse(dateString, "yyyy-MM-dd");
            }
            if (date == null) {
                return;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Only the year, the zero-based month, the day and the hour are passed to the picker;
            // minutes and seconds from the string are not applied.
            ymdhPicker.updateDate(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE),
                    calendar.get(Calendar.HOUR_OF_DAY));
        }

    }

}
