/*
 * Tells whether a token is an I-line index of the symbol master.
 */
package symbols;

public class Indices {

	public static boolean isIndex(int token) {
		return SymbolsInventory.isIndices(token);
	}
}
