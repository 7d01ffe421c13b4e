/*
 * Checks what ContractsDDEServer answers for a topic and an item, feeding trades through
 * TestProgram.post and asking through TestProgram.dde. Topics are field names and items are
 * contract names; an unset field or an unknown contract gives null.
 */
package pro.dde;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dde.TestProgram.dde;
import static pro.dde.TestProgram.post;

import com.pretty_tools.dde.ClipboardFormat;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pro.data.ConsolidatedSymbolsData;

class ContractsDDEServerTest {

	@BeforeAll
	static void start() throws Exception {
		TestProgram.start();
	}

	@Test
	void aRequestGivesTheLatestValueOfItsTopicAndItem() {
		post("T 1010 100 40000 1 1");
		post("T 1010 100 41000 2 3");
		// The second trade replaces the first, and its price 41000 is expected back as 410.0.
		assertEquals("410.0", dde("PRICE", "GOLDMAY99"));
		assertNull(dde("ASKPRICE", "GOLDMAY99"));
		assertNull(dde("PRICE", "GOLDJUN98"));
		assertArrayEquals(new DDEField[] {DDEField.Name, DDEField.Expiry, DDEField.Time, DDEField.Price, DDEField.Qty,
				DDEField.Volume, DDEField.Open, DDEField.High, DDEField.Low, DDEField.Close, DDEField.Avg, DDEField.Oi,
				DDEField.BidPrice, DDEField.BidQty, DDEField.AskPrice, DDEField.AskQty}, DDEFields.getFields());
	}

	@Test
	void aTopicIsAFieldNameAskedInTextFormat() {
		ContractsDDEServer server = ContractsDDEServer.INSTANCE;
		// Only the exact upper-case field name works as a topic; a label or lower case gives null.
		assertNull(dde("Last Price", "GOLDMAR99"));
		assertNull(dde("price", "GOLDMAR99"));
		assertTrue(server.isItemSupported("PRICE", "GOLDMAR99", ClipboardFormat.CF_UNICODETEXT.getNativeCode()));
		// Code 13, CF_UNICODETEXT, is accepted and code 2 is not.
		assertFalse(server.isItemSupported("PRICE", "GOLDMAR99", 2));
		// The byte form of a request gives null even for CF_TEXT.
		assertNull(server.onRequest("NAME", "GOLDMAR99", ClipboardFormat.CF_TEXT.getNativeCode()));
	}

	@Test
	void onlyContractsAreServed() {
		// its expiry is too old to be served at the start
		assertNull(dde("NAME", "SILVERDEC79"));
		post("T 1 100 5000 1 1");
		assertEquals(5000, ConsolidatedSymbolsData.getPrice(1));
		// Token 1 is the GOLD commodity itself, so its price is stored but no contract named GOLD
		// is served.
		assertNull(dde("PRICE", "GOLD"));
	}
}
