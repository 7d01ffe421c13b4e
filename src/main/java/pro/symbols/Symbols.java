package pro.symbols;

import app.App;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

import org.apache.commons.lang3.StringUtils;

import symbols.CSymbols;
import symbols.ContractsInventory;
import symbols.Name;
import symbols.Options;
import symbols.SymbolsInventory;

/**
 * A interface class to access commodity/symbols specific information
 *
 */
public class Symbols {
	public static String[] months = {"","Jan","Feb","Mar","Apr","May","Jun",
		"Jul","Aug","Sep","Oct","Nov","Dec"};

	/**
	 * Stays null until mkLists has run, so getCommodities, getCommodity and getAllExpirys depend
	 * on that call.
	 */
	private static Commodity[] comList = null;
	
	/**
	 * Main method to wait until the system is ready, and then generate the
	 * list of commodities
	 */
	public static void mkLists( ) {
		// Blocks the calling thread, polling every 500 ms. An interrupt is swallowed and the wait
		// goes on.
		while (!App.isInitialized()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {}
		}
		mkCommodities();			
	}
	
	/**
	 * Returns the long name of the option
	 * @param token the option token
	 * @return the long name
	 */
	public static String getOptionName(int token) {
		return Name.getLongName(token);
	}
	
	/**
	 * Returns the corresponding symbol name
	 * @param token
	 * @return symbol name
	 */
	public static String getName(int token) {
		return CSymbols.getSymbolName(token);
	}
	
	
	/**
	 * Returns the expiry of the token in Mon-yyyy format
	 * @param token the symbol id
	 * @return the expiry month and year
	 */
	public static String getExpiryMonth(int token) {
		String expiry = CSymbols.getExpiryFromToken(token);
		// Example: "20200315" gives "Mar-2020".
		int m = Integer.parseInt(expiry.substring(4,6));
		return months[m] + "-" + expiry.substring(0,4);
	}
	
	/**
	 * Returns the expiry of the option token in Mon-yyyy format
	 * @param token the option token
	 * @return the expiry month and year
	 */
	public static String getOptionsExpiryMonth(int token) {
		String expiry = CSymbols.getExpiryFromOptionToken(token);
		int m = Integer.parseInt(expiry.substring(4,6));
		return months[m] + "-" + expiry.substring(0,4);
	}
	
	/**
	 * Checks whether the contract expiry date is before today
	 * @param token the contract token
	 * @return true if the contract has expired
	 */
	public static boolean hasTokenExpired(int token) {
		int expiryDate = SymbolsInventory.getContractExpiryDateAsInt(token);
		// yyyyMMdd integers compare in date order, e.g. 20200314 < 20200315. A contract expiring
		// today is not yet expired. Today is taken in the default time zone.
		int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		return expiryDate < today;
	}
	
	public static boolean hasOptionTokenExpired(int token) {
		int expiryDate = SymbolsInventory.getContractOptExpiryDateAsInt(token);
		int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		return expiryDate < today;
	}
	
	 
	
	
	/**
	 * Return the assets token id
	 * @param token the symbol id
	 * @return the assets token id corresponding to this 'token'
	 */
	public static int getAsset(int token) {
		return CSymbols.getAToken(token);
	}
	

	/**
	 * Return the expiry date of the token
	 * @param token the symbol id
	 * @return the expiry date as an integer
	 */	
	public static int getExpiryDate(int token) {
		// Example: "20200315" becomes 20200315.
		return Integer.valueOf(CSymbols.getExpiryFromToken(token));
	}

	/**
	 * Return the expiry date of the token
	 * @param token the symbol id
	 * @return the formated string expiry date of token
	 */
	public static String getExpiryString(int token) {
		return SymbolsInventory.getContractExpiryDateAsString(token, true);
	}
	
	
	/**
	 * Get the DDE string corresponding to the token id: the commodity name
	 * followed by the expiry (MMMyy), and for options the option type and
	 * strike price, in upper case.
	 * @param token the symbol id
	 * @return the DDE string, or null if the token has no commodity name
	 */
	public static String getDDEString(int token) {
		String s = SymbolsInventory.getCommodityNameFromToken(token);
		if (StringUtils.isBlank(s)) return null;
		// Futures, index futures and options each read their expiry from a different inventory
		// call. Any other token is handled as an option.
		if (SymbolsInventory.checkIfFuture (token)) {
			String expiry = SymbolsInventory.getContractExpiryDateAsString(token, false);
			int m = Integer.parseInt(expiry.substring(4,6));
			// Example: commodity "Gold" with expiry 20200315 gives "GoldMar20", upper-cased at the
			// end to "GOLDMAR20".
			s += months[m];
			s += expiry.substring(2,4);
		} 
		else if (SymbolsInventory.isFutIdxToken (token)) {
			String expiry = SymbolsInventory.getFutureIdxExpiryDateAsString(token, false);
			int m = Integer.parseInt(expiry.substring(4,6));
			s += months[m];
			s += expiry.substring(2,4);
		}
		else {
			String expiry = SymbolsInventory.getOptContractExpiryDateAsString(token, false);
			int m = Integer.parseInt(expiry.substring(4,6));
			s += months[m];
			s += expiry.substring(2,4);
			Options opt = ContractsInventory.getOptContractByToken(token);
			String optype = opt.getOpType();
			int stkp = opt.getStrikePrice();
			// Option type and integer strike are appended after the MonYY part.
			s += optype + stkp;
		}
		return s.toUpperCase();
	}

