/*
 * Wraps an exception raised while handling a view click in a YNException.
 */
package com.solrafen.solrafen.util.exception;

/**
 * View单击异常
 */
public class YNClickException extends YNException {

    public YNClickException(Exception e) {
        super(e);
    }
}
