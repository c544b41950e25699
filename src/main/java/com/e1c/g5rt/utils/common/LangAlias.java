package com.e1c.g5rt.utils.common;

/**
 * The languages that names and messages are given in.
 */
public enum LangAlias {

	English,
	Russian;

	public static final LangAlias DEFAULT = English;
}
