package data;

public class XCoder {

	/**
	 * The first two chars of s, one raw byte each, are a big-endian 16-bit value; a char made
	 * from a negative byte counts only its low 8 bits.
	 */
	public static int decode(String s) {
		return ((s.charAt(0) & 0xFF) << 8) | (s.charAt(1) & 0xFF);
	}
}
