package pro.symbols;

import symbols.TVAL;

public class ValueFactors {
	
	/**
	 * Computes the value for the symbol token and the given amount
	 * @param token the symbol token
	 * @param v the amount
	 * @return the computed value
	 */
	public static long Compute(int token, long v) {
		// Delegates to TVAL.Compute for the given token and amount.
		return TVAL.Compute(token, v);
	}

}
