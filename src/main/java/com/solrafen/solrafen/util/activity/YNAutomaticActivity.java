/*
 * Empty subclass of HfhCommonActivity that adds nothing to it.
 */
package com.solrafen.solrafen.util.activity;

public class YNAutomaticActivity extends HfhCommonActivity
{
}
