/*
 * Keeps the latest market data for each token, plus a packed word per token of two-bit up, down or
 * unchanged flags. Every put and get goes through getSymbolDataSafely, which creates a
 * SingleSymbolData on first use, so reading an unknown token gives a fresh record and not null.
 * The puts that track movement call setFValue to compare the incoming value with the stored one
 * before overwriting it, and getFValue reads those flags back. init must run first, because it
 * allocates the token lookup table.
 */
package pro.data;

import it.unimi.dsi.fastutil.ints.Int2IntMap;
import it.unimi.dsi.fastutil.ints.Int2IntMaps;
import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMaps;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.symbols.ValueFactors;

public class ConsolidatedSymbolsData {

	private final static Logger logger = LoggerFactory.getLogger(ConsolidatedSymbolsData.class);
    private static final Object lockObject = new Object();

    private static final Int2ObjectMap<SingleSymbolData> symbolsDataMap = Int2ObjectMaps.synchronize(new Int2ObjectOpenHashMap<SingleSymbolData>());
    private static final Int2IntMap fvalsMap = Int2IntMaps.synchronize(new Int2IntOpenHashMap());
        

    /**
     * lut maps a token to a dense 1-based index into fvalsMap, with 0 meaning no index yet; ntoks
     * is the last index issued, and tokens must lie in 0..999999.
     */
    private static int ntoks;
    private static int [] lut;
    
	public static void init ()
	{
		lut = new int [1000000];
		ntoks = 0;
	}

    
    /**
     * Double-checked creation: the unlocked get serves the common case, and the repeat get under
     * lockObject stops two threads that both missed from installing different records for one
     * token.
     */
    private static SingleSymbolData getSymbolDataSafely(int token) {
        SingleSymbolData data = symbolsDataMap.get(token);
        if (data == null)
        {
        	synchronized (lockObject) {
	            data = symbolsDataMap.get(token);
	            if (data == null)
	            {
	                data = new SingleSymbolData(token);
	                symbolsDataMap.put (token, data);
	            }

        	}
        }
        return data;
    }


	public static void putClose (int token, int value)
	{
		getSymbolDataSafely(token).setClosePx(value);
	}

	public static void putOpen (int token, int value)
	{
		getSymbolDataSafely(token).setOpenPx(value);
	}

	public static void putHigh (int token, int value)
	{
		SingleSymbolData data = getSymbolDataSafely(token);
		int currentValue = data.getHighPx();

		// setFValue compares with the value held before this call, so it must run before
		// setHighPx; putLow, putAvg and putOI do the same at shifts 12, 14 and 16.
		setFValue (token, currentValue, value, 10);

		data.setHighPx(value);
	}

	public static void putLow (int token, int value)
	{
		SingleSymbolData data = getSymbolDataSafely(token);
		int currentValue = data.getLowPx();

		setFValue (token, currentValue, value, 12);

		data.setLowPx(value);
	}

	public static void putAvg (int token, int value)
	{
		SingleSymbolData data = getSymbolDataSafely(token);
		int currentValue = data.getAveragePx();

		setFValue (token, currentValue, value, 14);

		data.setAveragePx(value);
	}

	public static void putOI (int token, int value)
	{
		SingleSymbolData data = getSymbolDataSafely(token);
		int currentValue = data.getOpenInterest();

		setFValue (token, currentValue, value, 16);

		data.setOpenInterest(value);
	}



	public static void putTrade (int token, int time, int px, int quantity, int vol)
	{
		SingleSymbolData data = getSymbolDataSafely(token);

		int pp = data.getPrice();

		data.setTime (time);
		data.setPrice (px);
		data.setQuantity (quantity);
		data.setVolume (vol);

		data.setChange (0);
		data.setChangePct (0);
		
		int	c = data.getClosePx();

		// With no earlier trade (price 0), the close becomes the reference for the tick and for
		// the shift-0 flag.
		if (pp == 0)
			pp = c;

		char tc = '=';

		if (px > pp)
			tc = '+';
		else if (px < pp)
			tc = '-';

		setFValue (token, pp, px, 0);

		data.setPlainPriceTick(px == pp ? '=' : tc);
		data.setTick(px - pp);

		if  (c == 0)
			return;

		data.setChange(px - c);

		// Change percent is in hundredths of a percent and is computed in long so the product
		// cannot overflow: close 2000 and price 2050 give 50*10000/2000 = 250, i.e. 2.50%.
		long cc = px - c;
		cc *= 10000;
		cc /= c;

		data.setChangePct((int) cc);

		// to compute turnover, get average price, multiply by volume
		cc = data.getAveragePx();

		// also multiply by factor to accomodate quantity multiplier
		data.setTurnover(ValueFactors.Compute (token, cc * data.getVolume()));
	}

