/*
 * Callback with no arguments, registered through YNApplication with its uncaught-exception
 * handler.
 */
package com.solrafen.solrafen.util.system;

public interface OnUnCaughtExceptionListener {
    void dispatchException();
}