	/**
	 * Returns the contract expiry in "MMM dd,yyyy" upper case form
	 * @param token the contract token
	 * @return the DDE expiry string
	 */
	public static String getDDEExpiry(int token) {
		String s = "";
		String expiry = SymbolsInventory.getContractExpiryDateAsString(token, false);
		// Example: "20200315" gives "MAR 15,2020".
		int m = Integer.parseInt(expiry.substring(4,6));
		s += months[m];
		s += " " + expiry.substring(6);
		s += "," + expiry.substring(0,4);
		return s.toUpperCase();
	}
	
	/**
	 * Returns the index future expiry in "MMM dd,yyyy" upper case form
	 * @param token the index future token
	 * @return the DDE expiry string
	 */
	public static String getIdxDDEExpiry(int token) {
		String s = "";
		String expiry = SymbolsInventory.getFutureIdxExpiryDateAsString(token, false);
		int m = Integer.parseInt(expiry.substring(4,6));
		s += months[m];
		s += " " + expiry.substring(6);
		s += "," + expiry.substring(0,4);
		return s.toUpperCase();
	}
	/**
	 * Returns the option contract expiry in "MMM dd,yyyy" upper case form
	 * @param token the option token
	 * @return the DDE expiry string
	 */
	public static String getDDEOptExpiry(int token) {
		String s = "";
		String expiry = SymbolsInventory.getOptContractExpiryDateAsString(token, false);
		int m = Integer.parseInt(expiry.substring(4,6));
		s += months[m];
		s += " " + expiry.substring(6);
		s += "," + expiry.substring(0,4);
		return s.toUpperCase();	}
	
	

	// Constructor for the commodity list.
	private static void mkCommodities() {
		int[] commodityTokens = SymbolsInventory.getAllCommodityTokens();
		comList = new Commodity[commodityTokens.length];
	
		int j = 0;
		for (int commodityToken : commodityTokens) {
			// Each commodity is registered by token before sorting, so map lookups do not depend
			// on array order.
			Commodity com = new Commodity(commodityToken);
			CommodityInventory.registerCommodity(com);
			comList[j++] = com;
		}
	
		// Finally sort so will be alphabetical
		Arrays.sort(comList);
	}
	
	/**
	 * @return get a reference to the List of Commodities
	 */
	public static Commodity[] getCommodities() {
		// Returns the internal array itself, not a copy.
		return comList;
	}
	
	/**
	 * 
	 * @param n
	 * @return get the nth Commodity
	 */
	public static Commodity getCommodity(int n) {
		return comList[n];
	}

	/**
	 * 
	 * @param name - the commodity name
	 * @return the commodity corresponding to this name or null if doesn't 
	 * 		   match any
	 */
	public static Commodity getCommodityByName(String name) {
		return CommodityInventory.getCommodityByName(name);
	}
	
	/**
	 * 
	 * @return the commodities expiry dates
	 */
	public static Collection<String> getAllExpirys() {
		// The set drops duplicate expiries shared across commodities, and its order is
		// unspecified.
		HashSet<String> expiryset = new HashSet<String>();
		for (Commodity commodity : comList) {
			for (String expiry : commodity.getExpList()) {
				expiryset.add(expiry);
			}
		}
		
		return expiryset;
	}

	public static Commodity getCommodityByToken(int token) {
		return CommodityInventory.getCommodityByToken(token);	
	}
	
	/**
	 * Get the commodity for this future token
	 */
	public static Commodity getCommodityByFutToken (int futToken) {
		return CommodityInventory.getCommodityByFutureToken(futToken);
	}
}
