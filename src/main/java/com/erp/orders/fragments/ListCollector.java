/*
 * CompletableFuture consumer. Kind 0 stores the received list as a CustomerListFragment's
 * customers. Any other kind adds the first value, in the map's iteration order, to the ArrayList
 * target.
 */
package com.erp.orders.fragments;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class ListCollector implements Consumer  {
	public final int kind;

	public final Object target;

	public ListCollector(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void accept(Object item) {
		switch (kind) {
			case 0:
				((CustomerListFragment) target).customers = ((List) item);
				break;
			default:
				((ArrayList) target).add((String) ((Map) item).values().iterator().next());
		}
	}
}
