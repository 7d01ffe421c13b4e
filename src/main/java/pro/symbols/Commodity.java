package pro.symbols;

import java.util.Collection;

import symbols.Contract;
import symbols.Options;
import symbols.SymbolsInventory;

/**
 * A class to wrap all the variability for a particular commodity
 * into one structure.	
 * 
 */
public class Commodity implements Comparable<Commodity>{
	private int token;
	private int[] futures;
	/**
	 * exp and optexp hold yyyyMMdd strings; expList and optexpList hold the dd-Mon-yyyy form of
	 * the entry at the same index.
	 */
	private String[] exp;
	private String[] expList;
	private int[] options;
	private String[] optexp;
	private String[] optexpList;
	/**
	 * Index 0 is blank so that a month number 1 to 12 indexes the name directly.
	 */
	private static String[] months = {"","Jan","Feb","Mar","Apr","May","Jun",
		"Jul","Aug","Sep","Oct","Nov","Dec"};
	
	/**
	 * Commodity class constructor
	 * @param token the token number of the asset for the commodity
	 */
	public Commodity(int token) {
		this.token = token;
		initContractsAndExpirys();
	}

	/**
	 * Builds the futures and options token and expiry arrays for this commodity.
	 */
	private void initContractsAndExpirys() {
		Collection<Contract> contracts = SymbolsInventory.getDerivativesListForCommodity(token);
		int size = contracts.size();
		futures = new int[size];
		exp = new String[size];
		expList = new String[size];
		int i=0;
		// All three arrays are filled in the collection's iteration order, so index i in futures,
		// exp and expList describes the same contract.
		for (Contract contract : contracts) {
			futures[i] = contract.getToken();
			exp[i] = contract.getFormattedExpiry("yyyyMMdd");
			expList[i] = mkExpiryString(exp[i]);
			i++;
		}
		
		Collection<Options> optcontracts = SymbolsInventory.getOptionsListForCommodity(token);
		// When the inventory returns null, the option arrays are left unset.
		if (optcontracts != null) {
			int size1 = optcontracts.size();
			options = new int[size1];
			optexp = new String[size1];
			optexpList = new String[size1];
			i=0;
			for (Options optcontract : optcontracts) {
				options[i] = optcontract.getToken();
				optexp[i] = optcontract.getFormattedExpiry("yyyyMMdd");
				optexpList[i] = mkExpiryString(optexp[i]);
				i++;
			}
		}
		
	}

	/**
	 * Returns the commodity name
	 */
	@Override
	public String toString() {
		return Symbols.getName(token);
	}
	
	
	
	/**
	 * 
	 * @return the expiry list as a array of strings
	 */
	public String[] getExpList() {
		return expList;
	}
	
	/**
	 * 
	 * @return the future count
	 */
	public int getFuturesCount() {
		return futures.length;
	}
	
	/**
	 * Return the token value of the generated future array
	 * from the future index.
	 * @param n the future array index whose token value has to be returned
	 * @return the token value of the future array index @n
	 */
	public int getFutureToken(int n) {
		return futures[n];
	}
	
	/**
	 * Get the count of option contracts
	 * @return the count of option contracts
	 */
	public int getOptionsCount() {
		return options.length;
	}
	
	/**
	 * Return the token value of the generated options array
	 * from the options index.
	 * @param n the options array index whose token value has to be returned
	 * @return the token value of the options array index @n
	 */
	public int getOptionToken(int n) {
		return options[n];
	}
	
	/**
	 * Return the expiry in MMMyy format from the expiry index.
	 * @param n the expiry array index whose expiry date value has to be returned
	 * @return the futures expiry of the expiry @n.
	 */
	public String getDDEExpiry(int n) {
		return mkExpiryDDEString(exp[n]);
	}
	
	/**
	 * Return the expiry in MMMyy format from the optexpiry index.
	 * @param n the opt expiry array index whose expiry date value has to be returned
	 * @return the options expiry of the expiry @n.
	 */
	public String getDDEOptExpiry(int n) {
		return mkExpiryDDEString(optexp[n]);
	}
	
	//dd-Mon-yyyy, e.g. 15-Mar-2020 - pretty display
	private String mkExpiryString(String expiry) {
		// Example: "20200315" gives "15", month 3, then "15-Mar-2020". An input of exactly six
		// characters returns "".
		String s = expiry.substring(6);
		if (s == null || s.length() < 1) return "";
		
		int m = Integer.parseInt(expiry.substring(4,6));
		s = s + "-" + months[m] ;
		s = s + "-" + expiry.substring(0,4);
		return s;
	}
	
	//Monyy, e.g. Mar20
	private String mkExpiryDDEString(String expiry) {
		// Example: "20200315" gives month 3 and year digits "20", so "Mar20".
		int m = Integer.parseInt(expiry.substring(4,6));
		return months[m] + expiry.substring(2,4);
	}

	/**
	 * 
	 * @return the commodity token value
	 */
	public int getToken() {
		return token;
	}

	/**
	 * A convenience method which returns the symbol name of the commodity
	 * @return A string for the commodity
	 */
	public String getName() {
		return Symbols.getName(token);
	}

	
	/**
	 * Given an expiry date (yyyyMMdd) find the index in the futures array
	 * with the matching future contract.
	 * @param e the expiry string
	 * @return the index value of the contract or -1 if not found.
	 */
	public int matchExpiry(String e) {
		// Exact string match against yyyyMMdd expiries; the first match wins, and e must not be
		// null.
		for (int i=0;i<exp.length;i++){
			if (e.compareTo(exp[i]) == 0) {
				return i;
			}
		}
		return -1;
	}
		
	
	
	/**
	 * Standard Java hashCode for this token object. We use the token number and
	 * the array of futures to compute the hashcode.
	 */
	@Override
	public int hashCode() {
		// Sums the token and the future tokens, wrapping on overflow. Equal instances have the
		// same token and futures, so their hash codes agree.
		int result = token;
		for (int fut : futures) {
			result += fut;
		}
		return result;
	}
	
	
	/**
	 * Two commodity instances are equal if they have the same token, and contain exactly
	 * the same futures.
	 * @param obj Object param to compare against
	 * @return true if token and futures are equal
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Commodity other = (Commodity) obj;
		if (token != other.token)
			return false;

		// have the same token,
		// check if the arrays are same
		if (futures.length != other.futures.length)
			return false;
		// Order matters: the same tokens in a different order are not equal.
		for (int i = 0; i < futures.length; i++) {
			if (futures[i] != other.futures[i])
				return false;
		}
		// have the same futures
		return true;
	}

	/**
	 * Orders by symbol name; Symbols.mkCommodities sorts with this to list commodities
	 * alphabetically.
	 */
	@Override
	public int compareTo(Commodity that) {
		return this.getName().compareTo(that.getName());
	}
	
}
