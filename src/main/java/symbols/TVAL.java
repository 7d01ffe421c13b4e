package symbols;

public class TVAL {

	/**
	 * @return v times the quantity factor of the token's commodity
	 */
	public static long Compute(int token, long v) {
		return v * SymbolsInventory.getFactor(CSymbols.getAToken(token));
	}
}
