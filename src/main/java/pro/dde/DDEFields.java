/*
 * Provides the fixed order in which fields are listed, which differs from their numbering.
 */
package pro.dde;

public class DDEFields {
	private static DDEField[] fields = new DDEField[] { 
		DDEField.Name, 
		DDEField.Expiry, 
		DDEField.Time, 
		DDEField.Price, 
		DDEField.Qty,
		DDEField.Volume, 
		DDEField.Open, 
		DDEField.High, 
		DDEField.Low, 
		DDEField.Close,
		DDEField.Avg, 
		DDEField.Oi, 
		DDEField.BidPrice, 
		DDEField.BidQty, 
		DDEField.AskPrice, 
		DDEField.AskQty
	};

	/**
	 * Returns the shared array itself, so a change one caller makes is seen by all callers.
	 */
	public static DDEField[] getFields() {
		return fields;
	}
}
