package pro.symbols;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMaps;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import symbols.SymbolsInventory;

/**
 * A global map from commodity token to corresponding commodity instance.
 * 
 */
public class CommodityInventory {
	/**
	 * The capacity is read from SymbolsInventory when this class is first loaded, so the inventory
	 * must be usable by then. Each map call is synchronized on its own.
	 */
	private static final Int2ObjectMap<Commodity> commodityTokenToCommodityMap = Int2ObjectMaps
			.synchronize(new Int2ObjectOpenHashMap<Commodity>(SymbolsInventory
					.getAllCommodityTokens().length));

	/**
	 * Registers the specified commodity in the synchronized map
	 * 
	 * @param commodity
	 *            - the commodity instance
	 */
	public static void registerCommodity(Commodity commodity) {
		// A commodity with an already registered token replaces the earlier one.
		commodityTokenToCommodityMap.put(commodity.getToken(), commodity);
	}

	/**
	 * Returns the commodity instance corresponding to the specified commodity
	 * token
	 * 
	 * @param commodityToken
	 *            the commodity token whose commodity instance to be queried
	 * @return null if none found, otherwise the corresponding commodity
	 *         instance
	 */
	public static Commodity getCommodityByToken(int commodityToken) {
		return commodityTokenToCommodityMap.get(commodityToken);
	}

	/**
	 * Returns a commodity instance that the specified futureToken is the member
	 * of. The returned commodity should have been already constructed, and was
	 * registered at the commodity inventory.
	 * 
	 * @param futureToken
	 *            the future token for the commodity to be queried.
	 * @return a commodity instance that futureToken is the member of. null if
	 *         the futureToken is not a future token.
	 */
	public static Commodity getCommodityByFutureToken(int futureToken) {
		// Tokens that are not futures return null without a map lookup.
		if (!SymbolsInventory.checkIfFuture(futureToken))
			return null;
		int basetoken = SymbolsInventory.getCommodityTokenFromContractToken(futureToken);
		return commodityTokenToCommodityMap.get(basetoken);
	}

	/**
	 * Returns the commodity instance that has the given name.
	 * 
	 * @param name
	 *            the name of the commodity.
	 * @return null if name is invalid, otherwise return a corresponding
	 *         commodity instance.
	 */
	public static Commodity getCommodityByName(String name) {
		int token = SymbolsInventory.getCommodityTokenFromCommodityName(name);
		// Returns null when the name's token has no registered commodity.
		return commodityTokenToCommodityMap.containsKey(token) ? commodityTokenToCommodityMap.get(token) : null;
	}

}
