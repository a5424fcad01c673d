/*
 * Unchecked wrapper around another exception; throwException rethrows this same instance.
 */
package com.solrafen.solrafen.util.exception;

/**
 * 应用异常的基类，包装原异常；throwException 把它抛出（子类可改为忽略）
 */
public class YNException extends RuntimeException {

    public YNException(Exception e) {
        super(e);
    }

    public void throwException() {
        throw this;
    }
}
