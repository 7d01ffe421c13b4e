package symbols;

public class Name {

	/**
	 * Asset name, a space and the dd-MMM-yyyy expiry; an option adds its type and strike, e.g.
	 * "GOLD 31-Mar-2027 CE 60000".
	 * @return the long name, or null when the token is not a contract
	 */
	public static String getLongName(int token) {
		Contract contract = SymbolsInventory.getContract(token);
		if (contract == null)
			return null;
		String name = CSymbols.getSymbolName(token) + " " + contract.getFormattedExpiry("dd-MMM-yyyy");
		if (contract instanceof Options) {
			Options option = (Options) contract;
			name += " " + option.getOpType() + " " + option.getStrikePrice();
		}
		return name;
	}
}
