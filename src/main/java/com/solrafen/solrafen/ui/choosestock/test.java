/*
 * Public class in the choosestock package that declares no members.
 */
package com.solrafen.solrafen.ui.choosestock;

public class test {
}
