/*
 * Keeps listeners grouped by workspace name in a static concurrent map and calls them back when
 * that workspace's active tokens change or it is renamed. Callers register with
 * addListenerForWorkspace; fireListenersForWorkspace or fireAll then trigger activeTokensChanged,
 * while renameWorkspace moves a workspace's list to its new key before telling each of its
 * listeners.
 */
package pro.data.notifiers;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.StringUtils;

public class ActiveTokensNotifier {
	
	/**
	 * Each value is a CopyOnWriteArrayList, so firing iterates a snapshot and tolerates listeners
	 * being added or removed meanwhile.
	 */
	private static final ConcurrentHashMap<String, List<ActiveTokensNotify>> workspaceNotifierList = new ConcurrentHashMap<String, List<ActiveTokensNotify>>();
	
	public static void addListenerForWorkspace(String workspaceName, ActiveTokensNotify listener) {
		List<ActiveTokensNotify> notifiers = workspaceNotifierList.get(workspaceName);
		if (notifiers == null) {
			notifiers = new CopyOnWriteArrayList<ActiveTokensNotify>();
			workspaceNotifierList.putIfAbsent(workspaceName, notifiers);
		}
		// Reads the map again rather than using the local list, because putIfAbsent keeps another
		// thread's list if that thread stored one first.
		workspaceNotifierList.get(workspaceName).add(listener);
	}
	
	public static void removeListenerForWorkspace(final String workspaceName, final ActiveTokensNotify listener) {
		List<ActiveTokensNotify> notifiers = workspaceNotifierList.get(workspaceName);
		if (notifiers != null) {
			notifiers.remove(listener);
		}
	}
	
	public static void renameWorkspace(final String oldWorkspaceName, final String newWorkspaceName) {
		// Blank names, or an unchanged name, leave the map untouched and notify nobody.
		if (StringUtils.isBlank(oldWorkspaceName) || StringUtils.isBlank(newWorkspaceName) || oldWorkspaceName.equals(newWorkspaceName)) {
			return;
		}
		
		if (workspaceNotifierList.containsKey(oldWorkspaceName)) {
			List<ActiveTokensNotify> notifiers = workspaceNotifierList.remove(oldWorkspaceName);
			// Any list already held under the new name is replaced by the moved one.
			workspaceNotifierList.put(newWorkspaceName, notifiers);
			
			if (notifiers != null) {
				for (ActiveTokensNotify listener : notifiers) {
					listener.workspaceNameChanged(oldWorkspaceName, newWorkspaceName);
				}
			}
		}
	}
	
	public static void fireListenersForWorkspace(String workspaceName) {
		List<ActiveTokensNotify> notifiers = workspaceNotifierList.get(workspaceName);
		if (notifiers != null) {
			for (ActiveTokensNotify notifier : notifiers) {
				notifier.activeTokensChanged();
			}
		}
	}
	
	public static void fireAll() {
		for (String workspaceName : workspaceNotifierList.keySet()) {
			fireListenersForWorkspace(workspaceName);
		}
	}
}
