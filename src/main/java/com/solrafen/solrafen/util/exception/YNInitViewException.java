/*
 * Wraps an exception raised while initializing views in a YNException.
 */
package com.solrafen.solrafen.util.exception;

/**
 * 初始化View异常
 */
public class YNInitViewException extends YNException {
    /**
     * 构造初始化异常
     *
     * @param e
     */
    public YNInitViewException(Exception e) {
        super(e);
    }
}
