package com.solrafen.solrafen.util.socket.client;

/**
 * Callback interface of event.
 */
public interface Ack {
  /**
   * Invoked when event is arrived.
   *
   * @param args data
   */
  void call(Object... args);
}
