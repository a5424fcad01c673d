/*
 * Wraps an exception of no more specific category in a YNException.
 */
package com.solrafen.solrafen.util.exception;

/**
 * 其他异常
 */
public class YNOtherException extends YNException {

    /**
     * 构造初始化异常
     *
     * @param e
     */
    public YNOtherException(Exception e) {
        super(e);
    }
}
