/*
 * Callback interface with one no-argument notification method.
 */
package com.solrafen.solrafen.util.interfaces;

public interface INotifcationLister {
    public void onNotification();
}
