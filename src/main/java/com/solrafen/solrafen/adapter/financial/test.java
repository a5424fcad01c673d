/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.solrafen.solrafen.adapter.financial;

public class test {
}
