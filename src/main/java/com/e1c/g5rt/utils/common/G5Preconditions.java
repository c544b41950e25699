/*
 * Null checks that throw IllegalArgumentException, with or without a message; they return nothing,
 * so non-null input passes silently.
 */
package com.e1c.g5rt.utils.common;

/**
 * Argument checks that fail with IllegalArgumentException.
 */
public final class G5Preconditions {

	private G5Preconditions() {
	}

	public static void checkArgumentNotNull(Object argument) {
		if (argument == null) {
			throw new IllegalArgumentException();
		}
	}

	public static void checkArgumentNotNull(Object argument, String message) {
		if (argument == null) {
			throw new IllegalArgumentException(message);
		}
	}
}
