package com.raltetor.base.common.pages;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every activity of the app.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Colours the status bar; color is a colour resource id.
     */
    public void setStatusBar(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
        }
    }
}
