package com.solrafen.solrafen.model.financial;

/**
 * Declares no fields or methods: Regular only keeps a list of these.
 */
public class tag {
}
