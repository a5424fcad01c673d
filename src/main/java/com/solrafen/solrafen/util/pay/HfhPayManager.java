/*
 * Empty class with no members.
 */
package com.solrafen.solrafen.util.pay;

public class HfhPayManager {
}
