/*
 * Declares an empty public class with no fields or methods; Java supplies its default constructor.
 */
package com.solrafen.solrafen.model.financial;

public class test {
}
