/*
 * Callback invoked by SymbolDataNotifier.fire on each registered listener.
 */
package pro.data.notifiers;

public interface SymbolDataNotify {

	void symbolDataChanged();
	
}
