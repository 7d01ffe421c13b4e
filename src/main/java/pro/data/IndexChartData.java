/*
 * Gives read-only access to parallel per-bar arrays of time, open, high, low and close for an
 * index chart, each holding up to 1440 entries. Entry n of every array describes the same bar, and
 * getCount reports how many bars are filled.
 */
package pro.data;

public class IndexChartData
{
    private static int[] time=new int[1440];
    private static int[] open=new int[1440];
    private static int[] high=new int[1440];
    private static int[] low=new int[1440];
    private static int[] close=new int[1440];
    private static int nitems;    
    
   
    public static int getCount()
    {
        return nitems;
    }
    
    /**
     * n must be in 0..1439 or the array access throws.
     */
    public static int getTime(int n)
    {       
        return time[n];
    }
    
    public static int getOpen(int n)
    {
        return open[n];
    }
    
    public static int getHigh(int n)
    {
        return high[n];
    }
    
     public static int getLow(int n)
    {
        return low[n];
    }
    
     public static int getClose(int n)
    {
        return close[n];
    }    
}
