/*
 * Wraps an exception raised while setting up the top title bar.
 */
package com.solrafen.solrafen.util.exception;

/**
 * 初始化屏幕上面的标题栏异常类
 */
public class YNInitTopBarException extends YNException {

    public YNInitTopBarException(Exception e) {
        super(e);
    }
}
