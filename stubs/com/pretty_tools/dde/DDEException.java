/*
 * Stand-in for the Windows-only DDE library, which no package registry serves. It keeps only the
 * members that pro.dde.ContractsDDEServer uses.
 */
package com.pretty_tools.dde;

/**
 * A failed DDE conversation.
 */
public class DDEException extends Exception {
	private static final long serialVersionUID = 1L;
}
