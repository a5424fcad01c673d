/*
 * Holds one static, process-wide map from String keys to Long values, which stays null until
 * something assigns it.
 */
package com.solrafen.solrafen.util.view.util;

import java.util.Map;

public class App {
    public static Map<String, Long> map = null;
}
