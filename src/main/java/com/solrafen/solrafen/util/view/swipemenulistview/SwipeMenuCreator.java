/*
 * Callback handed a SwipeMenu through create; what it adds to the menu is up to the implementer.
 */
package com.solrafen.solrafen.util.view.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
