package pro.dde;

import app.App;

import feedserver.FeedServer;

import java.net.DatagramSocket;
import java.nio.file.Paths;

import pro.data.DataReader;
import pro.symbols.Symbols;

/**
 * The program, started once for all tests by App.main on the tests' symbol master and a free
 * feed port; buffers are built with the feed server stand-in's encoder.
 */
public class TestProgram {

	public static int port;

	public static synchronized void start() throws Exception {
		if (port != 0)
			return;
		System.setProperty("symbols.file", Paths.get(TestProgram.class.getResource("/test-symbols.csv").toURI()).toString());
		try (DatagramSocket socket = new DatagramSocket()) {
			port = socket.getLocalPort();
		}
		System.setProperty("feed.port", String.valueOf(port));
		Thread app = new Thread(() -> {
			try {
				App.main(new String[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		app.setDaemon(true);
		app.start();
		while (Symbols.getCommodities() == null)
			Thread.sleep(20);
	}

	/**
	 * Posts the records as one buffer through a DataReader.
	 */
	public static void post(String... records) {
		byte[] buf = FeedServer.encode(records);
		new DataReader().onDataPost(buf, buf.length);
	}

	public static String dde(String topic, String item) {
		return ContractsDDEServer.INSTANCE.onRequest(topic, item);
	}
}
