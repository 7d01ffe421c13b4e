/*
 * Stand-in for the Windows-only DDE library, which no package registry serves. It keeps only the
 * members that pro.dde.ContractsDDEServer uses.
 */
package com.pretty_tools.dde;

/**
 * The clipboard formats a DDE item can be served in, with their Windows codes.
 */
public enum ClipboardFormat {
	CF_TEXT(1),
	CF_UNICODETEXT(13);

	private final int nativeCode;

	private ClipboardFormat(int nativeCode) {
		this.nativeCode = nativeCode;
	}

	public int getNativeCode() {
		return nativeCode;
	}
}
