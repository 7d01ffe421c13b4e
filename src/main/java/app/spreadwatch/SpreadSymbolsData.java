package app.spreadwatch;

import symbols.CSymbols;
import symbols.SymbolsInventory;

/**
 * The spread contracts of the symbol master (its S lines).
 */
public class SpreadSymbolsData {

	public static boolean isSpreadContractToken(int token) {
		return SymbolsInventory.getSpreadExpiry(token) != null;
	}

	public static String getSpreadNameByToken(int token) {
		return CSymbols.getSymbolName(token);
	}

	/**
	 * @return the expiry as published, e.g. MAR27APR27
	 */
	public static String getSpreadExpiryByToken(int token) {
		return SymbolsInventory.getSpreadExpiry(token);
	}
}
