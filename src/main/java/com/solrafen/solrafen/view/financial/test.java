/*
 * Declares an empty class with no fields or methods.
 */
package com.solrafen.solrafen.view.financial;

public class test  {
}
