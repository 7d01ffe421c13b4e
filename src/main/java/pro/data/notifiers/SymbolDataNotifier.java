/*
 * Holds static symbol-data listeners and calls symbolDataChanged on each when fire runs.
 */
package pro.data.notifiers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SymbolDataNotifier {

	private static final List<SymbolDataNotify> listeners = Collections.synchronizedList(new ArrayList<SymbolDataNotify>(10));
	
	public static void add(final SymbolDataNotify listener) {
		// A listener already present by equals is skipped, so repeated registration fires it once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public static void fire() {
		for (SymbolDataNotify listener : listeners.toArray(new SymbolDataNotify[0])) {
			listener.symbolDataChanged();
		}
	}
	
}
