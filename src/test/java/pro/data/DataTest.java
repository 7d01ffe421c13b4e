/*
 * Drives the data side with encoded feed records through TestProgram.post and checks the symbol
 * data, flags and ticks, index ticker, trade dates, spreads and DDE output that they produce.
 */
package pro.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.data.ConsolidatedSymbolsData.getFValue;
import static pro.data.ConsolidatedSymbolsData.getPrice;
import static pro.dde.TestProgram.dde;
import static pro.dde.TestProgram.post;

import data.Index;
import data.PostData;

import feedserver.FeedServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pro.data.notifiers.DateTimeNotifier;
import pro.dde.TestProgram;

class DataTest {

	/**
	 * 2026-12-18 00:00 UTC, in seconds
	 */
	private static final int DAY = 1797552000;

	@BeforeAll
	static void start() throws Exception {
		TestProgram.start();
	}

	@Test
	void contractRecordsUpdateTheSymbolDataAndDde() {
		// Close 1000000 and trade 1025000 give change 25000 and change% 250, that is 2.5% in
		// hundredths of a percent; DDE divides each price by 100, so 1025000 reads 10250.0.
		post("C 1002 1000000", "O 1002 1001000", "H 1002 1030000", "L 1002 990000", "W 1002 1010000", "N 1002 700",
				"s 1002 1020000", "T 1002 12600 1025000 2 40", "B 1002 1024000 5 1026000 6");
		assertEquals(1025000, getPrice(1002));
		assertEquals(25000, ConsolidatedSymbolsData.getChange(1002));
		assertEquals(250, ConsolidatedSymbolsData.getChangePC(1002));
		assertEquals(34200, ConsolidatedSymbolsData.getTime(1002));
		assertEquals(40, ConsolidatedSymbolsData.getVolume(1002));
		assertEquals(1026000, ConsolidatedSymbolsData.getAskPrice(1002));
		assertEquals(700, ConsolidatedSymbolsData.getOI(1002));
		assertEquals('+', ConsolidatedSymbolsData.getpricetick(1002));
		assertEquals("09:30:00", dde("TIME", "GOLDAPR99"));
		assertEquals("10250.0", dde("PRICE", "GOLDAPR99"));
		assertEquals("2", dde("QTY", "GOLDAPR99"));
		assertEquals("10240.0", dde("BIDPRICE", "GOLDAPR99"));
		assertEquals("6", dde("ASKQTY", "GOLDAPR99"));
		assertEquals("10000.0", dde("PREVCLOSE", "GOLDAPR99"));
		assertEquals("10100.0", dde("AVERAGE", "GOLDAPR99"));

		// a spread contract skips the symbol data but reaches DDE
		post("T 900001 12600 5000 1 1");
		assertEquals(0, getPrice(900001));
		assertEquals("50.0", dde("PRICE", "GOLDMAR99APR99"));
	}

	@Test
	void aContractKeepsItsDataWhileTheFeedAddsOthersOnAnotherThread() {
		// Each token from 10000 gets its own number as close; the loop then reads them round and
		// round while another thread adds 400000 more tokens, counting any read that no longer
		// matches.
		for (int token = 10000; token < 11000; token++)
			ConsolidatedSymbolsData.putClose(token, token);
		Thread feed = new Thread(() -> {
			for (int token = 100000; token < 500000; token++)
				ConsolidatedSymbolsData.putClose(token, token);
		});
		feed.start();
		int wrong = 0;
		for (int token = 10000; feed.isAlive(); token = token < 10999 ? token + 1 : 10000)
			if (ConsolidatedSymbolsData.getClose(token) != token)
				wrong++;
		assertEquals(0, wrong);
	}

	@Test
	void indexRecordsReachIndexAndTheTickerAndOtherTokensAreDropped() {
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Captures what the logger writes to standard error, and restores it even when post
		// throws.
		System.setErr(new PrintStream(log, true));
		try {
			post("I 3001 AGRIDEX", "c 3001 231000", "i 3001 234567", "i 1001 100", "I 1001 GOLD");
		} finally {
			System.setErr(err);
		}
		assertEquals("AGRIDEX", Index.getName(3001));
		assertEquals(234567, Index.getValue(3001, 'i'));
		assertEquals(231000, Index.getValue(3001, 'c'));
		assertNull(Index.getValue(1001, 'i'));
		assertNull(Index.getName(1001));
		// The ticker lists ops in the order i o h l c p and divides by 100, so 234567 reads
		// 2345.67 and 231000 reads 2310.00.
		assertTrue(log.toString().contains("Index 3001 AGRIDEX value 2345.67 close 2310.00"), log.toString());
		assertTrue(log.toString().contains("Invalid token 1001 - i - 100"), log.toString());
	}

	@Test
	void aDateSetsTheTradeDateAndALaterDaySkipsTheRestAndReinitialises() {
		// Starting no earlier than the trade date already set keeps this post from being an
		// earlier day.
		int day = Math.max(TradeDateTime.getLastDate(), DAY);
		int[] fired = {0};
		DateTimeNotifier.add(() -> fired[0]++);
		post("d " + (day + 3600));
		assertEquals(day + 3600, TradeDateTime.getDateTime());
		assertEquals(day, TradeDateTime.getLastDate());
		assertEquals(1, fired[0]);

		post("T 1008 100 50000 1 1");
		// A date one day later in the same buffer reinitialises and skips the rest of the buffer,
		// so the 51000 trade is not stored and the price stays 50000.
		post("d " + (day + 86400 + 60), "T 1008 100 51000 1 2");
		assertEquals(day + 86400, TradeDateTime.getLastDate());
		assertEquals(2, fired[0]);
		assertEquals(50000, getPrice(1008));

		// the DataReader registered anew replaces the old one, so the feed posts once: a second
		// post would tick against this very trade
		byte[] trade = FeedServer.encode("T 1008 100 52000 1 3");
		PostData.post(trade, trade.length);
		assertEquals('+', ConsolidatedSymbolsData.getpricetick(1008));
	}

