/*
 * Defines the callbacks a network task reports through: start, success, failure, cancel, progress,
 * and token failure. Most of them receive the BackTask that was attached to the request.
 */
package com.solrafen.solrafen.util.http;

import com.solrafen.solrafen.util.controller.BackTask;

public interface HttpVisitCallBack {
    void visitNetworkStart(BackTask backTask); // 访问开始状态

    void visitNetworkSuccess(Object o, BackTask backTask); // 访问成功；

    /**
     * One overload passes the reply object with the BackTask; the other, below it, passes only the
     * BackTask.
     */
    void visitNetworkFail(Object o, BackTask backTask); // 访问失败；

    void visitNetworkFail(BackTask backTask); // 网络或数据异常

    void visitNetworkCancel(BackTask backTask); // 访问取消；

    void visitNetworkProgress(int progress); // 当前下载进度

    /**
     * Unlike the other callbacks, this one returns a boolean to its caller.
     */
    boolean visitAllNetworkSuccess(Object backModel, BackTask backTask); // 全部都可以使用上

    void visitTokenFailure(HttpExecute.NetworkTask networkTask);
}
