/*
 * Single-method callback interface taking no arguments and returning nothing.
 */
package com.solrafen.solrafen.util.interfaces;

public interface OnImputCompleteListener {

    /**
     * 输入完成监听
     */
    void onImputComplete();

}
