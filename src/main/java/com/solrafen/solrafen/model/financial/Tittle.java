package com.solrafen.solrafen.model.financial;

/**
 * Declares no fields or methods: FinancialController only parses a list of these.
 */
public class Tittle {
}
