/*
 * Callback receiving one untyped Object; implementers must cast it themselves.
 */
package com.solrafen.solrafen.util.interfaces;

public interface OnSetDataViewListener {

    void setData(Object obj);
}
