/*
 * Serves contract values to Windows DDE clients under the service name NCDEX, with a field name
 * such as PRICE as the topic and a contract's DDE string as the item. registerTokenDDEFieldData
 * stores each value in a per-contract map keyed by field number and queues a client notification,
 * and onRequest later reads the same map to answer. start runs the server and preloads the Name
 * and Expiry of qualifying future, index future and option contracts. stop halts the server and
 * the notifier thread.
 */
package pro.dde;

import app.spreadwatch.SpreadSymbolsData;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.pretty_tools.dde.ClipboardFormat;
import com.pretty_tools.dde.DDEException;
import com.pretty_tools.dde.server.DDEServer;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMaps;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.HashSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.symbols.Symbols;

import symbols.SymbolsInventory;

public class ContractsDDEServer extends DDEServer {

	private static final Logger logger = LoggerFactory.getLogger(ContractsDDEServer.class);
	
	public static final String SERVICE_NAME = "NCDEX";
	
	/**
	 * Filled with every field name in start.
	 */
	private final HashSet<String> supportedFields = Sets.newHashSet();
	/**
	 * Maps a contract's DDE string to its values keyed by DDEField number; each inner map is
	 * synchronized for concurrent writers and DDE reads.
	 */
	private final ConcurrentMap<String, Int2ObjectMap<Object>> tokenDDEFieldDatamap = Maps.newConcurrentMap();
	
	/**
	 * The single shared server; the constructor is private.
	 */
	public static final ContractsDDEServer INSTANCE = new ContractsDDEServer();
	
	/**
	 * DDE clients updating executor
	 */
	private final ExecutorService clientNotifier = Executors.newSingleThreadExecutor();
	
	private ContractsDDEServer() {
		super(SERVICE_NAME);
	}
	
	@Override
	protected boolean isItemSupported(String topic, String item, int uFmt) {
		// Only plain or Unicode text formats are accepted, and only for topics that name a
		// DDEField.
		return isTopicSupported(topic) && ((uFmt == ClipboardFormat.CF_TEXT.getNativeCode()) || 
				(uFmt == ClipboardFormat.CF_UNICODETEXT.getNativeCode()));
	}

	@Override
	protected boolean isTopicSupported(final String topic) {
		// The topic must equal a field name exactly, e.g. "PRICE"; "Price" is rejected.
		return DDEField.fromString(topic) != null;
	}

	@Override
	protected boolean onExecute(final String command) {
		return true;
	}

	@Override
	protected boolean onPoke(final String topic, final String item,	final byte[] data, final int uFmt) {
		return true;
	}

	@Override
	protected boolean onPoke(final String topic, final String item, final String data) {
		return true;
	}

	@Override
	protected byte[] onRequest(final String topic, final String item, final int uFmt) {
		// Binary-format requests get no data; text requests go to the String overload below.
		return null;
	}

	@Override
	protected String onRequest(final String topic, final String item) {
		// Example: topic "PRICE" with an item whose DDE string was registered resolves to field
		// number 3, and the stored value is returned as text; an unknown topic, item or field
		// yields null.
		DDEField field = DDEField.fromString(topic);
		if (field != null && tokenDDEFieldDatamap.containsKey(item)) {
			final Object value = tokenDDEFieldDatamap.get(item).get(field.getNumber());
			// field may not have been registered yet for this item
			if (value != null) {
				return value.toString();
			}
		}
		return null;
	}

