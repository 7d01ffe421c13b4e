package symbols;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A future, index future or option of the symbol master: its token, the token of its asset
 * (commodity or index) and its expiry date.
 */
public class Contract {
	private final int token;
	private final int asset;
	private final Date expiry;

	public Contract(int token, int asset, Date expiry) {
		this.token = token;
		this.asset = asset;
		this.expiry = expiry;
	}

	public int getToken() {
		return token;
	}

	public int getAsset() {
		return asset;
	}

	/**
	 * @param pattern a SimpleDateFormat pattern, such as yyyyMMdd
	 * @return the expiry in that pattern
	 */
	public String getFormattedExpiry(String pattern) {
		return new SimpleDateFormat(pattern).format(expiry);
	}
}
