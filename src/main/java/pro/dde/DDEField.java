/*
 * Enumerates the DDE fields a client can request: each has a number used as the storage key, an
 * upper-case name used as the DDE topic, and a description that toString returns for display.
 */
package pro.dde;

public enum DDEField {

	Time(0, "TIME", "Time"),
	Name(1, "NAME", "Name"), 
	Expiry(2, "EXPIRY", "Expiry"),
	Price(3, "PRICE", "Last Price"), 
	Qty(4, "QTY", "Last Quantity"), 
	Volume(5, "VOLUME", "Total Volume"), 
	Open(6, "OPEN", "Open Price"), 
	High(7, "HIGH", "High Price"), 
	Low(8, "LOW", "Low Price"), 
	Close(9, "PREVCLOSE", "Prev. Close"), 
	BidPrice(10, "BIDPRICE", "Bid Price"), 
	BidQty(11, "BIDQTY", "Bid Quantity"), 
	AskPrice(12, "ASKPRICE", "Ask Price"), 
	AskQty(13, "ASKQTY", "Ask Quantity"),
	Avg(14, "AVERAGE", "Average Price"),
	Oi(15, "OPENINTEREST", "Open Interest");

	private int number;
	private String name;
	private String description;


	private DDEField(int number, String name, String desc) {
		this.number = number;
		this.name = name;
		description = desc;
	}

	public int getNumber() {
		return number;
	}

	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		return description;
	}
	
	/**
	 * Exact, case-sensitive linear match on the name; null or unknown input returns null, e.g.
	 * "OPENINTEREST" gives Oi but "Oi" gives null.
	 */
	public static DDEField fromString(final String fieldName) {
		for (DDEField field : DDEField.values()) {
			if (field.getName().equals(fieldName)) {
				return field;
			}
		}
		return null;
	}
}
