/*
 * Parses one packed market-data buffer record by record and routes each value to the index and
 * symbol stores. postAll walks the buffer with the shared static cursor pos. Each record starts
 * with a one-byte opcode, and its handler reads the following fields with decodeQty, decodePrice
 * or decode2, each of which advances pos. Records whose values are not needed here are still
 * decoded, so the cursor lands on the next opcode. Flags set during the pass decide which
 * notifiers fire once the buffer is done, and init registers a DataReader so that posted buffers
 * reach postAll.
 */
package pro.data;

import app.App;
import app.Categories;
import app.Trades.Format;
import app.spreadwatch.SpreadSymbolsData;

import data.IPostDataListener;
import data.Index;
import data.PostData;
import data.XCoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.data.notifiers.ActiveTokensNotifier;
import pro.data.notifiers.SymbolDataNotifier;

import symbols.Indices;
import symbols.SymbolsInventory;

public class Data
{
    private static final Logger logger=LoggerFactory.getLogger(Data.class);
    /**
     * Set during one postAll pass when a symbol record or an accepted index record is seen.
     * postAll resets both at its start and reads them after the loop to pick notifications.
     */
    private static boolean symsOK=false, idxOK=false;
    
    /**
     * pos is the read cursor shared by every decoder and handler. It only has meaning during a
     * postAll call, which resets it to 0.
     */
    private static int pos,spreadToken1,spreadToken2;
    private static int price, token;
    private static boolean invalidpack = false;

    /**
     * Prepares the consolidated store and subscribes a new DataReader to posted buffers.
     * doDateTime calls this again when a later trading day appears.
     */
    public static void init()
    {
        ConsolidatedSymbolsData.init();
        IPostDataListener listener=new DataReader();
        PostData.addPostDataListener(listener);
    }

