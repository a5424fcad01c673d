/*
 * Wraps an exception raised during data initialization in a YNException.
 */
package com.solrafen.solrafen.util.exception;

/**
 * 初始化数据异常
 */
public class YNInitDataException extends YNException {

    public YNInitDataException(Exception e) {
        super(e);
    }
}
