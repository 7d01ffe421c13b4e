/*
 * Keeps a static synchronized list of index chart listeners that callers add and remove.
 */
package pro.data.notifiers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IndexChartNotifier {
	private static final List<IndexChartNotify> listeners = Collections
			.synchronizedList(new ArrayList<IndexChartNotify>(100));

	public static void add(final IndexChartNotify listener) {
		listeners.add(listener);
	}

	public static void remove(final IndexChartNotify listener) {
		// Removes only the first entry equal to the listener.
		listeners.remove(listener);
	}
}