	/**
	 * 
	 * @param token {@link Symbols} token
	 * @param field {@link DDEField} fields defined and supported in this application
	 * @param data {@link Object} value of specified field
	 */
	public void registerTokenDDEFieldData(final int token, final DDEField field, final Object data) {
		// Only spread, index future, future or option tokens are published; any other token
		// returns silently.
		if (!SpreadSymbolsData.isSpreadContractToken(token) && !SymbolsInventory.isFutIdxToken(token) && !SymbolsInventory.checkIfFuture(token) && !SymbolsInventory.checkIfOption(token)) {
			return;
		}
		
		String ddeString = null;
		try {
			// Spread contracts take their item name from spread name plus expiry, upper-cased; the
			// others use Symbols.getDDEString. Lookup exceptions are swallowed and leave the name
			// null, so the blank check below drops the update.
			if (SpreadSymbolsData.isSpreadContractToken(token)) {
				ddeString = SpreadSymbolsData.getSpreadNameByToken(token) + SpreadSymbolsData.getSpreadExpiryByToken(token);
				ddeString = ddeString.toUpperCase();
			} else if (SymbolsInventory.checkIfFuture(token) || SymbolsInventory.isFutIdxToken(token) || SymbolsInventory.checkIfOption(token)) {
				ddeString = Symbols.getDDEString(token);
			}			
		} catch (Exception e) {
		}
		
		if (StringUtils.isBlank(ddeString)) {
			return;
		}
		
		Int2ObjectMap<Object> ddeFieldsMap = tokenDDEFieldDatamap.get(ddeString);
		// Double-checked creation so concurrent writers for the same contract share one inner map.
		if (ddeFieldsMap == null) {
			synchronized (this) {
				ddeFieldsMap = tokenDDEFieldDatamap.get(ddeString);
				if (ddeFieldsMap == null) { // another thread may have created it while we waited for the lock
					ddeFieldsMap = Int2ObjectMaps.synchronize(new Int2ObjectOpenHashMap<Object>());
					tokenDDEFieldDatamap.put(ddeString, ddeFieldsMap);
				}
			}
		}
		
		// A later value for the same field overwrites the earlier one.
		ddeFieldsMap.put(field.getNumber(), data);
		
		final String tokenDDEString = ddeString;
		// The single-thread executor notifies clients off the caller's thread and in submission
		// order; a DDEException there is only logged. After stop the executor is shut down, so
		// submit throws RejectedExecutionException.
		clientNotifier.submit(() -> {
			try {
				notifyClients(field.getName(), tokenDDEString);
			} catch (DDEException e) {
				logger.info("DDE disconnecting..");
			}
		});
	}
	
	/**
	 * Accepts only future, index future or option tokens with a non-blank name and an expiry of at
	 * least 19800000. The expiry stays 0 if no branch matches, and any exception counts as
	 * rejection.
	 */
	private static final boolean shouldConsiderTokenForDDE(final int token) {
		try {
			if (!SymbolsInventory.checkIfFuture(token) && !SymbolsInventory.isFutIdxToken(token) && !SymbolsInventory.checkIfOption(token)) {
				return false;
			}
			
			final String name = Symbols.getName(token);
			int ddeExpiry = 0;
			if (SymbolsInventory.isFutIdxToken(token)) {
				ddeExpiry = SymbolsInventory.getFutureIdxExpiryDateAsInt(token);
			} else if (SymbolsInventory.checkIfFuture(token)) {
				ddeExpiry = SymbolsInventory.getContractExpiryDateAsInt(token);
			} else if (SymbolsInventory.checkIfOption(token)) {
				ddeExpiry = SymbolsInventory.getContractOptExpiryDateAsInt(token);
			}
			
			if (!StringUtils.isNotBlank(name) || ddeExpiry < 19800000) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	@Override
	public synchronized void start() throws DDEException {
		super.start();

		// support all defined DDE fields
		for (DDEField field : DDEField.values()) {
			supportedFields.add(field.getName());
		}
		
		// fire all the loaded symbols to make them available for DDE request
		int[] tokens = SymbolsInventory.getAllContractTokens();
		if (tokens != null && tokens.length > 0) {
			for (int token : tokens) {
				try	{
					if (shouldConsiderTokenForDDE(token)) {
						registerTokenDDEFieldData(token, DDEField.Name, Symbols.getName(token));
						registerTokenDDEFieldData(token, DDEField.Expiry, Symbols.getDDEExpiry(token));
					}
				} catch (Exception ex) {
					logger.warn("Unable to register token {} for DDE updates", token);
				}
			}
		}
		
		tokens = SymbolsInventory.getAllIndexContractsTokens();
		if (tokens != null && tokens.length > 0) {
			for (int token : tokens) {
				try	{
					if (shouldConsiderTokenForDDE(token)) {
						registerTokenDDEFieldData(token, DDEField.Name, Symbols.getName(token));
						registerTokenDDEFieldData(token, DDEField.Expiry, Symbols.getIdxDDEExpiry(token));
					}
				} catch (Exception ex) {
					logger.warn("Unable to register token {} for DDE updates", token);
				}
			}
		}
		
		tokens = SymbolsInventory.getAllOptionContractTokens();
		if (tokens != null && tokens.length > 0) {
			for (int token : tokens) {
				try	{
					if (shouldConsiderTokenForDDE(token)) {
						// Options take their name from getOptionName rather than getName.
						registerTokenDDEFieldData(token, DDEField.Name, Symbols.getOptionName(token));
						registerTokenDDEFieldData(token, DDEField.Expiry, Symbols.getDDEOptExpiry(token));
					}
				} catch (Exception ex) {
					logger.warn("Unable to register token {} for DDE updates", token);
				}
			}
		}
	}

	@Override
	public synchronized void stop() throws DDEException {
		super.stop();
		// shutdownNow drops queued notifications that have not yet run.
		clientNotifier.shutdownNow();
	}
}
