/*
 * Builds a run-time description of a small Java Counter class, then drives it as a script runtime
 * would. Members are found by their English or Russian name, then properties are read and written
 * and methods invoked on one Counter with an empty process. The Add and Reset descriptors are
 * shared between the run-time description and a compile-time one, whose methods are printed with
 * their parameters at the end. The printed values depend on the calls running in this order, since
 * every call changes the same counter.
 */
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.LangAlias;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.xbsl.api.IBslProcess;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod;
import com.e1c.g5rt.xbsl.api.IMetaConstructor;
import com.e1c.g5rt.xbsl.api.IMetaMethod;
import com.e1c.g5rt.xbsl.api.IMetaProperty;
import com.e1c.g5rt.xbsl.api.MetaObjectBase;
import com.e1c.g5rt.xbsl.api.exceptions.IllegalArgumentBslException;
import com.e1c.g5rt.xbsl.utils.compiletime.BslCtMetaFunction;
import com.e1c.g5rt.xbsl.utils.compiletime.BslCtMetaObject;
import com.e1c.g5rt.xbsl.utils.compiletime.BslCtMetaProcedure;
import com.e1c.g5rt.xbsl.utils.compiletime.BslMetaParameter;
import com.e1c.g5rt.xbsl.utils.helpers.BslParametersHelper;
import com.e1c.g5rt.xbsl.utils.runtime.RuntimeMetaConstructor;
import com.e1c.g5rt.xbsl.utils.runtime.RuntimeMetaFunction;
import com.e1c.g5rt.xbsl.utils.runtime.RuntimeMetaObject;
import com.e1c.g5rt.xbsl.utils.runtime.RuntimeMetaProcedure;
import com.e1c.g5rt.xbsl.utils.runtime.RuntimeReadWriteMetaProperty;
import com.e1c.g5rt.xbsl.utils.runtime.RuntimeReadonlyMetaProperty;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

/**
 * Example: describes a Java counter to a script runtime and calls its members as the runtime would.
 */
public class CounterExample {

	/**
	 * Owner of every member below; members built from a Term take its namespace, as the
	 * compile-time tests expect.
	 */
	static final G5TypeSpec SPEC = new G5TypeSpec(QNames.create("example", Term.term("Counter", "Счетчик")));

	/**
	 * Add lists no return types and has one untyped parameter Step / Шаг whose default getter
	 * gives 1; the run-time Add below is built from this descriptor.
	 */
	static final BslCtMetaFunction ADD = new BslCtMetaFunction(SPEC, Term.term("Add", "Добавить"),
			Collections.emptyList(), Collections.singletonList(
					BslMetaParameter.param("Step", "Шаг", () -> BigDecimal.ONE, Collections.emptyList())));

	static final BslCtMetaProcedure RESET = new BslCtMetaProcedure(SPEC, Term.term("Reset", "Сбросить"),
			Collections.emptyList());

	/** The Java class exposed to scripts. */
	static class Counter {
		final String name;
		long value;
		Counter(String name) { this.name = name; }
	}

	/** The run-time description of Counter. */
	static class CounterMeta extends RuntimeMetaObject<Counter> {
		CounterMeta() {
			super(SPEC);
			// The one constructor, with a single Name / Имя parameter; main reads it back as
			// getMetaConstructors().get(0).
			addConstructor(new RuntimeMetaConstructor(SPEC, BslMetaParameter.param("Name", "Имя")) { });
			addProperty(new RuntimeReadWriteMetaProperty<Counter>(SPEC,
					QNames.create("example", Term.term("Value", "Значение")), emptyList()) {
				public Object getFrom(Counter counter, IBslProcess process) {
					return BigDecimal.valueOf(counter.value);
				}
				public void setTo(Counter counter, Object value, IBslProcess process) {
					// asLong at position 0 takes only whole BigDecimals in long range; per the
					// helper tests, 1.5 is refused as Number parameter 1 is out of the allowed
					// range.
					counter.value = BslParametersHelper.asLong(value, 0);
				}
			});
			addProperty(new RuntimeReadonlyMetaProperty<Counter>(SPEC,
					QNames.create("example", Term.term("Name", "Имя")), emptyList()) {
				public Object getFrom(Counter counter, IBslProcess process) {
					return counter.name;
				}
			});
			addMethod(new RuntimeMetaFunction<Counter>(ADD) {
				public Object invokeOn(Counter counter, Object[] args, IBslProcess process) {
					// The step must be a whole int: 1.5 is refused before the sum is stored, so
					// the counter keeps its value.
					counter.value += BslParametersHelper.getParamIntegerValueWithException(args, this, 0);
					return BigDecimal.valueOf(counter.value);
				}
			});
			addMethod(new RuntimeMetaProcedure<Counter>(SPEC, RESET.getQNames(), emptyList()) {
				public void invokeOn(Counter counter, Object[] args, IBslProcess process) {
					counter.value = 0;
				}
			});
			// Runs after every add call above.
			compactAndFreeze();
		}
	}

