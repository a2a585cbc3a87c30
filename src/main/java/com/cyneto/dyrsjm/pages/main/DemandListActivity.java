/*
 * Shows the demand list layout when created and nothing more; it requests no data and reports a
 * null page id.
 */
package com.cyneto.dyrsjm.pages.main;

import android.os.Bundle;

import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.pages.AppBaseActivity;

public class DemandListActivity  extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_list);
    }

    @Override
    public String getPageId() {
        return null;
    }
}
