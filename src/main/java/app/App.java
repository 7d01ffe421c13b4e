package app;

import data.Index;
import data.PostData;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.config.ConfigurationManager;
import pro.data.DDEData;
import pro.data.Data;
import pro.symbols.Symbols;

import symbols.SymbolsInventory;

/**
 * The start: loads the symbol master, starts the data side and DDE, then posts each UDP datagram
 * of the feed as one buffer.
 */
public class App {

	private static final Logger logger = LoggerFactory.getLogger(App.class);

	/**
	 * The index ops in ticker order, and their labels.
	 */
	private static final String tickerOps = "iohlcp";
	private static final String[] tickerLabels = {"value", "open", "high", "low", "close", "change%"};

	private static volatile boolean initialized = false;

	/**
	 * @return true once the start has loaded the master and started the data side
	 */
	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * Logs one ticker line per index that Index holds: token, name and the values that came, in
	 * hundredths shown with two decimals.
	 */
	public static void IndexChanged() {
		for (int token : Index.getTokens()) {
			StringBuilder line = new StringBuilder("Index " + token + " " + Index.getName(token));
			for (int i = 0; i < tickerOps.length(); i++) {
				Integer value = Index.getValue(token, tickerOps.charAt(i));
				if (value != null)
					line.append(String.format(" %s %.2f", tickerLabels[i], value / 100.0));
			}
			logger.info(line.toString());
		}
	}

	public static void main(String[] args) throws Exception {
		String file = ConfigurationManager.getValue("symbols.file", "");
		try (InputStream in = file.isEmpty() ? App.class.getResourceAsStream("/symbols.csv") : new FileInputStream(file)) {
			SymbolsInventory.load(in);
		}
		Data.init();
		DDEData.start();
		initialized = true;
		Symbols.mkLists();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				DDEData.stop();
			} catch (Exception e) {
				logger.warn("DDE server did not stop", e);
			}
		}));

		int port = ConfigurationManager.getIntValue("feed.port", 9300);
		try (DatagramSocket socket = new DatagramSocket(port)) {
			logger.info("Receiving the feed on UDP port {}", port);
			byte[] buf = new byte[65536];
			while (true) {
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				socket.receive(packet);
				PostData.post(buf, packet.getLength());
			}
		}
	}
}
