package app;

public class Trades {

	public static class Format {

		/**
		 * @param seconds seconds since midnight; a value past 86400 reads 24:..
		 * @return the time as HH:mm:ss
		 */
		public static String formatTime(int seconds) {
			return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
	}
}
