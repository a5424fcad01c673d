/*
 * Carries a request's code and callback method name through HttpExecute and back to the
 * BaseController callbacks, which read methodName from the same package.
 */
package com.solrafen.solrafen.util.controller;

/**
 * 一次请求的标识：请求码和回调方法名（"" 或 null 为不回调）
 */
public class BackTask {

    /**
     * Compared in BaseController either with the array id or with the list codes 1, 2 and 3.
     */
    public int callInterface;
    // 失败时是否提示服务器返回的错误
    public boolean isToast = true;
    String methodName;

    public static BackTask build(int callInterface) {
        return build(callInterface, null);
    }

    public static BackTask build(int callInterface, String methodName) {
        return build(callInterface, methodName, null);
    }

    // key：请求的标识（地址加参数），没有缓存，不使用
    public static BackTask build(int callInterface, String methodName, String key) {
        BackTask backTask = new BackTask();
        backTask.callInterface = callInterface;
        backTask.methodName = methodName;
        return backTask;
    }
}
