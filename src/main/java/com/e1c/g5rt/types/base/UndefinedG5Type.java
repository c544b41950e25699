package com.e1c.g5rt.types.base;

/**
 * The Undefined type, whose one value is VALUE_INSTANCE.
 */
public final class UndefinedG5Type {

	public static final UndefinedG5Type VALUE_INSTANCE = new UndefinedG5Type();

	private UndefinedG5Type() {
	}
}
