/*
 * Broadcasts watchlist item changes, additions and removals, each with the watchlist name, to
 * every listener in one static set.
 */
package pro.data.notifiers;

import java.util.HashSet;

public class WatchlistNotifier {

	/**
	 * A HashSet holds an equal listener only once and calls listeners in hash order, not in
	 * registration order.
	 */
	private static final HashSet<WatchlistNotify> notifierList = new HashSet<WatchlistNotify>();
	
	
	public static void addListener(final WatchlistNotify listener) {
		notifierList.add(listener);
	}
	
	public static void fireWatchlistItemsChanged(final String watchlistName) {
		for (WatchlistNotify notifier : notifierList) {
			notifier.watchlistItemsChanged(watchlistName);
		}
	}
	
	public static void fireWatchlistAdded(final String watchlistName) {
		for (WatchlistNotify notifier : notifierList) {
			notifier.watchlistAdded(watchlistName);
		}
	}
	
	public static void fireWatchlistRemoved(final String watchlistName) {
		for (WatchlistNotify notifier : notifierList) {
			notifier.watchlistRemoved(watchlistName);
		}
	}
	
}
