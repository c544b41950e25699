/*
 * Converts raw argument values that built-in BSL methods receive as Object into Java types. It
 * throws IllegalArgumentBslException with a message from IMessageList when a value has the wrong
 * class, lies outside the target range or is the undefined sentinel. Numbers must arrive as
 * BigDecimal and are narrowed by exact or infinity-checked conversions. Booleans, strings and
 * threeten dates, times, durations and zones are checked with instanceof. The private builders
 * choose between positional and generic messages, and getLang fixes the language used to print
 * method and constructor names.
 */
package com.e1c.g5rt.xbsl.utils.helpers;

import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.e1c.g5rt.utils.common.LangAlias;
import com.e1c.g5rt.xbsl.api.IMetaMethod;
import com.e1c.g5rt.xbsl.api.exceptions.IllegalArgumentBslException;
import com.google.common.base.Preconditions;

import java.math.BigDecimal;

import java8.util.Objects;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;

public final class BslParametersHelper {

	private BslParametersHelper() {
	}

	//region Methods

	public static boolean asBoolean(Object param, int paramNumber) {
		// Only a Boolean instance passes; null and every other class fall through to the throw.
		// The String and date-time helpers below repeat this instanceof pattern.
		if (param instanceof Boolean) {
			return (boolean) param;
		}

		throw new IllegalArgumentBslException(buildFailedCastMsg(paramNumber));
	}

	public static String asString(Object param, int paramNumber) {
		if (param instanceof String) {
			return (String) param;
		}

		throw new IllegalArgumentBslException(buildFailedCastMsg(paramNumber));
	}

	public static Instant asInstant(Object param, int paramNumber) {
		if (param instanceof Instant) {
			return (Instant) param;
		}

		throw new IllegalArgumentBslException(buildFailedCastMsg(paramNumber));
	}

	public static LocalTime asLocalTime(Object param, int paramNumber) {
		if (param instanceof LocalTime) {
			return (LocalTime) param;
		}

		throw new IllegalArgumentBslException(buildFailedCastMsg(paramNumber));
	}

	public static LocalDate asLocalDate(Object param, int paramNumber) {
		if (param instanceof LocalDate) {
			return (LocalDate) param;
		}

		throw new IllegalArgumentBslException(buildFailedCastMsg(paramNumber));
	}

	public static LocalDateTime asLocalDateTime(Object param, int paramNumber) {
		if (param instanceof LocalDateTime) {
			return (LocalDateTime) param;
		}

		throw new IllegalArgumentBslException(buildFailedCastMsg(paramNumber));
	}

	public static Duration asDuration(Object param, int paramNumber) {
		if (param instanceof Duration) {
			return (Duration) param;
		}

		throw new IllegalArgumentBslException(buildFailedCastMsg(paramNumber));
	}

	public static ZoneId asTimeZone(Object param, int paramNumber) {
		if (param instanceof ZoneId) {
			return (ZoneId) param;
		}

		throw new IllegalArgumentBslException(buildFailedCastMsg(paramNumber));
	}

	public static long asLong(Object param, int paramNumber) {
		// Narrows exactly: 12.0 becomes 12, while 12.5 or 2^63 make longValueExact throw
		// ArithmeticException, and a non-BigDecimal fails the cast. Both failures end in the
		// out-of-range message and keep the cause.
		try {
			return ((BigDecimal) param).longValueExact();
		} catch (ClassCastException e) {
			throw new IllegalArgumentBslException(buildBadNumberMsg(paramNumber), e);
		} catch (ArithmeticException e) {
			throw new IllegalArgumentBslException(buildBadNumberMsg(paramNumber), e);
		}
	}

	public static double asDouble(Object param, int paramNumber) {
		try {
			// doubleValue does not throw for huge values but rounds them to infinity, so 1E400
			// gives +Infinity and is rejected. Tiny values such as 1E-400 round to zero and pass.
			double value = ((BigDecimal) param).doubleValue();
			if (value == Double.NEGATIVE_INFINITY || value == Double.POSITIVE_INFINITY) {
				throw new IllegalArgumentBslException(buildBadNumberMsg(paramNumber));
			}
			return value;
		} catch (ClassCastException e) {
			throw new IllegalArgumentBslException(buildBadNumberMsg(paramNumber), e);
		} catch (ArithmeticException e) {
			throw new IllegalArgumentBslException(buildBadNumberMsg(paramNumber), e);
		}
	}

	public static float asFloat(Object param, int paramNumber) {
		try {
			// Same as asDouble but with float range: 1E39 exceeds Float.MAX_VALUE (about 3.4E38),
			// becomes infinity and is rejected.
			float value = ((BigDecimal) param).floatValue();
			if (value == Float.NEGATIVE_INFINITY || value == Float.POSITIVE_INFINITY) {
				throw new IllegalArgumentBslException(buildBadNumberMsg(paramNumber));
			}
			return value;
		} catch (ClassCastException e) {
			throw new IllegalArgumentBslException(buildBadNumberMsg(paramNumber), e);
		} catch (ArithmeticException e) {
			throw new IllegalArgumentBslException(buildBadNumberMsg(paramNumber), e);
		}
	}

