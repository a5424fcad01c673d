/*
 * Holds a failed response's status code and its raw error text, both as strings.
 */
package com.solrafen.solrafen.util.model;

/**
 * 服务器返回失败时的数据：status 与 error（含 errmsg 的 JSON 文本）
 */
public class BackDataModel {

    private String status;
    private String error;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
