package com.cyneto.dyrsjm.widget.floatingmenu;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's floating menu, a Clans FAB menu.
 */
public class FloatingActionMenu extends com.github.clans.fab.FloatingActionMenu {

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
