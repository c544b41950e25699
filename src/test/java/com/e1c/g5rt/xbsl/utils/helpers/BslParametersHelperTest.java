/*
 * Tests the static argument helpers that turn script values into Java values, each refusing bad
 * input with an IllegalArgumentBslException whose exact text is compared. The texts come from
 * IMessageList, so the tests fix both the wording and the numbering. Most position-only helpers
 * report the position plus one, and a negative position drops the number. Some method-named
 * helpers pass the index unchanged.
 */
package com.e1c.g5rt.xbsl.utils.helpers;

import static com.e1c.g5rt.xbsl.utils.helpers.BslParametersHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.LangAlias;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.xbsl.api.IBslProcess;
import com.e1c.g5rt.xbsl.api.IMetaMethod;
import com.e1c.g5rt.xbsl.api.exceptions.IllegalArgumentBslException;
import com.e1c.g5rt.xbsl.utils.runtime.RuntimeMetaProcedure;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;

public class BslParametersHelperTest {

	static final Object UNDEFINED = UndefinedG5Type.VALUE_INSTANCE;
	/**
	 * 1.5 is not whole; TWO_TO_31 and TWO_TO_63 are each one past Integer.MAX_VALUE and
	 * Long.MAX_VALUE, the first values outside int and long range.
	 */
	static final BigDecimal FRACTION = new BigDecimal("1.5");
	static final BigDecimal TWO_TO_31 = new BigDecimal("2147483648");
	static final BigDecimal TWO_TO_63 = new BigDecimal("9223372036854775808");

	/**
	 * A procedure that does nothing; only its name Add matters, for the messages.
	 */
	static final IMetaMethod ADD = new RuntimeMetaProcedure<Object>(
			new G5TypeSpec(QNames.create("ns", Term.term("Counter", "Счетчик"))),
			QNames.create("ns", Term.term("Add", "Добавить")), Collections.emptyList()) {
		@Override
		public void invokeOn(Object receiver, Object[] args, IBslProcess process) {
		}
	};

	/** A type that takes strings only. */
	static final IG5Type STRING_TYPE = new IG5Type() {
		@Override
		public String getSignature(LangAlias lang) {
			// This signature is the name that appears when the type stands in for a constructor in
			// a message.
			return "String";
		}

		@Override
		public boolean canValueBeAssigned(Object value) {
			return value instanceof String;
		}
	};

