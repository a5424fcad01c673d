/*
 * Called with a fragment and its index so the owner can configure it.
 */
package com.solrafen.solrafen.util.manager;

import android.support.v4.app.Fragment;

public interface OnFragmentListener {
    /**
     * 设置fragment数据
     */
    void setFragmentData(Fragment f, int position);
}
