/*
 * Holds the latest feed timestamp and the start-of-day value derived from it, and fires
 * DateTimeNotifier whenever both are replaced.
 */
package pro.data;

import pro.data.notifiers.DateTimeNotifier;

public class TradeDateTime
{
    private static int lastDate;
    private static int dateTime;

    public static int getLastDate()
    {
            return lastDate;
    }
    public static int getDateTime()
    {
            return dateTime;
    }
    /**
     * Both fields are written before the notifier fires.
     */
    public static void setDateTime(int dateTime, int last)
    {
        TradeDateTime.lastDate=last;
        TradeDateTime.dateTime=dateTime;
       
        DateTimeNotifier.fire();
    }
}
