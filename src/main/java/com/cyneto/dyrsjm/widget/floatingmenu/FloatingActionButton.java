package com.cyneto.dyrsjm.widget.floatingmenu;

import android.content.Context;

/**
 * A button of the app's floating menu, a Clans FAB button.
 */
public class FloatingActionButton extends com.github.clans.fab.FloatingActionButton {

    public FloatingActionButton(Context context) {
        super(context);
    }
}
