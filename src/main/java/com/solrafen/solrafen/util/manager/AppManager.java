/*
 * Reads this app's own package info through the Context given at construction.
 */
package com.solrafen.solrafen.util.manager;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppManager {

    private Context mContext;

    public AppManager(Context context) {
        mContext = context;
    }

    /**
     * 当前版本（versionName，显示用）
     */
    public String getVersionCode() {
        // Returns the versionName, not the numeric version code, and "" if the package lookup
        // throws NameNotFoundException.
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
