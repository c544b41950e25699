/*
 * Error texts for the argument helpers, built by static methods of the nested Messages class,
 * which cannot be instantiated. Numbers are pasted in unchanged, so each caller decides between
 * zero- and one-based positions; the helper tests pin the choice each caller makes.
 */
package com.e1c.g5rt.xbsl.utils.helpers;

/**
 * The error messages of the argument helpers. Each method builds the message that its name spells,
 * with __0__ and __1__ standing for its arguments in order.
 */
public interface IMessageList {

	/**
	 * The messages, built from the numbers and names given.
	 */
	final class Messages {

		private Messages() {
		}

		public static String bad_param__0__(int param) {
			return "Invalid parameter " + param;
		}

		/**
		 * Used instead of the numbered message when the caller passes a negative position, as
		 * asBoolean with -1 does in the tests.
		 */
		public static String bad_value() {
			return "Invalid value";
		}

		public static String number_param__0__is_out_of_allowed_range(int param) {
			return "Number parameter " + param + " is out of the allowed range";
		}

		public static String number_value_is_out_of_allowed_range() {
			return "Number value is out of the allowed range";
		}

		/**
		 * checkDefined passes its index unchanged, so parameter 0 of Add gives Parameter 0 of
		 * method Add is not defined.
		 */
		public static String parameter__0__method__1__not_defined(int param, String method) {
			return "Parameter " + param + " of method " + method + " is not defined";
		}

		public static String bad_param__0__type_of_method__1(int param, String method) {
			return "Invalid type of parameter " + param + " of method " + method;
		}

		public static String number_param__0__of_method__1__can_have_only_integer_value(int param, String method) {
			return "Number parameter " + param + " of method " + method + " can have only an integer value";
		}

		public static String number_param__0__of_method__1__can_have_only_unsigned_long_value(int param, String method) {
			return "Number parameter " + param + " of method " + method + " can have only an unsigned long value";
		}

		public static String number_param__0__of_method__1__can_have_only_unsigned_int_value(int param, String method) {
			return "Number parameter " + param + " of method " + method + " can have only an unsigned int value";
		}

		/**
		 * The constructor is named by a type's signature, for example String.
		 */
		public static String number_param__0__of_ctor__1__can_have_only_integer_value(int param, String ctor) {
			return "Number parameter " + param + " of constructor " + ctor + " can have only an integer value";
		}

		/**
		 * The tests expect this for the empty string only, not for a single space.
		 */
		public static String incorrect_using_empty_value_for_parameter__0(int param) {
			return "Incorrect use of an empty value for parameter " + param;
		}
	}
}
