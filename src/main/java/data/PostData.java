package data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands each received feed buffer to every registered listener.
 */
public class PostData {

	private static final Map<String, IPostDataListener> listeners = new ConcurrentHashMap<String, IPostDataListener>();

	/**
	 * A listener with the name of one already registered replaces it.
	 */
	public static void addPostDataListener(IPostDataListener listener) {
		listeners.put(listener.getName(), listener);
	}

	/**
	 * Posts buf[0..max) to every listener.
	 */
	public static void post(byte[] buf, int max) {
		for (IPostDataListener listener : listeners.values()) {
			listener.onDataPost(buf, max);
		}
	}
}
