/*
 * Wraps the socket.io client factory: forceNew opens a separate connection on each call instead of
 * reusing one for the same uri.
 */
package com.solrafen.solrafen.util.socket.client;

import java.net.URISyntaxException;

/**
 * 创建 socket.io 连接（io.socket:socket.io-client）
 */
public class IO {

    /**
     * 每次都建新连接，断开后再次调用得到的是新的 Socket
     */
    public static Socket socket(String uri) throws URISyntaxException {
        io.socket.client.IO.Options options = new io.socket.client.IO.Options();
        options.forceNew = true;
        // A malformed uri throws URISyntaxException here, before any Socket is created.
        return new Socket(io.socket.client.IO.socket(uri, options));
    }
}
