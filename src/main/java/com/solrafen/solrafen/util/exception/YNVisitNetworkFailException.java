/*
 * Wraps an exception from a failed network request in a YNException.
 */
package com.solrafen.solrafen.util.exception;

/**
 * 访问网络失败异常
 */
public class YNVisitNetworkFailException extends YNException {

    public YNVisitNetworkFailException(Exception e) {
        super(e);
    }
}
