/*
 * A BaseFragment with no content of its own that returns 0 as its layout resource.
 */
package com.solrafen.solrafen.ui.financial;

import com.solrafen.solrafen.util.activity.BaseFragment;

public class ReFinancialFragment extends BaseFragment {
    @Override
    public int getViewResource() {
        return 0;
    }
}
