package com.e1c.g5rt.xbsl.api;

/**
 * The value of an argument that the caller left out.
 */
public final class Skipped {

	public static final Skipped INSTANCE = new Skipped();

	private Skipped() {
	}
}
