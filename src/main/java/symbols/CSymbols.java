package symbols;

/**
 * Name, expiry and asset lookups by token.
 */
public class CSymbols {

	/**
	 * @return the commodity, index or spread name; a contract gives its asset's name
	 */
	public static String getSymbolName(int token) {
		return SymbolsInventory.getCommodityNameFromToken(token);
	}

	/**
	 * @return the expiry (yyyyMMdd) of a future, index future or option, or null
	 */
	public static String getExpiryFromToken(int token) {
		Contract contract = SymbolsInventory.getContract(token);
		return contract == null ? null : contract.getFormattedExpiry("yyyyMMdd");
	}

	public static String getExpiryFromOptionToken(int token) {
		return SymbolsInventory.getOptContractExpiryDateAsString(token, false);
	}

	/**
	 * @return the token of the contract's asset, or 0 when the token is not a contract
	 */
	public static int getAToken(int token) {
		return SymbolsInventory.getCommodityTokenFromContractToken(token);
	}
}