	public static void putBest (int token, final int bp, final int bq, final int ap, final int  aq)
	{
		SingleSymbolData data = getSymbolDataSafely(token);

		// set the color ticks
		setFValue (token, data.getBidPrice(), bp, 2);
		setFValue (token, data.getBidQuantity(), bq, 4);

		setFValue (token, data.getAskPrice(), ap, 6);
		setFValue (token, data.getAskQuantity(), aq, 8);

		// ChangeValTicks writes the new bid and ask prices itself, so the shift 2 and 6 flags
		// above must be computed first, while the old prices are still stored.
		ChangeValTicks(token, true, bp);
		ChangeValTicks(token, false, ap);


		data.setBidPrice(bp);
		data.setBidQuantity(bq);

		data.setAskPrice(ap);
		data.setAskQuantity(aq);
	}

	
	/**
	 * Stores px and resets the side's tick to '='; it then sets '+' or '-' against the earlier
	 * price only when that price was positive, so a first quote stays '='.
	 */
	private static void ChangeValTicks(int token, boolean isBidSide, int px)
	{
		SingleSymbolData data = getSymbolDataSafely(token);
		
		char tc = '=';
		int pv =  isBidSide ? data.getBidPrice() : data.getAskPrice();

		if (isBidSide)
		{
			data.setBidPriceTick(tc);
			data.setBidPrice(px);				
		}
		else
		{
			data.setAskPriceTick(tc);	
			data.setAskPrice(px);
		}


		if (pv <= 0) 
			return;

		if (px > pv)
			tc ='+';
		else if (px < pv)
			tc ='-';    	

		if (isBidSide)
			data.setBidPriceTick(tc);
		else
			data.setAskPriceTick(tc);	
	}
	
	public static char getbidtick(int token)
	{
		return getSymbolDataSafely(token).getBidPriceTick();
	}

	public static char getasktick(int token)
	{
		return getSymbolDataSafely(token).getAskPriceTick();
	}

	public static char getpricetick(int token)
	{
		return getSymbolDataSafely(token).getPlainPriceTick();
	}

	public static void putSpot(int token, int value)	{
		getSymbolDataSafely(token).setSpotPx(value);
	}

	public static int getClose(int token)	{
		return getSymbolDataSafely(token).getClosePx();
	}

	public static int getOpen(int token)	{
		return getSymbolDataSafely(token).getOpenPx();
	}

	public static int getHigh(int token)	{
		return getSymbolDataSafely(token).getHighPx();
	}

	public static int getLow(int token)	{
		return getSymbolDataSafely(token).getLowPx();
	}

	public static int getAvg(int token)	{
		return getSymbolDataSafely(token).getAveragePx();
	}

	public static int getOI(int token)	{
		return getSymbolDataSafely(token).getOpenInterest();
	}

	public static int getVolume(int token)	{
		return getSymbolDataSafely(token).getVolume();
	}

	public static int getQty(int token)	{
		return getSymbolDataSafely(token).getQuantity();
	}

	public static int getTime(int token)	{
		return getSymbolDataSafely(token).getTime();
	}

	public static int getPrice(int token)	{
		return getSymbolDataSafely(token).getPrice();
	}

	public static int getBidPrice(int token)	{
		return getSymbolDataSafely(token).getBidPrice();
	}

	public static int getAskPrice(int token)	{
		return getSymbolDataSafely(token).getAskPrice();
	}

	public static int getChange(int token)	{
		return getSymbolDataSafely(token).getChange();
	}

	public static int getChangePC(int token)	{
		return getSymbolDataSafely(token).getChangePct();
	}



	/**
	 * lut keeps its indices, so a cleared index reads as the map's default return value 0, and
	 * setFValue rebuilds the word from there.
	 */
	public static void clearFVals ()
	{
		fvalsMap.clear ();
	}


	/**
	 * An out-of-range token, or a call before init, throws inside the try and is swallowed, which
	 * leaves that token with no flags.
	 */
	private static void addToken (int token)
	{
		try {
			int p = lut [token];
			if (p == 0)
			{
				lut [token] = ++ntoks;
				fvalsMap.put(ntoks, 0);
			}
		} catch (Exception e) {}
	}

	// stores a 2-bit change flag (2 = up, 3 = down, 0 = unchanged) at the given shift
	private static void setFValue (int token, int oldval, int newval, int shift)
	{
		try {
			addToken (token);

			int v = 0;
			if (newval > oldval)
				v = 2;
			else if (newval < oldval)
				v = 3;

			int mask = 3 << (shift);
			v <<= (shift);

			int p = lut [token];

			// Example: the word is 2 (price up at shift 0) and then a fall comes at shift 2,
			// giving mask 12 and v 12, so (2 & ~12) | 12 = 14.
			int fval = (fvalsMap.get(p) & (~mask)) | v;
			fvalsMap.put(p, fval);

		}catch (Exception e) {}	    	
	}




	/**
	 * Returns the two-bit code at shift, or 0 for a token never flagged; a word of 14 at shift 2
	 * gives (14 & 12) >> 2 = 3. It catches nothing, so init must have run and the token must fit
	 * lut.
	 */
	public static int getFValue (int token, int shift)
	{
		int p = lut [token];
		if (p == 0) return 0;

		int mask = 3 << (shift);
		int v = (fvalsMap.get(p) & mask);
		return  v >> shift; 	
	}
}
