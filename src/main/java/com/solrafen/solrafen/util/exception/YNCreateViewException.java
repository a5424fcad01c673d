/*
 * Wraps an exception raised while creating a screen's view in a YNException.
 */
package com.solrafen.solrafen.util.exception;

/**
 * 创建显示界面的异常
 */
public class YNCreateViewException extends YNException {
    /**
     * 构造初始化异常
     *
     * @param e
     */
    public YNCreateViewException(Exception e) {
        super(e);
    }
}
