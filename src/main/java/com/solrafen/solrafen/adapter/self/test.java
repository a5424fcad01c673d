/*
 * Declares an empty public class named test with no fields or methods.
 */
package com.solrafen.solrafen.adapter.self;

public class test{
}
