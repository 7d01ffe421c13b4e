package app;

import java.util.Arrays;
import java.util.List;

import pro.config.ConfigurationManager;

import symbols.SymbolsInventory;

/**
 * The categories the logged-on user is entitled to, from the setting user.categories, which
 * stands in for the entitlement the sign-in server gives.
 */
public class Categories {

	private static final List<String> entitled = Arrays.asList(ConfigurationManager.getValue("user.categories", "").trim().split("\\s*,\\s*"));

	/**
	 * @return true when the category of the token's commodity is one the user is entitled to
	 */
	public static boolean isLoggedOnUserEntitledToToken(int token) {
		String category = SymbolsInventory.getCommodityCategory(SymbolsInventory.getCommodityTokenFromContractToken(token));
		return category != null && entitled.contains(category);
	}
}