	/**
	 * Matches a name in either language, so Value and Значение find the same property; Term gives
	 * the English name for any language but Russian.
	 */
	static boolean named(QNames names, String name) {
		return name.equals(names.getName(LangAlias.English)) || name.equals(names.getName(LangAlias.Russian));
	}

	static IMetaMethod method(MetaObjectBase meta, String name) {
		// Optional.get throws NoSuchElementException when no method has that name.
		return meta.getPermanentMetaMethods().stream().filter(m -> named(m.getQNames(), name)).findFirst().get();
	}

	static IMetaProperty property(MetaObjectBase meta, String name) {
		return meta.getPermanentMetaProperties().stream().filter(p -> named(p.getQNames(), name)).findFirst().get();
	}

	public static void main(String[] args) {
		final MetaObjectBase meta = new CounterMeta();
		final IBslProcess process = new IBslProcess() { };
		final IMetaConstructor ctor = meta.getMetaConstructors().get(0);
		System.out.println("Constructor parameter: " + ctor.getParameterName(0, LangAlias.English)
				+ " / " + ctor.getParameterName(0, LangAlias.Russian));
		final Counter counter = new Counter("Visits");
		final IMetaProperty value = property(meta, "Значение");
		// Written through the Russian name and read back through the English one, which is the
		// same property object, so the read gives 10.
		value.set(counter, new BigDecimal(10), process);
		System.out.println("Значение = 10, then Value gives " + value.get(counter, process));
		final IMetaMethod add = method(meta, "Add");
		// 10 + 5 stores and returns 15.
		System.out.println("Add(5) gives " + add.invoke(counter, new Object[] {new BigDecimal(5)}, process));
		// The default is read from the descriptor and passed explicitly; 15 + 1 gives 16.
		final Object step = add.getParameterDefaultValue(0);
		System.out.println("Add() with the default Step " + step + " gives "
				+ add.invoke(counter, new Object[] {step}, process));
		// Reset sets the value to 0, which the following read shows.
		System.out.println("Сбросить() gives " + method(meta, "Сбросить").invoke(counter, new Object[0], process)
				+ ", then Value gives " + value.get(counter, process));
		try {
			// 1.5 is not whole, so this throws and the counter stays at 0.
			add.invoke(counter, new Object[] {new BigDecimal("1.5")}, process);
		} catch (IllegalArgumentBslException e) {
			System.out.println("Add(1.5) refused: " + e.getMessage());
		}
		final IMetaProperty name = property(meta, "Name");
		System.out.println("Name gives " + name.get(counter, process) + ", writeable: " + name.isWriteable());
		try {
			// Name has no setTo; the catch expects set on it to throw
			// UnsupportedOperationException.
			name.set(counter, "Other", process);
		} catch (UnsupportedOperationException e) {
			System.out.println("Setting Name refused: " + e);
		}
		System.out.println("Compile time, " + SPEC.getQNames().getName(LangAlias.English) + ":");
		final BslCtMetaObject ct = new BslCtMetaObject(SPEC, Collections.emptyList(), Arrays.asList(ADD, RESET),
				Collections.emptyList(), Collections.emptyList());
		// Each method prints as function or procedure by hasReturnValue, with its names and
		// parameter names in both languages; Reset has no parameters, so its list prints as ().
		for (final ICompileTimeMetaMethod m : ct.getPermanentMetaMethods()) {
			final StringBuilder params = new StringBuilder();
			for (int i = 0; i < m.getParametersCount(); i++) {
				params.append(i > 0 ? ", " : "").append(m.getParameterName(i, LangAlias.English)).append(" / ")
						.append(m.getParameterName(i, LangAlias.Russian));
			}
			System.out.println("  " + (m.hasReturnValue() ? "function " : "procedure ")
					+ m.getQNames().getName(LangAlias.English) + " / " + m.getQNames().getName(LangAlias.Russian)
					+ "(" + params + ")");
		}
	}
}