    public static void postAll(byte[] buf,int max)
    {
        pos = 0;
        symsOK=false;
        idxOK=false;
                
        ConsolidatedSymbolsData.clearFVals();
        
        // Compared with the count after parsing, so ActiveTokensNotifier fires only if this buffer
        // added tokens.
        int activeTokensBefore=ActiveTokens.getCount();
        
        try{
            invalidpack=false;
            while(pos < max)
            {
                // Opcode byte. An opcode not listed below matches no case, so only this one byte
                // is skipped and the next byte is read as an opcode.
                char op = (char)buf[pos++];

                switch(op)
                {
                case 'i':
                case 'h':	
                case 'l':
                case 'o':
                case 'c':
                    
                    // Index field record: a token, then a price. Both fields are read even for a
                    // token that is not an index, which keeps the cursor aligned; only index
                    // tokens reach Index.Update and set idxOK, and the rest are logged.
                    token=decodeQty(buf,max);
                    price=decodePrice(buf,max);
                    if(Indices.isIndex(token) == true)
                    {
                        Index.Update(op, token, price);
                        idxOK=true;
                    }
                    else
                    {
                        logger.info("Index OHLC - Data() - Invalid token " + token + " - " + op + " - " + price);
                    }
                    	
                    break;

                case 'I': doIndexName(buf,max);
                        break;			

                case 'T': doSymbolTrade(buf,max);
                        symsOK=true;
                        break;

                case 'p' : doMBP(buf,max);
                        break;

                case '#': doStats(buf,max);
                        break;

                // The 't', 'P', 'M' and 'G' records are decoded and dropped. The calls must match
                // each record's field layout exactly, or every later record in the buffer is
                // misread.
                case 't': decodeQty(buf,max);
                        decode2(buf,max);
                        decodePrice(buf,max);
                        decodeQty(buf,max);
                        decodeQty(buf,max);
                        
                        break;

                case 'P': decodeQty(buf,max);
                        decodeQty(buf,max);
                        decodeQty(buf,max);
                        break;

                case 'M': decodeQty(buf,max);
                        decodePrice(buf,max);
                        break;

                case 'G': decodeQty(buf,max);
                        decodePrice(buf,max);
                        decodePrice(buf,max);
                        decodePrice(buf,max);
                        decodePrice(buf,max);
                        decodePrice(buf,max);
                        decodePrice(buf,max);
                        break;

                case 'd': doDateTime(buf,max);
                        break;
                        
                case 's': doSymbolSpot(buf,max);
                        symsOK=true;
                        break;
                        
                case 'B': doSymbolBest(buf,max);
                        symsOK=true;
                        break;
                        
                case 'O': doSymbolOpen(buf,max);
                        symsOK=true;
                        break;
                        
                case 'H': doSymbolHigh(buf,max);
                        symsOK=true;
                        break;

                case 'L': doSymbolLow(buf,max);
                        symsOK=true;
                        break;
                        
                case 'W': doSymbolAvg(buf,max);
                        symsOK=true;
                        break;
                        
                case 'C': doSymbolClose(buf,max);
                        symsOK=true;
                        break;

                case 'N': doSymbolOI(buf,max);
                        symsOK=true;
                        break;
                        
                case 'R':
                case 'r':
                    // Spread pair: both tokens are read before the check. The pair is stored only
                    // when the second token is entitled for the user and the first is at least
                    // 900000.
                    spreadToken1=decodeQty(buf, max);	
                    spreadToken2=decodePrice(buf, max);
                    if(Categories.isLoggedOnUserEntitledToToken(spreadToken2) && spreadToken1>=900000)
                    {
                        DDEData.putSpreadToken(op, spreadToken1, spreadToken2);
                    }
                    break;
                }

            }
        }
        catch(Exception e)
        {
        }
    
        // This runs after the loop even when an exception stopped parsing early, so records
        // handled before that point are still announced.
        int activeTokensAfter=ActiveTokens.getCount();
        if(activeTokensAfter>activeTokensBefore) ActiveTokensNotifier.fireAll();
        // symsOK is set for any symbol opcode, even when its record was cut short and nothing was
        // stored.
        if(symsOK) SymbolDataNotifier.fire();
        if(idxOK) App.IndexChanged();
        
    }
	
    /**
     * Best bid and ask record: six fields are read only to move the cursor past them.
     */
    private static void doMBP(byte[] buf, int max)
    {        
        decodePrice(buf,max); 			//bid
        decodeQty(buf,max); 			//qty
        decodeQty(buf,max); 			//order
        decodePrice(buf,max); 			//ask
        decodeQty(buf,max); 			//qty
        decodeQty(buf,max); 			//order
    }
    
    /**
     * Stats records carry a sub-opcode byte. 'G', 'g', 'T' and 'X' have two qty fields, 'C' has
     * five, and any other sub-opcode has none. Nothing is stored, and an empty remainder returns
     * at once.
     */
    private static void doStats(byte[] buf, int max)
    {
        if(pos >= max) 
            return;

        char op = (char)buf[pos++];
        
        switch(op)
        {
            case 'G':
            case 'g': 	   //calls stats
                decodeQty(buf,max);
                decodeQty(buf,max);
                break;

            case 'T':    //puts stats
                decodeQty(buf,max);
                decodeQty(buf,max);
                break;

            case 'X':   //info from exchange
                decodeQty(buf,max);
                decodeQty(buf,max);
                break;
                
             case 'C':
                 decodeQty(buf,max); 
                 decodeQty(buf,max); 
                 decodeQty(buf,max); 
                 decodeQty(buf,max); 
                 decodeQty(buf,max); 
                 break;

            default:		break;
        }
    }

