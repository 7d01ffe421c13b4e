/*
 * Passes posted buffers to Data.postAll, ignoring null buffers and non-positive lengths before any
 * parsing starts.
 */
package pro.data;

import data.IPostDataListener;

public class DataReader implements IPostDataListener
{

    @Override
    public String getName()
    {
        return "xpro-DataReader";
    }

    @Override
    public void onDataPost(byte[] postedData,int max)
    {
        if(max <= 0 || postedData == null) return;    	
    	Data.postAll(postedData,max);
    }
    
}
