/*
 * Forwards trade, quote, session-price and open-interest updates to the shared ContractsDDEServer,
 * one field per registerTokenDDEFieldData call. Prices arrive as integers in hundredths and are
 * sent as floats, so 12345 becomes 123.45f. Quantities, volume and open interest are multiplied by
 * the ddedata.qty.multiplier setting, which defaults to 1. Every put does nothing unless start has
 * completed and stop has not run since. Spread names and expiries come from a two-call sequence
 * through putSpreadToken.
 */
package pro.data;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import pro.config.ConfigurationManager;
import pro.dde.ContractsDDEServer;
import pro.dde.DDEField;

import symbols.CSymbols;
import symbols.Name;

public class DDEData {
	
	private static final int ddeQtyMultiplier = ConfigurationManager.getIntValue("ddedata.qty.multiplier", 1);
	private static final ContractsDDEServer contractsDDEServer = ContractsDDEServer.INSTANCE;
	/**
	 * Set only after the server's start returns, so a start that throws leaves every put disabled.
	 */
	private static boolean started = false;

	public static void start() throws Exception {
		contractsDDEServer.start();
		started = true;
	}
	
	public static void stop() throws Exception {
		contractsDDEServer.stop();
		started = false;
	}
	
	public static void putTrade (int token, String time, int price, int qty, int volume) {
		if (!started)
			return;

		contractsDDEServer.registerTokenDDEFieldData(token, DDEField.Time, time);
		contractsDDEServer.registerTokenDDEFieldData(token, DDEField.Price, price/100.0f);
		contractsDDEServer.registerTokenDDEFieldData(token, DDEField.Qty, qty * ddeQtyMultiplier);
		contractsDDEServer.registerTokenDDEFieldData(token, DDEField.Volume, volume * ddeQtyMultiplier);
	}

	public static void putBest (int token, int bp, int bq, int ap, int aq) {
		if (!started)
			return;

		contractsDDEServer.registerTokenDDEFieldData(token, DDEField.BidPrice, bp/100.0f);
		contractsDDEServer.registerTokenDDEFieldData(token, DDEField.AskPrice, ap/100.0f);
		contractsDDEServer.registerTokenDDEFieldData(token, DDEField.BidQty, bq * ddeQtyMultiplier);
		contractsDDEServer.registerTokenDDEFieldData(token, DDEField.AskQty, aq * ddeQtyMultiplier);
	}
	
	public static void putClose (int token, int price) {
		if (!started)
			return;

		contractsDDEServer.registerTokenDDEFieldData(token, DDEField.Close, price/100.0f);
	}

	public static void putOpen (int token, int price) {
		if (!started)
			return;

		contractsDDEServer.registerTokenDDEFieldData(token, DDEField.Open, price/100.0f);
	}

	public static void putHigh (int token, int price) {
		if (!started)
			return;
	
		contractsDDEServer.registerTokenDDEFieldData(token, DDEField.High, price/100.0f);
	}
	
	public static void putLow (int token, final int price) {
		if (!started)
			return;

		contractsDDEServer.registerTokenDDEFieldData(token, DDEField.Low, price/100.0f);
	}
	
	public static void putAvg (int token, int price) {
		if (!started)
			return;

		contractsDDEServer.registerTokenDDEFieldData(token, DDEField.Avg, price/100.0f);
	}
	
	public static void putOI (int token, int qty) {
		if (!started)
			return;

		contractsDDEServer.registerTokenDDEFieldData(token, DDEField.Oi, qty * ddeQtyMultiplier);
	}
	
	/**
	 * Holds the first leg between calls; it starts at 0 and is shared by all callers.
	 */
	private static int firstLegToken ;

	/**
	 * An 'r' call stores the first leg, and a following 'R' call uses it. 'R' without an earlier
	 * 'r' uses whatever firstLegToken last held.
	 */
	public static void putSpreadToken(Character code,int token1,int token2)	{
        if (!started)
        	return;
        
		if(code == 'r'){
			firstLegToken = token2;
		}else if(code == 'R')	{
			// The spread name is the long name of token2 up to its first space; a name with no
			// space makes indexOf return -1, and substring then throws.
			String name = Name.getLongName(token2);
			if(!StringUtils.isBlank(name)){
				int n1 = name.indexOf(" ");
				String spreadName =  name.substring(0, n1);
				String spdate = parsedate(CSymbols.getExpiryFromToken(firstLegToken)) + "&" + parsedate(CSymbols.getExpiryFromToken(token2));
				// replaceChars with an empty replacement deletes every character in the search set
				// (apostrophe, ampersand, backslash and the letter s), so the two leg expiries end
				// up joined together; deleteWhitespace then removes any remaining whitespace.
				spdate = StringUtils.replaceChars(spdate, "'&\\s", "");
                spdate = StringUtils.deleteWhitespace(spdate);
                contractsDDEServer.registerTokenDDEFieldData(token1, DDEField.Name, spreadName);
                contractsDDEServer.registerTokenDDEFieldData(token1, DDEField.Expiry, spdate);
			}
		}
	}
	
	/**
	 * Turns a yyyyMMdd string into the MMMyy form and inserts an apostrophe after the third
	 * character, which separates a three-letter month abbreviation from the two-digit year; any
	 * parse failure, null input included, returns an empty string.
	 */
	public static String parsedate ( String expdate ) {
		SimpleDateFormat orgnldate = new SimpleDateFormat("yyyyMMdd");
		Date date = null;
		StringBuilder sb = new StringBuilder();
		try {
			date = orgnldate.parse(expdate);
			SimpleDateFormat parseddate = new SimpleDateFormat("MMMyy");
			expdate = parseddate.format(date);
			sb.append(expdate);
			sb.insert(3, "'");
		} catch (Exception e) {
			return "";
		}
		
		return sb.toString();
	}
	
}
