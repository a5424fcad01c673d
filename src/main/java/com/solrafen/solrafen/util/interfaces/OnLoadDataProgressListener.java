/*
 * Single-method callback with no arguments, signalling that loading has finished.
 */
package com.solrafen.solrafen.util.interfaces;

public interface OnLoadDataProgressListener {
    void onLoadOver();
}
