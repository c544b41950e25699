package com.e1c.g5rt.xbsl.api.exceptions;

/**
 * Thrown when a script passes an argument of the wrong type or value.
 */
public class IllegalArgumentBslException extends RuntimeException {

	public IllegalArgumentBslException(String message) {
		super(message);
	}

	public IllegalArgumentBslException(String message, Throwable cause) {
		super(message, cause);
	}
}
