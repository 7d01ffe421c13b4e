package pro.data;

class SingleSymbolData
{

    private int spotPx;
    private int openPx;
    private int highPx;
    private int lowPx;
    private int closePx;
    private int averagePx;
    private int openInterest;
    /**
     * Time, price, quantity and volume together describe the last trade. Their setters are
     * independent, so a caller must set all four to keep them consistent.
     */
    private int time;
    private int price;
    private int quantity;
    private int volume;
    /**
     * The only long field; every other numeric field is an int.
     */
    private long turnover;
    private int change;
    private int changePct;
    private int tick;
    /**
     * Bid and ask are kept as separate price and quantity fields with separate setters, so a
     * partial update leaves the other values as they were.
     */
    private int bidQuantity;
    private int bidPrice;
    private int askQuantity;
    private int askPrice;
    /**
     * The three tick fields are chars, and their values are set entirely by callers with no check
     * here.
     */
    private char bidPriceTick;
    private char askPriceTick;
    private char plainPriceTick;
    /**
     * Set once in the constructor and never changed.
     */
    private final int token;

    public int getSpotPx()
    {
        return spotPx;
    }

    public void setSpotPx(int spotPx)
    {
        this.spotPx = spotPx;
    }

    public int getOpenPx()
    {
        return openPx;
    }

    public void setOpenPx(int openPx)
    {
        this.openPx = openPx;
    }

    public int getHighPx()
    {
        return highPx;
    }

    public void setHighPx(int highPx)
    {
        this.highPx = highPx;
    }

    public int getLowPx()
    {
        return lowPx;
    }

    public void setLowPx(int lowPx)
    {
        this.lowPx = lowPx;
    }

    public int getClosePx()
    {
        return closePx;
    }

    public void setClosePx(int closePx)
    {
        this.closePx = closePx;
    }

    public int getAveragePx()
    {
        return averagePx;
    }

    public void setAveragePx(int averagePx)
    {
        this.averagePx = averagePx;
    }

    public int getOpenInterest()
    {
        return openInterest;
    }

    public void setOpenInterest(int openInterest)
    {
        this.openInterest = openInterest;
    }

    public int getTime()
    {
        return time;
    }

    public void setTime(int time)
    {
        this.time = time;
    }

    public int getPrice()
    {
        return price;
    }

    public void setPrice(int price)
    {
        this.price = price;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public int getVolume()
    {
        return volume;
    }

    public void setVolume(int volume)
    {
        this.volume = volume;
    }

    public long getTurnover()
    {
        return turnover;
    }

    public void setTurnover(long turnover)
    {
        this.turnover = turnover;
    }

    public int getChange()
    {
        return change;
    }

    public void setChange(int change)
    {
        this.change = change;
    }

    public int getChangePct()
    {
        return changePct;
    }

    public void setChangePct(int changePct)
    {
        this.changePct = changePct;
    }

    public int getTick()
    {
        return tick;
    }

    public void setTick(int tick)
    {
        this.tick = tick;
    }

    public int getBidQuantity()
    {
        return bidQuantity;
    }

    public void setBidQuantity(int bidQuantity)
    {
        this.bidQuantity = bidQuantity;
    }

    public int getBidPrice()
    {
        return bidPrice;
    }

    public void setBidPrice(int bidPrice)
    {
        this.bidPrice = bidPrice;
    }

    public int getAskQuantity()
    {
        return askQuantity;
    }

    public void setAskQuantity(int askQuantity)
    {
        this.askQuantity = askQuantity;
    }

    public int getAskPrice()
    {
        return askPrice;
    }

    public void setAskPrice(int askPrice)
    {
        this.askPrice = askPrice;
    }

    public char getBidPriceTick()
    {
        return bidPriceTick;
    }

    public void setBidPriceTick(char bidPriceTick)
    {
        this.bidPriceTick = bidPriceTick;
    }

    public char getAskPriceTick()
    {
        return askPriceTick;
    }

    public void setAskPriceTick(char askPriceTick)
    {
        this.askPriceTick = askPriceTick;
    }

    public char getPlainPriceTick()
    {
        return plainPriceTick;
    }

    public void setPlainPriceTick(char plainPriceTick)
    {
        this.plainPriceTick = plainPriceTick;
    }

    public int getToken()
    {
        return token;
    }

    /**
     * Only the token is required; every other field keeps its default until a setter runs.
     */
    public SingleSymbolData(int token)
    {
        this.token = token;
    }

}
