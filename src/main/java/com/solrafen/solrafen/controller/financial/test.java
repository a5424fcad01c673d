/*
 * Declares an empty class with no fields or methods.
 */
package com.solrafen.solrafen.controller.financial;

public class test {
}