	public static int asInteger(Object param, int paramNumber) {
		// intValueExact rejects any non-zero fraction and anything outside int range: 7.00 gives
		// 7, while 7.5 and 3000000000 throw.
		try {
			return ((BigDecimal) param).intValueExact();
		} catch (ClassCastException e) {
			throw new IllegalArgumentBslException(buildBadNumberMsg(paramNumber), e);
		} catch (ArithmeticException e) {
			throw new IllegalArgumentBslException(buildBadNumberMsg(paramNumber), e);
		}
	}

	public static boolean isDefined(Object[] params, int paramNumber) {
		G5Preconditions.checkArgumentNotNull(params);
		// Guava checkArgument throws a plain IllegalArgumentException, not the BSL exception, when
		// the index lies outside the array.
		Preconditions.checkArgument(paramNumber >= 0 && paramNumber < params.length);

		// Only the UndefinedG5Type.VALUE_INSTANCE sentinel counts as undefined; a null element
		// compares unequal to it and is reported as defined.
		return !Objects.equals(UndefinedG5Type.VALUE_INSTANCE, params[paramNumber]);
	}

	public static void checkDefined(Object param, IMetaMethod method, int paramNumber) {
		G5Preconditions.checkArgumentNotNull(param);
		G5Preconditions.checkArgumentNotNull(method);
		Preconditions.checkArgument(paramNumber >= 0);

		// The message receives paramNumber exactly as passed, together with the method name in the
		// default language.
		if (Objects.equals(UndefinedG5Type.VALUE_INSTANCE, param)) {
			throw new IllegalArgumentBslException(IMessageList.Messages
					.parameter__0__method__1__not_defined(paramNumber,
							method.getQNames().getName(getLang())));
		}
	}

	public static boolean isDefined(Object param) {
		G5Preconditions.checkArgumentNotNull(param);
		return !Objects.equals(UndefinedG5Type.VALUE_INSTANCE, param);
	}

	public static String asString(Object[] params, IMetaMethod method, int paramNumber) {
		G5Preconditions.checkArgumentNotNull(params);
		G5Preconditions.checkArgumentNotNull(method);
		Preconditions.checkArgument(paramNumber < params.length);

		// A value of another class makes the String cast throw ClassCastException, which becomes
		// the bad-type message with paramNumber unchanged; a null element casts to null and is
		// returned.
		try {
			return (String) params[paramNumber];
		} catch (ClassCastException e) {
			throw new IllegalArgumentBslException(IMessageList.Messages.bad_param__0__type_of_method__1
					(paramNumber, method.getQNames().getName(getLang())));
		}
	}

	public static String asString(Object param, IMetaMethod method, int paramNumber) {
		G5Preconditions.checkArgumentNotNull(param);
		G5Preconditions.checkArgumentNotNull(method);

		// Works like the array overload, but the value itself has already been required to be
		// non-null.
		try {
			return (String) param;
		} catch (ClassCastException e) {
			throw new IllegalArgumentBslException(IMessageList.Messages.bad_param__0__type_of_method__1
					(paramNumber, method.getQNames().getName(getLang())));
		}
	}

	public static <V> V asType(Object[] params, IMetaMethod method, int paramNumber) {
		G5Preconditions.checkArgumentNotNull(params, "Parameters array should not be null.");
		G5Preconditions.checkArgumentNotNull(method, "Method should not be null.");
		Preconditions.checkArgument(paramNumber < params.length, "Parameter number should not exceed parameters count - 1.");

		try {
			return (V) params[paramNumber];
		} catch (ClassCastException e) {
			throw new IllegalArgumentBslException(IMessageList.Messages.bad_param__0__type_of_method__1
					(paramNumber, method.getQNames().getName(getLang())));
		}
	}

	public static <V> V asType(Object param, IMetaMethod method, int paramNumber) {
		G5Preconditions.checkArgumentNotNull(param, "Parameters array should not be null.");
		G5Preconditions.checkArgumentNotNull(method, "Method should not be null.");

		return (V) param;
	}

	public interface IMessageGetter {

		String getMessage();
	}

	/**
	 * For callers that supply their own text: the message getter is invoked only after a
	 * conversion has failed.
	 */
	public static int getIntWithException(Object param, IMessageGetter messageGetter) {
		try {
			return ((BigDecimal) param).intValueExact();
		} catch (ClassCastException e) {
			throw new IllegalArgumentBslException(messageGetter.getMessage());
		} catch (ArithmeticException e) {
			throw new IllegalArgumentBslException(messageGetter.getMessage(), e);
		}
	}

	public static int getParamIntegerValueWithException(Object[] params, IMetaMethod method, int paramNumber) {
		// Reports the parameter one-based with the method name from getLang, so paramNumber 0
		// appears as parameter 1.
		try {
			return ((BigDecimal) params[paramNumber]).intValueExact();
		} catch (ClassCastException e) {
			throw new IllegalArgumentBslException(IMessageList.Messages
					.number_param__0__of_method__1__can_have_only_integer_value
							(paramNumber + 1, method.getQNames().getName(getLang())));
		} catch (ArithmeticException e) {
			throw new IllegalArgumentBslException(IMessageList.Messages
					.number_param__0__of_method__1__can_have_only_integer_value
							(paramNumber + 1, method.getQNames().getName(getLang())), e);
		}
	}

