/*
 * Wraps an exception raised while first putting data into views.
 */
package com.solrafen.solrafen.util.exception;

/**
 * 初始化设置数据到View的异常。
 */
public class YNInitSetDataViewException extends YNException {

    public YNInitSetDataViewException(Exception e) {
        super(e);
    }
}
