/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.solrafen.solrafen.view.playstock;

public class test {
}
