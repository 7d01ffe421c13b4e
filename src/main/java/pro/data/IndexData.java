/*
 * Holds the latest open, high, low, close, value, name and derived change figures for one index
 * token. Instances are created and filled by IndexDataMap, which sets the change fields only from
 * putIndexValue.
 */
package pro.data;

public class IndexData
{
    /**
     * Every mutable field is volatile, so a value written on one thread is visible to reads on
     * other threads without locking.
     */
    private volatile int idxOpen;
    private volatile int idxHigh;
    private volatile int idxLow;
    private volatile int idxClose;
    private volatile int idxChange;
    /**
     * Hundredths of a percent, as computed in IndexDataMap.putIndexValue.
     */
    private volatile int idxChangePc;
    private volatile int idxValue;

    private volatile String idxName;

    /**
     * Fixed at construction; it is the key under which IndexDataMap stores this object.
     */
    private final int token;

    public IndexData(int token)
    {
        this.token = token;
    }

    public int getIdxOpen()
    {
        return idxOpen;
    }

    public void setIdxOpen(int idxOpen)
    {
        this.idxOpen = idxOpen;
    }

    public int getIdxHigh()
    {
        return idxHigh;
    }

    public void setIdxHigh(int idxHigh)
    {
        this.idxHigh = idxHigh;
    }

    public int getIdxLow()
    {
        return idxLow;
    }

    public void setIdxLow(int idxLow)
    {
        this.idxLow = idxLow;
    }

    public int getIdxClose()
    {
        return idxClose;
    }

    public void setIdxClose(int idxClose)
    {
        this.idxClose = idxClose;
    }

    public int getIdxChange()
    {
        return idxChange;
    }

    public void setIdxChange(int idxChange)
    {
        this.idxChange = idxChange;
    }

    public int getIdxChangePc()
    {
        return idxChangePc;
    }

    public void setIdxChangePc(int idxChangePc)
    {
        this.idxChangePc = idxChangePc;
    }

    public int getIdxValue()
    {
        return idxValue;
    }

    public void setIdxValue(int idxValue)
    {
        this.idxValue = idxValue;
    }

    public String getIdxName()
    {
        return idxName;
    }

    public void setIdxName(String idxName)
    {
        this.idxName = idxName;
    }

    public int getToken()
    {
        return token;
    }

}
