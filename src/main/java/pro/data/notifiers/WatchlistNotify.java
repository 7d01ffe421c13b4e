/*
 * Callbacks WatchlistNotifier makes, each passed the affected watchlist name.
 */
package pro.data.notifiers;

public interface WatchlistNotify {

	void watchlistItemsChanged(String watchlistName);
	
	void watchlistAdded(String watchlistName);
	
	void watchlistRemoved(String watchlistName);
}
