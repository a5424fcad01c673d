/*
 * Declares an empty class that OrderList uses as the element type of one of its lists.
 */
package com.solrafen.solrafen.model.playstock;

public class AutoTriggeredOrderList {
}
