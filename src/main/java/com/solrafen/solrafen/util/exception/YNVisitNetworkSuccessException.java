/*
 * Wraps an exception tied to a successful network request in a YNException.
 */
package com.solrafen.solrafen.util.exception;

/**
 * 访问网络成功异常
 */
public class YNVisitNetworkSuccessException extends YNException {

    public YNVisitNetworkSuccessException(Exception e) {
        super(e);
    }
}
