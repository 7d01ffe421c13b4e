/*
 * Stand-in for the Windows-only DDE library, which no package registry serves. It keeps only the
 * members that pro.dde.ContractsDDEServer uses, and plays a spreadsheet that holds a hot link on
 * every item: each update of a supported item prints "SERVICE|TOPIC!ITEM value" on standard
 * output, the value taken from the server's own onRequest.
 */
package com.pretty_tools.dde.server;

import com.pretty_tools.dde.ClipboardFormat;
import com.pretty_tools.dde.DDEException;

/**
 * A DDE server registered under a service name; subclasses answer for its topics and items.
 */
public abstract class DDEServer {

	private final String service;

	protected DDEServer(String service) {
		this.service = service;
	}

	protected abstract boolean isTopicSupported(String topic);

	protected abstract boolean isItemSupported(String topic, String item, int uFmt);

	protected abstract boolean onExecute(String command);

	protected abstract boolean onPoke(String topic, String item, byte[] data, int uFmt);

	protected abstract boolean onPoke(String topic, String item, String data);

	protected abstract byte[] onRequest(String topic, String item, int uFmt);

	protected abstract String onRequest(String topic, String item);

	public void start() throws DDEException {
		System.out.println("DDE server " + service + " started");
	}

	public void stop() throws DDEException {
		System.out.println("DDE server " + service + " stopped");
	}

	/**
	 * Tells the clients that hold a link on the item of the topic that its value changed.
	 */
	public void notifyClients(String topic, String item) throws DDEException {
		if (isItemSupported(topic, item, ClipboardFormat.CF_TEXT.getNativeCode())) {
			System.out.println(service + "|" + topic + "!" + item + " " + onRequest(topic, item));
		}
	}
}