	@Test
	void theSameDayKeepsTheBufferAndNoDateKeepsTheTradeDate() {
		int day = Math.max(TradeDateTime.getLastDate(), DAY);
		post("d " + (day + 60));
		// A later time on the same day leaves the buffer whole, so the trade after it is stored.
		post("d " + (day + 120), "T 1008 100 53000 1 4");
		assertEquals(53000, getPrice(1008));
		// A zero date is ignored, and the date time keeps day + 120.
		post("d 0");
		assertEquals(day + 120, TradeDateTime.getDateTime());
	}

	@Test
	void aSpreadPairPublishesItsNameAndExpiry() {
		// Token 900001 pairs legs 1001 (GOLDMAR99) and 1002 (GOLDAPR99), and DDE gives GOLD and
		// both months.
		post("r 900001 1001", "R 900001 1002");
		assertEquals("GOLD", dde("NAME", "GOLDMAR99APR99"));
		assertEquals("Mar99Apr99", dde("EXPIRY", "GOLDMAR99APR99"));
	}

	@Test
	void aSpreadNeedsAnEntitledSecondLegAndATokenFrom900000() {
		// Neither pair is published: one has 1008 as its second leg, and the other has token
		// 899999, below 900000.
		post("r 900002 1007", "R 900002 1008");
		post("r 899999 1003", "R 899999 1004");
		assertNull(dde("NAME", "CRUDEMAR99APR99"));
		assertNull(dde("NAME", "SILVERMAY99JUN99"));
	}

	@Test
	void parsedateGivesNothingForBadInput() {
		assertEquals("", DDEData.parsedate("2099"));
		assertEquals("", DDEData.parsedate(null));
	}

	@Test
	void discardedRecordsKeepLaterRecordsAlignedAndEmptyPostsAreDropped() {
		// Each discarded record and each # line must still be skipped at its full length, or the
		// final trade would be read from the wrong bytes.
		post("t 1006 100 50000 1 1", "P 1 2 3", "M 1006 50000", "G 1006 1 2 3 4 5 6", "p 50000 1 1 50100 1 1",
				"# C 1 2 3 4 5", "# G 1 2", "# Z", "T 1006 100 60000 1 1");
		assertEquals(60000, getPrice(1006));
		assertEquals(2, getFValue(1006, 0));

		// a post that reached the decoder would clear the flags
		new DataReader().onDataPost(new byte[0], 0);
		new DataReader().onDataPost(null, 5);
		assertEquals(2, getFValue(1006, 0));
	}

	@Test
	void tradesTickAgainstThePreviousTradeAndChangeAgainstTheClose() {
		post("T 1003 100 10000 1 1");
		assertEquals(0, ConsolidatedSymbolsData.getChange(1003));
		post("C 1003 10000", "T 1003 100 10250 1 2");
		assertEquals(250, ConsolidatedSymbolsData.getChange(1003));
		assertEquals(250, ConsolidatedSymbolsData.getChangePC(1003));
		assertEquals('+', ConsolidatedSymbolsData.getpricetick(1003));
		post("T 1003 100 9950 1 3");
		assertEquals(-50, ConsolidatedSymbolsData.getChangePC(1003));
		assertEquals('-', ConsolidatedSymbolsData.getpricetick(1003));
		// Flag codes are 2 up, 3 down and 0 unchanged, matching the ticks '+', '-' and '='.
		assertEquals(3, getFValue(1003, 0));
		post("T 1003 100 9950 1 4");
		assertEquals('=', ConsolidatedSymbolsData.getpricetick(1003));
		assertEquals(0, getFValue(1003, 0));
	}

	@Test
	void flagsAndTicksMarkEachValueUpDownOrUnchanged() {
		post("B 1004 10000 5 10100 5", "H 1004 10200", "L 1004 9900");
		post("B 1004 10050 5 10000 6", "H 1004 10100", "L 1004 9900");
		// Even slots flag trade price (0), bid, bid qty, ask, ask qty, high and low: bid 10000 to
		// 10050 reads up, ask 10100 to 10000 reads down, and the unchanged bid qty reads 0.
		assertEquals(2, getFValue(1004, 2));
		assertEquals(0, getFValue(1004, 4));
		assertEquals(3, getFValue(1004, 6));
		assertEquals(2, getFValue(1004, 8));
		assertEquals(3, getFValue(1004, 10));
		assertEquals(0, getFValue(1004, 12));
		assertEquals('+', ConsolidatedSymbolsData.getbidtick(1004));
		assertEquals('-', ConsolidatedSymbolsData.getasktick(1004));
		post("B 1004 10050 5 10000 6");
		assertEquals('=', ConsolidatedSymbolsData.getbidtick(1004));
	}

	@Test
	void aTruncatedRecordStoresNothing() {
		byte[] trade = FeedServer.encode("T 1005 100 70000 1 1");
		// Each buffer is one byte short, so neither the trade nor the best prices are stored.
		new DataReader().onDataPost(trade, trade.length - 1);
		byte[] best = FeedServer.encode("B 1005 70000 1 70100 1");
		new DataReader().onDataPost(best, best.length - 1);
		assertEquals(0, getPrice(1005));
		assertEquals(0, ConsolidatedSymbolsData.getBidPrice(1005));
	}
}
