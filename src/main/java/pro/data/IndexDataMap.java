/*
 * Keeps one IndexData per index token. Every put method first gets or creates the token's entry
 * and then sets one field; all except putName also forward the value to Index.Update with a
 * one-letter field code. putIndexValue also derives absolute and percent change from the close
 * stored earlier, so a close must arrive before changes are computed.
 */
package pro.data;

import data.Index;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMaps;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

public class IndexDataMap
{
    private final static Int2ObjectMap<IndexData> idxDataMap;
       
    static{
	// Int2ObjectMaps.synchronize makes each single map call synchronized, but a get followed by
	// putIfAbsent is not atomic as a whole.
	idxDataMap = Int2ObjectMaps.synchronize(new Int2ObjectOpenHashMap<IndexData>());
    } 
           
    public static void putName(int token, String name)
    { 
	IndexData data = idxDataMap.get(token);
        
        if(data == null)
        {
            data = new IndexData(token);
            // If another caller inserted an entry first, putIfAbsent returns it and that shared
            // instance is used instead of the new one, so a token never holds two live objects.
            if(idxDataMap.putIfAbsent(token, data) != null) data = idxDataMap.get(token);
        }
	
	data.setIdxName(name);
    }
    
    public static void putClose(int token, int value)
    {
	IndexData data = idxDataMap.get(token);
        
        
        if(data == null)
        {
            data = new IndexData(token);
            if(idxDataMap.putIfAbsent(token, data) != null) data = idxDataMap.get(token);
        }
        
        data.setIdxClose(value);
       
        Index.Update('c', token, value);
    }
    

    public static void putOpen(int token, int value)
    {
	IndexData data = idxDataMap.get(token);
        
        
        if(data == null)
        {
            data = new IndexData(token);
            if(idxDataMap.putIfAbsent(token, data) != null) data = idxDataMap.get(token);
        }
        
        data.setIdxOpen(value);
       
        Index.Update('o', token, value);
    }
    
    public static void putHigh(int token, int value)
    {
	IndexData data = idxDataMap.get(token);
        
        
        if(data == null)
        {
            data = new IndexData(token);
            if(idxDataMap.putIfAbsent(token, data) != null) data = idxDataMap.get(token);
        }
        
        data.setIdxHigh(value);
       
	Index.Update('h', token, value);
    }
    
    public static void putLow(int token, int value)
    {
	IndexData data = idxDataMap.get(token);
        
        
        if(data == null)
        {
            data = new IndexData(token);
            if(idxDataMap.putIfAbsent(token, data) != null) data = idxDataMap.get(token);
        }
        
        data.setIdxLow(value);
               
	Index.Update('l', token, value);
    }
    
    public static void putIndexValue(int token, int value)
    {
	IndexData data = idxDataMap.get(token);
        
        
        if(data == null)
        {
            data = new IndexData(token);
            if(idxDataMap.putIfAbsent(token, data) != null) data = idxDataMap.get(token);
        }
        
        data.setIdxValue(value);
        
        int c=data.getIdxClose();
        
        // With no close yet, the value is stored but the change fields and the 'i' and 'p' updates
        // are skipped. This also keeps the division below from dividing by zero.
        if(c == 0) return;
        
        data.setIdxChange(value - c);
        
        // change in hundredths of a percent
        long cc = (value - c);
        // Done in long so the scaling by 10000 does not overflow an int. Example: value 10150 with
        // close 10000 gives change 150 and cc = 150*10000/10000 = 150.
        cc *= 10000;
        
        cc /= c;
        
        data.setIdxChangePc((int)cc);
        
        Index.Update('i', token, value);
        Index.Update('p', token, (int)cc);
    }
    
   
}
