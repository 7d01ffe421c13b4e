package symbols;

import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The symbol master: commodities, indices, futures, index futures, options and spreads, loaded
 * once from a CSV file whose lines are
 * <pre>
 * C,token,name,category,factor
 * I,token,name
 * F,token,commodity token,yyyyMMdd
 * X,token,index token,yyyyMMdd
 * O,token,commodity token,yyyyMMdd,CE|PE,strike
 * S,token,name,expiry
 * </pre>
 * A line that starts with # is a comment.
 */
public class SymbolsInventory {

	private static final Logger logger = LoggerFactory.getLogger(SymbolsInventory.class);

	/**
	 * Token to name of each commodity, index and spread.
	 */
	private static final Int2ObjectMap<String> names = new Int2ObjectOpenHashMap<String>();
	/**
	 * Commodity token to category, in master order; its keys are the commodities.
	 */
	private static final Int2ObjectMap<String> categories = new Int2ObjectLinkedOpenHashMap<String>();
	private static final Int2IntOpenHashMap factors = new Int2IntOpenHashMap();
	private static final IntOpenHashSet indices = new IntOpenHashSet();
	private static final Int2ObjectMap<String> spreadExpiries = new Int2ObjectOpenHashMap<String>();
	private static final Int2ObjectMap<Contract> futures = new Int2ObjectLinkedOpenHashMap<Contract>();
	private static final Int2ObjectMap<Contract> indexFutures = new Int2ObjectLinkedOpenHashMap<Contract>();
	static final Int2ObjectMap<Options> options = new Int2ObjectLinkedOpenHashMap<Options>();

	static {
		factors.defaultReturnValue(1);
	}

	/**
	 * Reads the master; a line that cannot be read is logged and skipped.
	 */
	public static void load(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		String line;
		int n = 0;
		while ((line = reader.readLine()) != null) {
			n++;
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			try {
				loadLine(line.split("\\s*,\\s*"));
			} catch (RuntimeException | ParseException e) {
				logger.warn("Symbol master line {} skipped: {}", n, line);
			}
		}
	}

	private static void loadLine(String[] f) throws ParseException {
		int token = Integer.parseInt(f[1]);
		switch (f[0]) {
		case "C":
			factors.put(token, f.length > 4 ? Integer.parseInt(f[4]) : 1);
			categories.put(token, f[3]);
			names.put(token, f[2]);
			break;
		case "I":
			names.put(token, f[2]);
			indices.add(token);
			break;
		case "F":
			futures.put(token, new Contract(token, Integer.parseInt(f[2]), parseExpiry(f[3])));
			break;
		case "X":
			indexFutures.put(token, new Contract(token, Integer.parseInt(f[2]), parseExpiry(f[3])));
			break;
		case "O":
			options.put(token, new Options(token, Integer.parseInt(f[2]), parseExpiry(f[3]), f[4], Integer.parseInt(f[5])));
			break;
		case "S":
			spreadExpiries.put(token, f[3]);
			names.put(token, f[2]);
			break;
		default:
			throw new IllegalArgumentException(f[0]);
		}
	}