	public static long asUnsignedLong(Object[] params, IMetaMethod method, int paramNumber) {
		try {
			final long value = ((BigDecimal) params[paramNumber]).longValueExact();
			// A negative value fails here. That exception is an IllegalArgumentBslException, which
			// neither catch clause below intercepts, so it propagates unchanged. For example, -1
			// is rejected and 0 is accepted.
			if (value < 0) {
				throw new IllegalArgumentBslException(IMessageList.Messages
						.number_param__0__of_method__1__can_have_only_unsigned_long_value
								(paramNumber + 1, method.getQNames().getName(getLang())));
			} else {
				return value;
			}
		} catch (ClassCastException e) {
			throw new IllegalArgumentBslException(IMessageList.Messages
					.number_param__0__of_method__1__can_have_only_unsigned_long_value
							(paramNumber + 1, method.getQNames().getName(getLang())));
		} catch (ArithmeticException e) {
			throw new IllegalArgumentBslException(IMessageList.Messages
					.number_param__0__of_method__1__can_have_only_unsigned_long_value
							(paramNumber + 1, method.getQNames().getName(getLang())), e);
		}
	}

	public static int asUnsignedInt(Object[] params, IMetaMethod method, int paramNumber) {
		try {
			// Same checks as asUnsignedLong within int range: 2147483648 fails in intValueExact,
			// and -5 fails the sign check.
			final int value = ((BigDecimal) params[paramNumber]).intValueExact();
			if (value < 0) {
				throw new IllegalArgumentBslException(IMessageList.Messages
						.number_param__0__of_method__1__can_have_only_unsigned_int_value
								(paramNumber + 1, method.getQNames().getName(getLang())));
			} else {
				return value;
			}
		} catch (ClassCastException e) {
			throw new IllegalArgumentBslException(IMessageList.Messages
					.number_param__0__of_method__1__can_have_only_unsigned_int_value
							(paramNumber + 1, method.getQNames().getName(getLang())));
		} catch (ArithmeticException e) {
			throw new IllegalArgumentBslException(IMessageList.Messages
					.number_param__0__of_method__1__can_have_only_unsigned_int_value
							(paramNumber + 1, method.getQNames().getName(getLang())), e);
		}
	}

	/**
	 * Constructor variant: the message names the type by its signature rather than a method name,
	 * and one catch handles both failure kinds and keeps the cause.
	 */
	public static int getParamIntegerValueWithException(Object[] params, IG5Type metaClass, int paramNumber) {
		try {
			return ((BigDecimal) params[paramNumber]).intValueExact();
		} catch (ArithmeticException | ClassCastException e) {
			throw new IllegalArgumentBslException(IMessageList.Messages
					.number_param__0__of_ctor__1__can_have_only_integer_value(
							paramNumber + 1, metaClass.getSignature(getLang())), e);
		}
	}

	public static void checkParamTypeWithException(
			Object[] params, IG5Type metaClass, int paramNumber, IMetaMethod method) {
		// Whether the value fits is decided by metaClass.canValueBeAssigned; the message reports
		// the parameter one-based.
		if (!metaClass.canValueBeAssigned(params[paramNumber])) {
			throw new IllegalArgumentBslException(IMessageList.Messages.bad_param__0__type_of_method__1
					(paramNumber + 1, method.getQNames().getName(getLang())));
		}
	}

	public static void checkStringParameterEmpty(String value, int paramNumber) {
		// Only length zero is tested, so whitespace-only text passes; paramNumber goes into the
		// message unchanged.
		if (value.isEmpty()) {
			throw new IllegalArgumentBslException(IMessageList.Messages
					.incorrect_using_empty_value_for_parameter__0(paramNumber));
		}
	}

	//endregion

	//region Utils

	private static String buildFailedCastMsg(int paramNumber) {
		// A negative paramNumber selects the message without a position. Otherwise the number is
		// shown one-based: -1 gives the plain bad-value message, and 0 is shown as parameter 1.
		return (paramNumber >= 0) ? IMessageList.Messages.bad_param__0__(paramNumber + 1)
				: IMessageList.Messages.bad_value();
	}

	private static String buildBadNumberMsg(int paramNumber) {
		// Same choice as buildFailedCastMsg for numeric failures: a negative number gives the
		// generic range message, and 2 is shown as parameter 3.
		return (paramNumber >= 0) ? IMessageList.Messages.number_param__0__is_out_of_allowed_range(paramNumber + 1)
				: IMessageList.Messages.number_value_is_out_of_allowed_range();
	}

	private static LangAlias getLang() {
		// Every method and constructor name printed in these messages uses this single language.
		return LangAlias.DEFAULT;
	}

	//endregion
}
