/*
 * Activity with no layout or behaviour of its own; it returns a null page id.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import com.cyneto.dyrsjm.pages.AppBaseActivity;

public class CompanyNaturalActivity extends AppBaseActivity {
    @Override
    public String getPageId() {
        return null;
    }
}
