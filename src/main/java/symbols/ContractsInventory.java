package symbols;

public class ContractsInventory {

	/**
	 * @return the option with this token, or null when the token is not an option
	 */
	public static Options getOptContractByToken(int token) {
		return SymbolsInventory.options.get(token);
	}
}
