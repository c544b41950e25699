package com.e1c.g5rt.utils.common.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * List helpers.
 */
public final class G5Lists {

	private G5Lists() {
	}

	/**
	 * An unmodifiable copy of the elements in order, sized to hold exactly them.
	 */
	public static <T> List<T> compact(Collection<? extends T> collection) {
		return Collections.unmodifiableList(new ArrayList<T>(collection));
	}
}