    /**
     * Reads a seconds value and rounds it down to a multiple of 86400; for example, dt=90000 gives
     * ld=86400. If that day is later than the stored one, and a day is stored, pos jumps to max so
     * postAll stops after this record, and init runs again. The new values are then saved when dt
     * is positive.
     */
    private static void doDateTime(byte[] buf, int max)
    {
        int dt=decodeQty(buf,max);
        int ld=dt / 86400; ld *= 86400;
        int ldate=TradeDateTime.getLastDate();

        if((ld > ldate) && (ldate !=0))
        {
            pos=max;
            init();
        }
        
        // A zero timestamp leaves TradeDateTime unchanged, but the day check above has already
        // run.
        if(dt > 0)
        {
	    TradeDateTime.setDateTime(dt,ld);
        }
    }

    /**
     * Name record: two bytes form the code that XCoder.decode turns into a token. Characters up to
     * a newline, which is consumed but not kept, or up to the buffer end form the name. The name
     * is stored only for tokens that SymbolsInventory.isIndices accepts, and a buffer that ends
     * after the first code byte stores nothing.
     */
    private static void doIndexName(byte[] buf, int max)
    {
        try{
                String s="";
		char c;

		if(pos<max)
		{
			s += (char)buf[pos++];

			if(pos<max)
			{
				s += (char)buf[pos++];
				int token=XCoder.decode(s);
				String n="";				

				while(pos<max)
				{
					c = (char)buf[pos++];
					if(c == '\n') break;
					n += c;
				}
				
				if(SymbolsInventory.isIndices(token) == true)
				{
                                    IndexDataMap.putName(token, n);
                                    Index.SetName(token, n);				
				}
				else
				{
					logger.info("Data - Index Name - Invalid token - Packet I " + token);
				}
			}
		}
        }
        catch(Exception exp)
        {
            logger.info("Data doIndexName Error");
        }
    }

    /**
     * Token, then price. The value reaches IndexDataMap only if bytes remain after the token. The
     * open, high, low and value handlers below follow the same pattern for their own field.
     */
    private static void doIndexClose(byte[] buf, int max)
    {
        int token=0,price=0;

	if(pos<max)
	{
            token=decodeQty(buf,max); 			//token
            if(pos<max)
            {
                price=decodePrice(buf,max);
                IndexDataMap.putClose(token, price);
            }
	}
    }

    private static void doIndexOpen(byte[] buf, int max)
    {
        int token=0,price=0;
	
	if(pos<max)
	{
            token=decodeQty(buf,max); 			//token

            if(pos<max)
            {
                price=decodePrice(buf,max);
                IndexDataMap.putOpen(token, price);			
            }
	}
    }

    private static void doIndexHigh(byte[] buf, int max)
    {
        int token=0,price=0;

	if(pos<max)
	{	
            token=decodeQty(buf,max); 			//token
            if(pos<max)
            {
                price=decodePrice(buf,max);
                IndexDataMap.putHigh(token, price);
            }
	}
    }
	
    private static void doIndexLow(byte[] buf, int max)
    {
        int token=0,price=0;

	if(pos<max)
	{
            token=decodeQty(buf,max); 			//token
            if(pos<max)
            {
                price=decodePrice(buf,max);
                IndexDataMap.putLow(token, price);
            }
	}
    }
	
    private static void doIndexValue(byte[] buf, int max)
    {
        int token=0,price=0;

	if(pos<max)
	{	
            token=decodeQty(buf,max); 			//token
            if(pos<max)
            {
                price=decodePrice(buf,max);
                // putIndexValue also derives the change figures from the close already held for
                // this token.
                IndexDataMap.putIndexValue(token, price);
            }
	}
    }
   
    /**
     * Token, then price. Spread contract tokens skip ActiveTokens and ConsolidatedSymbolsData, but
     * every token that gets a price is passed to DDEData. The open, high, low, average and OI
     * handlers repeat this routing.
     */
    private static void doSymbolClose(byte[] buf, int max)
    {
        int token=0,price=0;

	if(pos<max)
	{
            token=decodeQty(buf,max); 			//token

            if(pos<max)
            {
		price=decodePrice(buf,max);
                if(SpreadSymbolsData.isSpreadContractToken(token) == false)
                {
                    ActiveTokens.add(token);
                    ConsolidatedSymbolsData.putClose(token, price);
                }
                
                DDEData.putClose(token, price);
            }
	}
    }
	
