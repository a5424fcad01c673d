/*
 * Wraps an exception raised while parsing list data in a YNException.
 */
package com.solrafen.solrafen.util.exception;

/**
 * 解析列表数据异常
 */
public class YNListInfoException extends YNException {
    /**
     * 构造初始化异常
     *
     * @param e
     */
    public YNListInfoException(Exception e) {
        super(e);
    }
}
