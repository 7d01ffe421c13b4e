package data;

/**
 * Receives each buffer posted through PostData.
 */
public interface IPostDataListener {

	/**
	 * PostData keeps one listener per name.
	 */
	String getName();

	void onDataPost(byte[] postedData, int max);
}