    private static void doSymbolOpen(byte[] buf, int max)
    {   
        int token=0,price=0;

	if(pos<max)
	{
            token=decodeQty(buf,max); 			//token

            if(pos<max)
            {
		price=decodePrice(buf,max);
                    
                if(SpreadSymbolsData.isSpreadContractToken(token) == false)
                {
                    ActiveTokens.add(token);
                    ConsolidatedSymbolsData.putOpen(token, price);
                }
                
                DDEData.putOpen(token, price);                
            }
	}
    }
	
    private static void doSymbolHigh(byte[] buf, int max)
    {
        int token=0,price=0;

	if(pos<max)
	{
            token=decodeQty(buf,max); 			//token

            if(pos<max)
            {
		price=decodePrice(buf,max);
                    
                if(SpreadSymbolsData.isSpreadContractToken(token) == false)
                {
                    ActiveTokens.add(token);
                    ConsolidatedSymbolsData.putHigh(token, price);
                }
                
                DDEData.putHigh(token, price);   
            }
	}
    }
	
    private static void doSymbolLow(byte[] buf, int max)
    {
        int token=0,price=0;

	if(pos<max)
	{
            token=decodeQty(buf,max); 			//token
            if(pos<max)
           {
                price=decodePrice(buf,max);
                      
                if(SpreadSymbolsData.isSpreadContractToken(token) == false)
                {
                    ActiveTokens.add(token);
                    ConsolidatedSymbolsData.putLow(token, price);
                }
                
                DDEData.putLow(token, price);
            }
	}
    }

    private static void doSymbolAvg(byte[] buf, int max)
    {   
        int token=0,price=0;

	if(pos<max)
	{
            token=decodeQty(buf,max); 			//token

            if(pos<max)
            {
		price=decodePrice(buf,max);
                
                if(SpreadSymbolsData.isSpreadContractToken(token) == false)
                {
                    ActiveTokens.add(token);
                    ConsolidatedSymbolsData.putAvg(token, price);
                }
                
                DDEData.putAvg(token, price);
            }
	}
    }
    
    
    private static void doSymbolOI(byte[] buf, int max)
    {
        int token=0,price=0;

	if(pos<max)
	{
            token=decodeQty(buf,max); 			//token

            if(pos<max)
            {
                // Open interest uses the price encoding, including its extra trailing byte.
                price=decodePrice(buf,max);

                if(SpreadSymbolsData.isSpreadContractToken(token) == false)
                {
                    ActiveTokens.add(token);
                    ConsolidatedSymbolsData.putOI(token, price);
                }
                
                DDEData.putOI(token, price);
            }
	}
    }
       
    /**
     * Fields in order: token, two-byte time, price, qty, volume. Each read needs bytes left, so a
     * record cut short stores nothing. ConsolidatedSymbolsData gets the shifted seconds, and
     * DDEData gets them formatted by Format.formatTime.
     */
    private static void doSymbolTrade(byte[] buf, int max)
    {
        int token=0,time=0,price=0,qty=0,volume=0;

	if(pos<max)
	{
            token=decodeQty(buf,max); 			//token
            if(pos<max)
            {
                // decode2 reads two raw bytes, so time is at most 65535 before the shift.
                time=decode2(buf,max);

                if(pos<max)
                {
                    price=decodePrice(buf,max);

                    if(pos<max)
                    {
                        qty=decodeQty(buf,max);

                        if(pos<max)
                        {
                            volume=decodeQty(buf,max);  			//volume
			
                            // shift the two-byte time by 6 hours
                            time+=21600;
                            
                            if(SpreadSymbolsData.isSpreadContractToken(token) == false)
                            {
                                ActiveTokens.add(token);
                                ConsolidatedSymbolsData.putTrade(token, time, price, qty, volume);
                            }
                            
                            DDEData.putTrade(token, Format.formatTime(time), price, qty, volume);
                        }
                    }
                }
            }
	}
    }

