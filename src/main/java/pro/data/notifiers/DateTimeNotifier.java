/*
 * Holds a static synchronized list of date-time listeners, and fire calls each one.
 */
package pro.data.notifiers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DateTimeNotifier {

	private static final List<DateTimeNotify> listeners = Collections.synchronizedList(new ArrayList<DateTimeNotify>(100));
	
	public static void add(final DateTimeNotify listener) {
		listeners.add(listener);
	}
	
	public static void fire() {
		// Iterates an array copy, so a listener added during firing is not called this round.
		for (DateTimeNotify listener : listeners.toArray(new DateTimeNotify[0])) {
			listener.dateTimeChanged();
		}
	}
	
}
