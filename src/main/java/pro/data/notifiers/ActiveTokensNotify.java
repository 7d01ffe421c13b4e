/*
 * Callbacks for listeners registered per workspace with ActiveTokensNotifier.
 */
package pro.data.notifiers;

public interface ActiveTokensNotify {

	void activeTokensChanged();
	
	void workspaceNameChanged(String oldWorkspaceName, String newWorkspaceName);
}
