/*
 * Starts the whole program and checks that DDE serves names and expiries of a future, an index
 * future and an option, then sends one trade over UDP and checks that it reaches the symbol data
 * and DDE.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import feedserver.FeedServer;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.jupiter.api.Test;

import pro.data.ConsolidatedSymbolsData;
import pro.dde.TestProgram;

class AppTest {

	@Test
	void theStartServesEachContractOverDdeAndReceivesTheFeed() throws Exception {
		TestProgram.start();
		assertEquals("GOLD", TestProgram.dde("NAME", "GOLDMAR99"));
		assertEquals("MAR 31,2099", TestProgram.dde("EXPIRY", "GOLDMAR99"));
		assertEquals("AGRIDEX", TestProgram.dde("NAME", "AGRIDEXMAR99"));
		assertEquals("GOLD 25-Mar-2099 CE 60000", TestProgram.dde("NAME", "GOLDMAR99CE60000"));

		// sent again until it lands, as the feed socket may not be bound yet
		byte[] trade = FeedServer.encode("T 1001 12600 6050000 1 25");
		try (DatagramSocket socket = new DatagramSocket()) {
			// Up to 50 sends 100 ms apart, about five seconds, stopping once the price of 1001 is
			// no longer 0.
			for (int i = 0; i < 50 && ConsolidatedSymbolsData.getPrice(1001) == 0; i++) {
				socket.send(new DatagramPacket(trade, trade.length, InetAddress.getLoopbackAddress(), TestProgram.port));
				Thread.sleep(100);
			}
		}
		assertEquals(6050000, ConsolidatedSymbolsData.getPrice(1001));
		// DDE shows the stored price in hundredths, so 6050000 reads 60500.0.
		assertEquals("60500.0", TestProgram.dde("PRICE", "GOLDMAR99"));
	}
}
