package symbols;

import java.util.Date;

/**
 * An option contract: a contract with a type (CE or PE) and a strike price.
 */
public class Options extends Contract {
	private final String opType;
	private final int strikePrice;

	public Options(int token, int asset, Date expiry, String opType, int strikePrice) {
		super(token, asset, expiry);
		this.opType = opType;
		this.strikePrice = strikePrice;
	}

	public String getOpType() {
		return opType;
	}

	public int getStrikePrice() {
		return strikePrice;
	}
}
