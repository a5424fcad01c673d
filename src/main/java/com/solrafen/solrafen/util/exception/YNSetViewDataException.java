/*
 * Wraps an exception raised while setting data onto a view object.
 */
package com.solrafen.solrafen.util.exception;

/**
 * 设置Data数据到View对象异常
 */
public class YNSetViewDataException extends YNException {
    /**
     * 构造初始化异常
     *
     * @param e
     */
    public YNSetViewDataException(Exception e) {
        super(e);
    }
}
