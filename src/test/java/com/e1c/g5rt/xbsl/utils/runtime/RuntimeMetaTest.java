/*
 * JUnit tests for the runtime meta layer: functions, procedures, read-write and read-only
 * properties, constructors, and the RuntimeMetaObject type that groups them, mostly built over a
 * StringBuilder receiver. The static fixtures are shared by every test and are only read. Each
 * test calls the public invoke, get and set entry points and checks that they reach the subclass's
 * invokeOn, getFrom or setTo. Most tests also check the failure paths that throw
 * UnsupportedOperationException.
 */
package com.e1c.g5rt.xbsl.utils.runtime;

import static com.e1c.g5rt.xbsl.utils.compiletime.BslMetaParameter.param;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.IG5TypeRef;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;
import com.e1c.g5rt.utils.common.LangAlias;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.xbsl.api.IBslProcess;
import com.e1c.g5rt.xbsl.api.IMetaConstant;
import com.e1c.g5rt.xbsl.api.IMetaConstructor;
import com.e1c.g5rt.xbsl.api.IMetaMethod;
import com.e1c.g5rt.xbsl.api.IMetaProperty;
import com.e1c.g5rt.xbsl.api.Skipped;
import com.e1c.g5rt.xbsl.utils.compiletime.BslCtMetaFunction;
import com.e1c.g5rt.xbsl.utils.compiletime.BslCtMetaProcedure;
import com.e1c.g5rt.xbsl.utils.compiletime.BslMetaConstant;
import com.e1c.g5rt.xbsl.utils.compiletime.BslMetaParameter;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class RuntimeMetaTest {

	/**
	 * The type name carries an English and a Russian term, so later asserts can pick either
	 * language.
	 */
	static final G5TypeSpec SPEC = new G5TypeSpec(QNames.create("ns", Term.term("Type", "Тип")));
	static final QNames NAME = QNames.create("ns", Term.term("Run", "Выполнить"));
	/**
	 * An empty anonymous implementation that cannot override equals, so list comparisons against
	 * NUMBER come down to identity.
	 */
	static final IG5TypeRef NUMBER = new IG5TypeRef() { };
	/**
	 * One parameter, whose Russian name "Икс" is read back in the compile-time takeover test.
	 */
	static final List<BslMetaParameter> PARAMS = Collections.singletonList(param("X", "Икс"));
	/**
	 * None of the members under test read the process; it only fills the argument.
	 */
	static final IBslProcess PROCESS = new IBslProcess() { };

	/** Appends its first argument to the receiver and gives the receiver's text. */
	static class Append extends RuntimeMetaFunction<StringBuilder> {
		Append() {
			super(SPEC, NAME, Collections.singletonList(NUMBER), PARAMS);
		}

		@Override
		public Object invokeOn(StringBuilder receiver, Object[] args, IBslProcess process) {
			// Needs at least one argument: receiver "a" with args {"b"} returns "ab", and the
			// receiver keeps the appended text.
			return receiver.append(args[0]).toString();
		}
	}

	/** Reads and writes the receiver's text. */
	static class Text extends RuntimeReadWriteMetaProperty<StringBuilder> {
		Text() {
			super(SPEC, NAME, Collections.singletonList(NUMBER));
		}

		@Override
		public Object getFrom(StringBuilder receiver, IBslProcess process) {
			return receiver.toString();
		}

		@Override
		public void setTo(StringBuilder receiver, Object value, IBslProcess process) {
			// The value must be a String or the cast throws ClassCastException; the whole content
			// is replaced, so "old" becomes "new".
			receiver.replace(0, receiver.length(), (String) value);
		}
	}

	@Test
	public void runtimeConstructorsListTheirParameters() {
		assertEquals(0, new RuntimeMetaConstructor(SPEC) { }.getParametersCount());
		final RuntimeMetaConstructor one = new RuntimeMetaConstructor(SPEC, param("Name", "Имя")) { };
		// Index 0 with Russian gives the second term of param("Name", "Имя").
		assertEquals("Имя", one.getParameterName(0, LangAlias.Russian));
		final RuntimeMetaConstructor several = new RuntimeMetaConstructor(SPEC, Arrays.asList(param("A", "А"), param("B", "Б"))) { };
		assertEquals(2, several.getParametersCount());
		assertEquals("B", several.getParameterName(1, LangAlias.English));
	}

	@Test
	public void runtimeTypeGivesBackItsMembersAndFreezesThem() {
		final IMetaMethod append = new Append();
		final IMetaProperty text = new Text();
		final IMetaConstructor ctor = new RuntimeMetaConstructor(SPEC) { };
		// Members are added in an instance initializer; after compactAndFreeze a further addMethod
		// must throw UnsupportedOperationException, and fail() catches the case where it does not.
		final RuntimeMetaObject<StringBuilder> added = new RuntimeMetaObject<StringBuilder>(SPEC) {
			{
				addProperty(text);
				addMethod(append);
				addStaticMethod(append);
				addConstructor(ctor);
				compactAndFreeze();
				try {
					addMethod(append);
					fail();
				} catch (UnsupportedOperationException expected) {
				}
			}

			@Override
			protected List<IMetaMethod> doGetDynamicMethods(StringBuilder receiver) {
				// Dynamic methods depend on the receiver: a non-empty builder yields append, an
				// empty one yields nothing, as checked below.
				return receiver.length() > 0 ? list(append) : emptyList();
			}
		};
		final IMetaConstant constant = new BslMetaConstant(SPEC, NAME, new G5TypeSet(), VisibilityScope.GLOBAL, 1);
		// The list constructor takes constants first and properties second; since both method
		// lists hold append, the asserts cannot tell permanent and static methods apart.
		final RuntimeMetaObject<StringBuilder> given = new RuntimeMetaObject<>(SPEC, Collections.singletonList(constant),
				Collections.singletonList(text), Collections.singletonList(append), Collections.singletonList(append),
				Collections.singletonList(ctor));
		// Both ways of building a type must expose the same members.
		for (RuntimeMetaObject<StringBuilder> type : Arrays.asList(added, given)) {
			assertEquals(Collections.singletonList(text), type.getPermanentMetaProperties());
			assertEquals(Collections.singletonList(append), type.getPermanentMetaMethods());
			assertEquals(Collections.singletonList(append), type.getStaticMetaMethods());
			assertEquals(Collections.singletonList(ctor), type.getMetaConstructors());
			assertTrue(type.getDynamicMetaProperties(new StringBuilder()).isEmpty());
		}
		assertEquals(Collections.singletonList(constant), given.getMetaConstants());
		assertTrue(added.getMetaConstants().isEmpty());
		assertEquals(Collections.singletonList(append), added.getDynamicMetaMethods(new StringBuilder("x")));
		assertTrue(added.getDynamicMetaMethods(new StringBuilder()).isEmpty());

		// A type with no members answers every query with an empty list, and dynamic lookup
		// accepts a null receiver.
		final RuntimeMetaObject<Object> empty = new RuntimeMetaObject<>(SPEC);
		assertTrue(empty.getPermanentMetaMethods().isEmpty());
		assertTrue(empty.getPermanentMetaProperties().isEmpty());
		assertTrue(empty.getStaticMetaMethods().isEmpty());
		assertTrue(empty.getMetaConstructors().isEmpty());
		assertTrue(empty.getMetaConstants().isEmpty());
		assertTrue(empty.getDynamicMetaMethods(null).isEmpty());
	}

	@Test
	public void runtimeTypeHelpersMapJavaValuesToScriptValues() {
		assertEquals(Arrays.asList("a", "b"), RuntimeMetaObject.list("a", "b"));
		assertEquals(Collections.singletonList("a"), RuntimeMetaObject.list("a"));
		// An int becomes a BigDecimal; BigDecimal.equals also compares scale, so the result must
		// have scale 0.
		assertEquals(new BigDecimal(5), RuntimeMetaObject.number(5));
		// Null maps to the shared Undefined instance, checked by identity rather than equality.
		assertSame(UndefinedG5Type.VALUE_INSTANCE, RuntimeMetaObject.nullToBslUndefined(null));
		assertEquals("a", RuntimeMetaObject.nullToBslUndefined("a"));
		assertEquals(new BigDecimal(7), RuntimeMetaObject.intNullToBsl(7));
		assertSame(UndefinedG5Type.VALUE_INSTANCE, RuntimeMetaObject.intNullToBsl(null));
	}

	@Test
	public void runtimeMethodsRunInvokeOnWithTheArguments() {
		final StringBuilder receiver = new StringBuilder("a");
		assertEquals("ab", new Append().invoke(receiver, new Object[] {"b"}, PROCESS));
		final RuntimeMetaProcedure<StringBuilder> clear = new RuntimeMetaProcedure<StringBuilder>(SPEC, NAME, PARAMS) {
			@Override
			public void invokeOn(StringBuilder target, Object[] args, IBslProcess process) {
				// The cast expects an Integer argument; with args {1}, "ab" is cut back to "a".
				target.setLength((Integer) args[0]);
			}
		};
		// invoke on a procedure returns null, while the side effect on the receiver still happens.
		assertNull(clear.invoke(receiver, new Object[] {1}, PROCESS));
		assertEquals("a", receiver.toString());
		assertFalse(clear.hasReturnValue());
		// The supplier hands out the Skipped singleton itself.
		assertSame(Skipped.INSTANCE, RuntimeMetaMethod.skippedValue().get());
	}

	@Test
	public void runtimeFunctionTakesOverACompileTimeFunctionOnly() {
		final BslCtMetaFunction ct = new BslCtMetaFunction(SPEC, NAME, VisibilityScope.GLOBAL,
				Collections.singletonList(NUMBER), PARAMS, true, true);
		// The name (same reference), scope, parameter names, the override and abstract flags (the
		// two true arguments) and the return types all come from the compile-time function.
		final RuntimeMetaFunction<Object> rt = new RuntimeMetaFunction<Object>(ct) {
			@Override
			public Object invokeOn(Object receiver, Object[] args, IBslProcess process) {
				return args.length;
			}
		};
		assertSame(NAME, rt.getQNames());
		assertEquals(VisibilityScope.GLOBAL, rt.getVisibilityScope());
		assertEquals("Икс", rt.getParameterName(0, LangAlias.Russian));
		assertTrue(rt.isOverride());
		assertTrue(rt.isAbstract());
		assertEquals(Collections.singletonList(NUMBER), rt.getReturnTypes());
		// invokeOn returns args.length, so two empty slots give 2; a null receiver passes straight
		// through.
		assertEquals(2, rt.invoke(null, new Object[2], PROCESS));
		try {
			// Building a runtime function from a compile-time procedure must throw in the
			// constructor.
			new RuntimeMetaFunction<Object>(new BslCtMetaProcedure(SPEC, NAME, PARAMS)) {
				@Override
				public Object invokeOn(Object receiver, Object[] args, IBslProcess process) {
					return null;
				}
			};
			fail();
		} catch (UnsupportedOperationException expected) {
		}
	}

	@Test
	public void runtimePropertiesGetAndSetThroughTheReceiver() {
		final StringBuilder receiver = new StringBuilder("old");
		final Text text = new Text();
		// set reaches setTo and get reaches getFrom, so the value written is the value read.
		text.set(receiver, "new", PROCESS);
		assertEquals("new", text.get(receiver, PROCESS));
		assertTrue(text.isWriteable());
		// The constructor without a scope argument gives GLOBAL visibility.
		assertEquals(VisibilityScope.GLOBAL, text.getVisibilityScope());

		final RuntimeReadonlyMetaProperty<StringBuilder> length = new RuntimeReadonlyMetaProperty<StringBuilder>(
				SPEC, NAME, Collections.singletonList(NUMBER), VisibilityScope.GLOBAL) {
			@Override
			public Object getFrom(StringBuilder target, IBslProcess process) {
				return target.length();
			}
		};
		// The length of "new" is 3.
		assertEquals(3, length.get(receiver, PROCESS));
		assertFalse(length.isWriteable());
		try {
			// Writing a read-only property throws, and the receiver is left unchanged, as the
			// final assert checks.
			length.set(receiver, 1, PROCESS);
			fail();
		} catch (UnsupportedOperationException expected) {
		}
		assertEquals("new", receiver.toString());
	}
}
