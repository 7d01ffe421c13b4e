/*
 * Collects the tokens that SymbolsInventory reports as futures or options in one process-wide
 * synchronized set, ignoring all other tokens and any repeats. getTokens returns only the tokens
 * the logged-on user is entitled to, so it can return fewer tokens than getCount reports.
 */
package pro.data;

import app.Categories;

import it.unimi.dsi.fastutil.ints.IntIterator;
import it.unimi.dsi.fastutil.ints.IntIterators;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;
import it.unimi.dsi.fastutil.ints.IntSets;

import symbols.SymbolsInventory;

public class ActiveTokens {
	
	private static final IntSet tokenSet = IntSets.synchronize (new IntOpenHashSet (500));

	public static void add (int token) {
		if (tokenSet.contains(token))
			return;

		if (SymbolsInventory.checkIfFuture(token) || SymbolsInventory.checkIfOption(token))
			tokenSet.add(token);
	}
	
	public static synchronized int getCount () {
		return tokenSet.size ();
	}
	
	public static int[] getTokens () {
		IntSet tokens = new IntOpenHashSet (tokenSet.size());
		// Copying to an array first means the entitlement checks do not iterate the live set while
		// other threads add to it; the result order follows the hash set and is unspecified.
		IntIterator iterator = IntIterators.wrap(tokenSet.toIntArray());
		while (iterator.hasNext()) {
			int atoken = iterator.next();
			if(Categories.isLoggedOnUserEntitledToToken(atoken))
				tokens.add(atoken);
		}
		
		return tokens.toIntArray();
	}
}
