/*
 * Wraps an exception signalling that the access token has expired.
 */
package com.solrafen.solrafen.util.exception;

/**
 * token过期异常类
 */
public class YNVisitTokenFailureException extends YNException {

    public YNVisitTokenFailureException(Exception e) {
        super(e);
    }
}
