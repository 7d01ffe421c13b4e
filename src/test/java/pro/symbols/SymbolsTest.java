/*
 * Checks how Symbols answers lookups on the tests' symbol master by name, token and future token.
 * It also checks the expiry and DDE-name strings built for future, index and option tokens.
 * TestProgram must start first so that the master is loaded.
 */
package pro.symbols;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pro.dde.TestProgram;

class SymbolsTest {

	@BeforeAll
	static void start() throws Exception {
		TestProgram.start();
	}

	@Test
	void commoditiesAreListedByNameAndFoundByTokenNameAndFuture() {
		assertArrayEquals(new String[] {"COTTON", "CRUDE", "GOLD", "SILVER"},
				Arrays.stream(Symbols.getCommodities()).map(Commodity::getName).toArray());
		Commodity gold = Symbols.getCommodityByName("GOLD");
		// One Commodity object answers the name, token and future-token lookups, so assertSame
		// holds.
		assertSame(gold, Symbols.getCommodityByToken(1));
		assertSame(gold, Symbols.getCommodityByFutToken(1002));
		assertNull(Symbols.getCommodityByName("PLATINUM"));
		assertNull(Symbols.getCommodityByFutToken(5001));
		assertArrayEquals(new String[] {"31-Mar-2099", "30-Apr-2099", "31-May-2099", "30-Jun-2099"}, gold.getExpList());
		assertEquals(1002, gold.getFutureToken(1));
		// 30-Apr-2099 sits at index 1 of the expiry list, so the yyyymmdd date 20990430 matches 1.
		assertEquals(1, gold.matchExpiry("20990430"));
		assertEquals("Mar99", gold.getDDEExpiry(0));
		assertEquals("Mar20", gold.getDDEOptExpiry(0));
		assertTrue(Symbols.getAllExpirys().contains("20-Mar-2099"));
		// Future, index and option tokens each get their own DDE name: commodity, month and
		// two-digit year, with CE and 60000 added for the option.
		assertEquals("GOLDMAR99", Symbols.getDDEString(1001));
		assertEquals("AGRIDEXMAR99", Symbols.getDDEString(2001));
		assertEquals("GOLDMAR99CE60000", Symbols.getDDEString(5001));
		assertEquals("MAR 31,2099", Symbols.getDDEExpiry(1001));
		assertEquals("MAR 20,2099", Symbols.getIdxDDEExpiry(2001));
		assertEquals("Mar-2099", Symbols.getOptionsExpiryMonth(5001));
		// Expiry is judged per token, so 1003 is expired while 1004 is not.
		assertTrue(Symbols.hasTokenExpired(1003));
		assertFalse(Symbols.hasTokenExpired(1004));
		assertTrue(Symbols.hasOptionTokenExpired(5002));
	}

	@Test
	void matchExpiryWithoutAMatchGivesMinusOne() {
		// 20990401 falls in April but is not a listed expiry date, so nothing matches.
		assertEquals(-1, Symbols.getCommodityByToken(1).matchExpiry("20990401"));
	}
}