    /**
     * Bid price, bid qty, ask price and ask qty follow the token. Prices use decodePrice and
     * quantities use decodeQty, and all four must be present before anything is stored.
     */
    private static void doSymbolBest(byte[] buf, int max)
    {   
        int token=0,bp=0, bq=0, ap=0, aq=0;

	if(pos<max)
	{
            token=decodeQty(buf,max); 			//token
            if(pos<max)
            {
                bp=decodePrice(buf,max);

                if(pos<max)
                {   
                    bq=decodeQty(buf,max);

                    if(pos<max)
                    {
			ap=decodePrice(buf,max);

                        if(pos<max)
                        {
                            aq=decodeQty(buf,max);  			
                            
                            if(SpreadSymbolsData.isSpreadContractToken(token) == false)
                            {
                                ActiveTokens.add(token);
                                ConsolidatedSymbolsData.putBest(token, bp, bq, ap, aq);
                            }
                            
                            DDEData.putBest(token, bp, bq, ap, aq);
                        }
                    }
                }
            }
	}
    }
        
    /**
     * Unlike the other symbol handlers, spot goes only to ConsolidatedSymbolsData, with no spread
     * check, no ActiveTokens entry and no DDEData update.
     */
    private static void doSymbolSpot(byte[] buf, int max)
    {
        int token=0,price=0;

	if(pos<max)
	{
            token=decodeQty(buf,max); 			//token
            if(pos<max)
            {
                price=decodePrice(buf,max);             
               
                ConsolidatedSymbolsData.putSpot(token, price);                
            }
	}
    }
    
    // big-endian 16-bit value
    private static int decode2(byte[] buf, int max)
    {
        // Example: bytes 0x01 0x2C give (1<<8)+44 = 300. The read relies on the array's own
        // bounds; an exception is logged and the value built so far is returned.
        int v=0;
        try {
            v += (buf[pos++]&0xFF)<<8;
            v += (buf[pos++] & 0xFF);
        }
        catch(Exception exp)
        {
            logger.info("Data Decode2 Exception");
        }
        return v;
    }

    // 7-bit groups, most significant first; a set high bit marks the last group
    private static int decodeQty(byte[] buf, int max)
    {
        // Example: bytes 0x01 0x85 give t=1, then (1<<7)|5 = 133, with pos advanced by two. If the
        // buffer ends before a byte with the high bit set, the groups read so far are returned.
        // Only the last group needs the 0x7f mask, because earlier bytes already have the high bit
        // clear.
        int c=0;
        int t=0;

	while(pos<max)
	{
            c=buf[pos];
            c &= 0xff;		
            if((c&0x80) != 0) break;
            t <<= 7;
            t |= c;
            pos++;
	}

	if(pos<max)
	{
            t <<= 7;
            t |= (c&0x7f);
            pos++;
	}

	return t;
    }
	
    // same as decodeQty, followed by one extra full byte
    private static int decodePrice(byte[] buf, int max)
    {
        // Example: bytes 0x01 0x85 0x20 give 133 from the variable part, then (133<<8)|0x20 =
        // 34080. The result is the variable value times 256 plus the trailing byte.
        int c=0;
        int t=0;
	
	while(pos<max)
	{
            c=buf[pos];
            if((c&0x80) != 0) break;
            t <<= 7;
            t |= c;
            pos++;
	}

	if(pos<max)
	{
            t <<= 7;
            t |= (c&0x7f);
            pos++;
	}

	// The trailing byte is read only if one is left; otherwise the result is just the
	// variable-length value.
	if(pos<max)
	{
            t <<= 8;
            c = buf[pos++];
            c &= 0xff;
            t |= c;
	}
	
	return t;
    }

}
