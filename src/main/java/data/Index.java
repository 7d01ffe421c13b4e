package data;

import it.unimi.dsi.fastutil.chars.Char2IntMap;
import it.unimi.dsi.fastutil.chars.Char2IntOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectAVLTreeMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMaps;

/**
 * The index ticker's values: per index, its name and the last value for each op ('i' value,
 * 'o' 'h' 'l' 'c' prices, 'p' change in hundredths of a percent). The feed thread writes and
 * reads the values.
 */
public class Index {

	private static final Int2ObjectMap<String> names = Int2ObjectMaps.synchronize(new Int2ObjectAVLTreeMap<String>());
	private static final Int2ObjectMap<Char2IntMap> values = Int2ObjectMaps.synchronize(new Int2ObjectAVLTreeMap<Char2IntMap>());

	public static void SetName(int token, String name) {
		names.put(token, name);
	}

	public static void Update(char op, int token, int value) {
		values.computeIfAbsent(token, k -> new Char2IntOpenHashMap()).put(op, value);
	}

	/**
	 * @return the tokens that have values, in ascending order
	 */
	public static int[] getTokens() {
		synchronized (values) {
			return values.keySet().toIntArray();
		}
	}

	public static String getName(int token) {
		return names.get(token);
	}

	/**
	 * @return the last value for the op, or null when none came
	 */
	public static Integer getValue(int token, char op) {
		Char2IntMap opValues = values.get(token);
		if (opValues == null)
			return null;
		return opValues.containsKey(op) ? opValues.get(op) : null;
	}
}