	private static Date parseExpiry(String expiry) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		return format.parse(expiry);
	}

	/**
	 * @return the future, index future or option with this token, or null
	 */
	static Contract getContract(int token) {
		Contract contract = futures.get(token);
		if (contract == null)
			contract = indexFutures.get(token);
		return contract != null ? contract : options.get(token);
	}

	public static boolean checkIfFuture(int token) {
		return futures.containsKey(token);
	}

	public static boolean checkIfOption(int token) {
		return options.containsKey(token);
	}

	public static boolean isFutIdxToken(int token) {
		return indexFutures.containsKey(token);
	}

	public static boolean isIndices(int token) {
		return indices.contains(token);
	}

	public static int[] getAllContractTokens() {
		return futures.keySet().toIntArray();
	}

	public static int[] getAllIndexContractsTokens() {
		return indexFutures.keySet().toIntArray();
	}

	public static int[] getAllOptionContractTokens() {
		return options.keySet().toIntArray();
	}

	public static int[] getAllCommodityTokens() {
		return categories.keySet().toIntArray();
	}

	/**
	 * @param formatted dd-MMM-yyyy when true, else yyyyMMdd
	 * @return the future's expiry, or null when the token is not a future
	 */
	public static String getContractExpiryDateAsString(int token, boolean formatted) {
		return formatExpiry(futures.get(token), formatted);
	}

	public static String getFutureIdxExpiryDateAsString(int token, boolean formatted) {
		return formatExpiry(indexFutures.get(token), formatted);
	}

	public static String getOptContractExpiryDateAsString(int token, boolean formatted) {
		return formatExpiry(options.get(token), formatted);
	}

	private static String formatExpiry(Contract contract, boolean formatted) {
		return contract == null ? null : contract.getFormattedExpiry(formatted ? "dd-MMM-yyyy" : "yyyyMMdd");
	}

	/**
	 * @return the future's expiry as a yyyyMMdd int, or 0 when the token is not a future
	 */
	public static int getContractExpiryDateAsInt(int token) {
		return expiryAsInt(getContractExpiryDateAsString(token, false));
	}

	public static int getFutureIdxExpiryDateAsInt(int token) {
		return expiryAsInt(getFutureIdxExpiryDateAsString(token, false));
	}

	public static int getContractOptExpiryDateAsInt(int token) {
		return expiryAsInt(getOptContractExpiryDateAsString(token, false));
	}

	private static int expiryAsInt(String expiry) {
		return expiry == null ? 0 : Integer.parseInt(expiry);
	}

	/**
	 * @return the commodity's futures, by expiry
	 */
	public static List<Contract> getDerivativesListForCommodity(int commodityToken) {
		return contractsOf(futures, commodityToken);
	}

	/**
	 * @return the commodity's options, by expiry
	 */
	public static List<Options> getOptionsListForCommodity(int commodityToken) {
		return contractsOf(options, commodityToken);
	}

	private static <T extends Contract> List<T> contractsOf(Int2ObjectMap<T> contracts, int asset) {
		List<T> list = new ArrayList<T>();
		for (T contract : contracts.values()) {
			if (contract.getAsset() == asset)
				list.add(contract);
		}
		list.sort(Comparator.comparing(contract -> contract.getFormattedExpiry("yyyyMMdd")));
		return list;
	}

	/**
	 * @return the asset (commodity or index) token of a contract, or 0 when the token is not one
	 */
	public static int getCommodityTokenFromContractToken(int token) {
		Contract contract = getContract(token);
		return contract == null ? 0 : contract.getAsset();
	}

	/**
	 * @return the commodity's token, or -1, which no commodity has
	 */
	public static int getCommodityTokenFromCommodityName(String name) {
		for (int token : categories.keySet()) {
			if (names.get(token).equals(name))
				return token;
		}
		return -1;
	}

	/**
	 * @return a contract's asset name (commodity, or index for an index future); else the
	 *         commodity, index or spread name of the token, or null
	 */
	public static String getCommodityNameFromToken(int token) {
		Contract contract = getContract(token);
		return names.get(contract == null ? token : contract.getAsset());
	}

	/**
	 * @return the category of a commodity, or null
	 */
	public static String getCommodityCategory(int commodityToken) {
		return categories.get(commodityToken);
	}

	/**
	 * @return the quantity factor of a commodity, 1 when it has none
	 */
	static int getFactor(int commodityToken) {
		return factors.get(commodityToken);
	}

	/**
	 * @return the expiry of a spread as published (e.g. MAR27APR27), or null when the token is
	 *         not a spread
	 */
	public static String getSpreadExpiry(int token) {
		return spreadExpiries.get(token);
	}
}
