/*
 * Adapts a socket.io client Socket to the Emitter interface. on registers listeners on the wrapped
 * socket, emit forwards events, and connect and disconnect pass through. When emit's last argument
 * is a Listener or Ack, it is taken out of the data and called when the server acknowledges the
 * event.
 */
package com.solrafen.solrafen.util.socket.client;

import io.socket.emitter.Emitter;

/**
 * socket.io 连接：on 监听服务器事件，emit 发送事件（最后一个参数是回调时作为服务器的确认回调）
 */
public class Socket extends Emitter {

    private final io.socket.client.Socket mSocket;

    /**
     * Package-private, so instances come from IO.socket.
     */
    Socket(io.socket.client.Socket socket) {
        mSocket = socket;
    }

    @Override
    public Emitter on(String event, Listener fn) {
        mSocket.on(event, fn);
        // Returns this wrapper rather than the inner socket, so calls can be chained on it.
        return this;
    }

    @Override
    public Emitter emit(String event, Object... args) {
        // Example: emit("join", room, ack) sends only room and later calls ack with the server's
        // reply arguments; a trailing value of any other type is sent as data.
        if (args.length > 0 && (args[args.length - 1] instanceof Listener || args[args.length - 1] instanceof Ack)) {
            final Object callback = args[args.length - 1];
            Object[] data = new Object[args.length - 1];
            System.arraycopy(args, 0, data, 0, data.length);
            mSocket.emit(event, data, new io.socket.client.Ack() {
                @Override
                public void call(Object... objects) {
                    if (callback instanceof Ack) {
                        ((Ack) callback).call(objects);
                    } else {
                        ((Listener) callback).call(objects);
                    }
                }
            });
        } else {
            mSocket.emit(event, args);
        }
        return this;
    }

    public Socket connect() {
        mSocket.connect();
        return this;
    }

    public Socket disconnect() {
        mSocket.disconnect();
        return this;
    }
}
