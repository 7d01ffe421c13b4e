/*
 * Checks that new contracts join the active tokens only when the user is entitled to them, that a
 * workspace's listener hears each change once, and how renaming a workspace moves its listener.
 */
package pro.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dde.TestProgram.post;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pro.data.notifiers.ActiveTokensNotifier;
import pro.data.notifiers.ActiveTokensNotify;
import pro.dde.TestProgram;

class ActiveTokensTest {

	/**
	 * JUnit makes a new instance for each test method, so each test sees only its own calls.
	 */
	private final List<String> calls = new ArrayList<String>();

	private final ActiveTokensNotify listener = new ActiveTokensNotify() {
		@Override
		public void activeTokensChanged() {
			calls.add("changed");
		}

		@Override
		public void workspaceNameChanged(String oldWorkspaceName, String newWorkspaceName) {
			calls.add(oldWorkspaceName + ">" + newWorkspaceName);
		}
	};

	@BeforeAll
	static void start() throws Exception {
		TestProgram.start();
	}

	@Test
	void newFuturesAndOptionsAreListedPerEntitlementAndTellTheirWorkspace() {
		ActiveTokensNotifier.addListenerForWorkspace("W1", listener);
		int count = ActiveTokens.getCount();
		// an entitled future, a future of a category not entitled, an option, an index, an index future
		post("T 1012 100 5000 1 1", "O 1007 6000", "C 5001 100", "C 3001 100", "C 2001 100");
		// Three of the five tokens join, and 1007, of a category not entitled, stays out.
		assertEquals(count + 3, ActiveTokens.getCount());
		List<Integer> tokens = Arrays.asList(Arrays.stream(ActiveTokens.getTokens()).boxed().toArray(Integer[]::new));
		assertTrue(tokens.containsAll(List.of(1012, 5001)));
		assertFalse(tokens.contains(1007));
		// One batch of new tokens fires the workspace listener once.
		assertEquals(List.of("changed"), calls);

		post("T 1012 100 5100 1 2");
		// A trade on a token already active adds nothing and fires nothing.
		assertEquals(List.of("changed"), calls);

		ActiveTokensNotifier.renameWorkspace("W1", "W2");
		ActiveTokensNotifier.fireListenersForWorkspace("W2");
		// The rename tells the listener the old and new names, and the listener now fires under
		// W2.
		assertEquals(List.of("changed", "W1>W2", "changed"), calls);
		// The notifier is shared by all tests, so each test removes what it added.
		ActiveTokensNotifier.removeListenerForWorkspace("W2", listener);
	}

	@Test
	void aBlankOrUnchangedNameLeavesTheWorkspace() {
		ActiveTokensNotifier.addListenerForWorkspace("W3", listener);
		ActiveTokensNotifier.renameWorkspace("W3", " ");
		ActiveTokensNotifier.renameWorkspace("", "W4");
		ActiveTokensNotifier.renameWorkspace("W3", "W3");
		ActiveTokensNotifier.fireListenersForWorkspace("W3");
		assertEquals(List.of("changed"), calls);
		ActiveTokensNotifier.removeListenerForWorkspace("W3", listener);
	}
}