	/**
	 * fail throws AssertionError, which this catch does not take, so an accepted call still fails
	 * the test; a refusal must carry exactly the given message.
	 */
	static void assertRefused(String message, Runnable call) {
		try {
			call.run();
			fail("accepted, expected: " + message);
		} catch (IllegalArgumentBslException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void argumentsOfTheRightTypeGiveTheirJavaValues() {
		assertTrue(asBoolean(true, 0));
		assertEquals("s", asString("s", 0));
		assertEquals(Instant.EPOCH, asInstant(Instant.EPOCH, 0));
		assertEquals(LocalTime.NOON, asLocalTime(LocalTime.NOON, 0));
		assertEquals(LocalDate.of(2026, 1, 2), asLocalDate(LocalDate.of(2026, 1, 2), 0));
		assertEquals(LocalDateTime.of(2026, 1, 2, 3, 4), asLocalDateTime(LocalDateTime.of(2026, 1, 2, 3, 4), 0));
		assertEquals(Duration.ofSeconds(9), asDuration(Duration.ofSeconds(9), 0));
		assertEquals(ZoneId.of("UTC"), asTimeZone(ZoneId.of("UTC"), 0));
		// -5.00 counts as whole because only zeros follow the point, so it converts to -5.
		assertEquals(-5L, asLong(new BigDecimal("-5.00"), 0));
		assertEquals(1.5, asDouble(FRACTION, 0), 0);
		assertEquals(1.5f, asFloat(FRACTION, 0), 0);
		// 2^31 - 1 is Integer.MAX_VALUE, the largest int accepted.
		assertEquals(Integer.MAX_VALUE, asInteger(TWO_TO_31.subtract(BigDecimal.ONE), 0));
	}

	@Test
	public void wrongTypesAreRefusedNamingThePositionOneBasedOrNone() {
		// Position 1 is reported as parameter 2; null, and a LocalDate where a LocalDateTime is
		// wanted, are refused like any wrong type.
		for (Runnable call : Arrays.<Runnable>asList(() -> asBoolean("x", 1), () -> asString(1, 1),
				() -> asInstant("x", 1), () -> asLocalTime("x", 1), () -> asLocalDate(null, 1),
				() -> asLocalDateTime(LocalDate.MIN, 1), () -> asDuration("x", 1), () -> asTimeZone("UTC", 1))) {
			assertRefused("Invalid parameter 2", call);
		}
		// A negative position gives the message without a number.
		assertRefused("Invalid value", () -> asBoolean("x", -1));
		// The numeric helpers take BigDecimal only: a String, Integer or Float is refused with the
		// range message, not a type message.
		for (Runnable call : Arrays.<Runnable>asList(() -> asLong("5", 0), () -> asDouble(5, 0),
				() -> asFloat(5f, 0), () -> asInteger(5, 0))) {
			assertRefused("Number parameter 1 is out of the allowed range", call);
		}
	}

	@Test
	public void numbersOutOfRangeOrNotWholeAreRefused() {
		// 1e309 is beyond the largest double, about 1.8e308, and -1e39 is beyond the largest float
		// magnitude, about 3.4e38.
		for (Runnable call : Arrays.<Runnable>asList(() -> asLong(FRACTION, 2), () -> asLong(TWO_TO_63, 2),
				() -> asInteger(FRACTION, 2), () -> asInteger(TWO_TO_31, 2),
				() -> asDouble(new BigDecimal("1e309"), 2), () -> asFloat(new BigDecimal("-1e39"), 2))) {
			assertRefused("Number parameter 3 is out of the allowed range", call);
		}
		assertRefused("Number value is out of the allowed range", () -> asInteger(TWO_TO_31, -1));
	}

	@Test
	public void undefinedIsNotDefined() {
		assertFalse(isDefined(UNDEFINED));
		assertTrue(isDefined("x"));
		// null counts as defined; only the Undefined value does not.
		final Object[] params = {UNDEFINED, null};
		assertFalse(isDefined(params, 0));
		assertTrue(isDefined(params, 1));
		try {
			// An index past the end of the array throws plain IllegalArgumentException, not the
			// script exception.
			isDefined(params, 2);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		checkDefined("x", ADD, 0);
		// checkDefined reports the index unchanged: index 0 gives Parameter 0.
		assertRefused("Parameter 0 of method Add is not defined", () -> checkDefined(UNDEFINED, ADD, 0));
	}

	@Test
	public void checksWithAMethodNameTheParameterAndTheMethod() {
		assertEquals("s", asString(new Object[] {"s"}, ADD, 0));
		assertRefused("Invalid type of parameter 0 of method Add", () -> asString(new Object[] {5}, ADD, 0));
		// asString with a method name reports the index as given, whether 0 or 1.
		assertRefused("Invalid type of parameter 1 of method Add", () -> asString((Object) 5, ADD, 1));
		assertEquals("s", BslParametersHelper.<String>asType(new Object[] {"s"}, ADD, 0));
		assertEquals("s", BslParametersHelper.<String>asType("s", ADD, 0));
		// The argument order differs here (type, then index, then method), and this check reports
		// index 0 as parameter 1.
		checkParamTypeWithException(new Object[] {"s"}, STRING_TYPE, 0, ADD);
		assertRefused("Invalid type of parameter 1 of method Add",
				() -> checkParamTypeWithException(new Object[] {5}, STRING_TYPE, 0, ADD));

		assertEquals(3, getIntWithException(new BigDecimal(3), () -> "unused"));
		// The supplier's text becomes the message unchanged, both for a fraction and for a
		// non-number.
		assertRefused("not whole", () -> getIntWithException(FRACTION, () -> "not whole"));
		assertRefused("not a number", () -> getIntWithException("3", () -> "not a number"));

		assertEquals(4, getParamIntegerValueWithException(new Object[] {new BigDecimal(4)}, ADD, 0));
		assertRefused("Number parameter 1 of method Add can have only an integer value",
				() -> getParamIntegerValueWithException(new Object[] {FRACTION}, ADD, 0));
		// With a type instead of a method, the message names a constructor by the type's signature
		// and reports index 1 as parameter 2.
		assertRefused("Number parameter 2 of constructor String can have only an integer value",
				() -> getParamIntegerValueWithException(new Object[] {null, "4"}, STRING_TYPE, 1));

		// Only the empty string is refused, reported with the position as given; a single space
		// passes.
		assertRefused("Incorrect use of an empty value for parameter 2", () -> checkStringParameterEmpty("", 2));
		checkStringParameterEmpty(" ", 2);
	}

	/**
	 * Unsigned helpers refuse negatives, fractions, non-numbers and values past the signed
	 * maximum: 2^31 is refused for int, so the int bound is Integer.MAX_VALUE, not 2^32 - 1.
	 */
	@Test
	public void unsignedValuesMustBeWholeNotNegativeAndInRange() {
		assertEquals(Long.MAX_VALUE, asUnsignedLong(new Object[] {TWO_TO_63.subtract(BigDecimal.ONE)}, ADD, 0));
		assertEquals(0, asUnsignedInt(new Object[] {BigDecimal.ZERO}, ADD, 0));
		for (Object value : Arrays.asList(new BigDecimal(-1), TWO_TO_63, FRACTION, "1")) {
			assertRefused("Number parameter 1 of method Add can have only an unsigned long value",
					() -> asUnsignedLong(new Object[] {value}, ADD, 0));
		}
		for (Object value : Arrays.asList(new BigDecimal(-1), TWO_TO_31, FRACTION, "1")) {
			assertRefused("Number parameter 1 of method Add can have only an unsigned int value",
					() -> asUnsignedInt(new Object[] {value}, ADD, 0));
		}
	}
}
