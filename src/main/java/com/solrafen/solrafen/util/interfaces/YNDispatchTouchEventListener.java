/*
 * Lets an implementer accept a YNSwipeRefreshLayout.OnDispatchTouchEvent handler, so
 * touch-dispatch callbacks can be injected from outside.
 */
package com.solrafen.solrafen.util.interfaces;

import com.solrafen.solrafen.util.view.util.YNSwipeRefreshLayout;

public interface YNDispatchTouchEventListener {

    void setOnDispatchTouchEvent(YNSwipeRefreshLayout.OnDispatchTouchEvent onDispatchTouchEvent);

}
