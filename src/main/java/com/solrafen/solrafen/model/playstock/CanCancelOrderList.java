package com.solrafen.solrafen.model.playstock;

/**
 * Declares no fields or methods: OrderList only keeps a list of these.
 */
public class CanCancelOrderList {
}
