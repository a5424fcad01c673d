/*
 * Wraps a server data format error; its throwException is overridden to do nothing.
 */
package com.solrafen.solrafen.util.exception;

/**
 * 服务器返回数据格式发生改变异常
 */
public class YNJSONException extends YNException {

    public YNJSONException(Exception e) {
        super(e);
    }

    @Override
    public void throwException() {
    }
}
