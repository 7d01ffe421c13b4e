/*
 * Checks that three listener registries reach the listeners added to them, once TestProgram has
 * started the program. Each registry gets the same listener twice, and the asserted counts show
 * how each one treats that repeat.
 */
package pro.data.notifiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static pro.dde.TestProgram.post;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pro.dde.TestProgram;

class NotifiersTest {

	@BeforeAll
	static void start() throws Exception {
		TestProgram.start();
	}

	@Test
	void registriesCallTheirListeners() {
		int[] symbolData = {0};
		SymbolDataNotify symbolListener = () -> symbolData[0]++;
		SymbolDataNotifier.add(symbolListener);
		SymbolDataNotifier.add(symbolListener);
		post("T 1011 100 5000 1 1");
		post("P 1 2 3");
		// Two adds and two posted records together are expected to make exactly one call.
		assertEquals(1, symbolData[0]);

		int[] dateTime = {0};
		DateTimeNotify dateListener = () -> dateTime[0]++;
		DateTimeNotifier.add(dateListener);
		DateTimeNotifier.add(dateListener);
		DateTimeNotifier.fire();
		// Here the repeat add counts: one fire reaches the listener twice.
		assertEquals(2, dateTime[0]);

		List<String> calls = new ArrayList<String>();
		WatchlistNotify watchlistListener = new WatchlistNotify() {
			@Override
			public void watchlistItemsChanged(String watchlistName) {
				calls.add("items " + watchlistName);
			}

			@Override
			public void watchlistAdded(String watchlistName) {
				calls.add("added " + watchlistName);
			}

			@Override
			public void watchlistRemoved(String watchlistName) {
				calls.add("removed " + watchlistName);
			}
		};
		WatchlistNotifier.addListener(watchlistListener);
		WatchlistNotifier.addListener(watchlistListener);
		WatchlistNotifier.fireWatchlistAdded("A");
		WatchlistNotifier.fireWatchlistItemsChanged("A");
		WatchlistNotifier.fireWatchlistRemoved("A");
		// Each event is expected once, in firing order, despite the two addListener calls.
		assertEquals(List.of("added A", "items A", "removed A"), calls);
	}
}
