/*
 * Checks the compile-time descriptions of types, methods, properties, constants, parameters and
 * constructors by building each through a constructor overload and reading back its getters. The
 * tests thus record which argument of each overload sets which flag, name or default, and what is
 * reported when an argument is left out. The fixtures are one owner type, two type refs told apart
 * only by identity, and one qualified name reused for many members.
 */
package com.e1c.g5rt.xbsl.utils.compiletime;

import static com.e1c.g5rt.xbsl.utils.compiletime.BslMetaParameter.param;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.IG5TypeRef;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;
import com.e1c.g5rt.types.vals.G5Annotation;
import com.e1c.g5rt.utils.common.LangAlias;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.xbsl.api.IParameterCollection;
import com.e1c.g5rt.xbsl.api.Skipped;
import com.e1c.g5rt.xbsl.utils.compiletime.BslMetaParameter.IDefaultValueGetter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class CompileTimeMetaTest {

	static final G5TypeSpec SPEC = new G5TypeSpec(QNames.create("ns", Term.term("Type", "Тип")));
	/**
	 * Anonymous refs with no state, so assertions on types compare them by identity.
	 */
	static final IG5TypeRef NUMBER = new IG5TypeRef() { };
	static final IG5TypeRef STRING = new IG5TypeRef() { };
	static final QNames NAME = QNames.create("ns", Term.term("Run", "Выполнить"));

	/**
	 * Joins both language names of one parameter, for example X/Икс.
	 */
	static String names(IParameterCollection params, int index) {
		return params.getParameterName(index, LangAlias.English) + "/" + params.getParameterName(index, LangAlias.Russian);
	}

	/**
	 * A type made from lists and a type filled by add calls must give the same members in the same
	 * order, through lists that refuse changes.
	 */
	@Test
	public void compileTimeTypeGivesMembersBackInOrderAsReadOnlyViews() {
		final BslMetaConstant constant = new BslMetaConstant(SPEC, NAME, new G5TypeSet(), VisibilityScope.GLOBAL, 1);
		final BslCtMetaProperty p1 = new BslCtMetaProperty(SPEC, "A", "А", Collections.emptyList(), false);
		final BslCtMetaProperty p2 = new BslCtMetaProperty(SPEC, "B", "Б", Collections.emptyList(), true);
		final BslCtMetaProcedure m1 = new BslCtMetaProcedure(SPEC, "M", "М", Collections.emptyList());
		final BslCtMetaProcedure m2 = new BslCtMetaProcedure(SPEC, "N", "Н", Collections.emptyList());
		final BslCtMetaConstructor ctor = new BslCtMetaConstructor(SPEC);
		// The lists here come in the order constants, properties, methods, static methods,
		// constructors; m2 goes in both as a permanent and as a static method.
		final BslCtMetaObject given = new BslCtMetaObject(SPEC, Collections.singletonList(constant),
				Arrays.asList(p1, p2), Arrays.asList(m1, m2), Collections.singletonList(m2), Collections.singletonList(ctor));
		// An anonymous subclass whose initializer block calls the add methods, the second way of
		// building a type; it adds no constant.
		final BslCtMetaObject filled = new BslCtMetaObject(SPEC) {
			{
				addProperty(p1);
				addProperty(p2);
				addMethod(m1);
				addMethod(m2);
				addStaticMethod(m2);
				addConstructor(ctor);
			}
		};
		for (BslCtMetaObject type : Arrays.asList(given, filled)) {
			assertEquals(Arrays.asList(p1, p2), type.getPermanentMetaProperties());
			assertEquals(Arrays.asList(m1, m2), type.getPermanentMetaMethods());
			assertEquals(Collections.singletonList(m2), type.getStaticMetaMethods());
			assertEquals(Collections.singletonList(ctor), type.getMetaConstructors());
			assertSame(SPEC, type.owner());
			// Static methods and constructors are declared as collections, so these casts rely on
			// them being lists here.
			for (List<?> view : Arrays.asList(type.getPermanentMetaProperties(), type.getPermanentMetaMethods(),
					(List<?>) type.getStaticMetaMethods(), (List<?>) type.getMetaConstructors())) {
				try {
					// Removal must throw; fail is reached only if the view lets the removal
					// through.
					view.remove(0);
					fail();
				} catch (UnsupportedOperationException expected) {
				}
			}
		}
		assertEquals(Collections.singletonList(constant), given.getMetaConstants());
		// With nothing added, the constants list is empty, not null.
		assertTrue(filled.getMetaConstants().isEmpty());
	}

	/**
	 * Each method overload fixes some flags, and the scope and annotations it is not given fall
	 * back to GLOBAL and an empty set, as these asserts spell out.
	 */
	@Test
	public void compileTimeMethodsHaveNamesScopeFlagsReturnTypesAndGenericParameters() {
		final List<BslMetaParameter> params = Collections.singletonList(param("X", "Икс"));
		// The trailing true of this five-argument form is the override flag; abstract stays false.
		final BslCtMetaFunction fromQNames = new BslCtMetaFunction(SPEC, NAME, Arrays.asList(NUMBER, STRING), params, true);
		assertSame(NAME, fromQNames.getQNames());
		assertEquals(VisibilityScope.GLOBAL, fromQNames.getVisibilityScope());
		assertTrue(fromQNames.hasReturnValue());
		assertEquals(Arrays.asList(NUMBER, STRING), fromQNames.getReturnTypes());
		assertTrue(fromQNames.isOverride());
		assertFalse(fromQNames.isAbstract());
		assertEquals("X/Икс", names(fromQNames, 0));

		// Built from a Term, the names take the owner's namespace ns; a procedure has no return
		// value and an empty return-type list.
		final BslCtMetaProcedure fromTerm = new BslCtMetaProcedure(SPEC, Term.term("Stop", "Стоп"), params);
		assertEquals("ns", fromTerm.getQNames().getNamespace());
		assertEquals("Стоп", fromTerm.getQNames().getName(LangAlias.Russian));
		assertFalse(fromTerm.hasReturnValue());
		assertTrue(fromTerm.getReturnTypes().isEmpty());
		assertFalse(fromTerm.isOverride());

		final BslCtMetaFunction fromStrings = new BslCtMetaFunction(SPEC, "Get", "Получить", Collections.emptyList(), params);
		assertEquals("ns", fromStrings.getQNames().getNamespace());
		assertEquals("Get", fromStrings.getQNames().getName(LangAlias.English));
		assertEquals("Получить", fromStrings.getQNames().getName(LangAlias.Russian));

		// Here the last two flags are override, then abstract: false, true gives an abstract
		// method that does not override.
		final BslCtMetaFunction abstractOne = new BslCtMetaFunction(SPEC, NAME, VisibilityScope.GLOBAL,
				Collections.singletonList(NUMBER), params, false, true);
		assertTrue(abstractOne.isAbstract());
		assertFalse(abstractOne.isOverride());

		// Generic parameters come as a list of names with bound lists; index 1 is U / У, bounded
		// by NUMBER and STRING.
		final BslCtMetaFunction generic = new BslCtMetaFunction(SPEC, NAME, Collections.emptyList(), params,
				Arrays.asList(BslMetaGenParameter.genParam(Term.term("T", "Т"), Collections.singletonList(NUMBER)),
						BslMetaGenParameter.genParam("U", "У", Arrays.asList(NUMBER, STRING))));
		assertEquals(2, generic.genParamsCount());
		assertEquals("У", generic.genParamName(1).inLang(LangAlias.Russian));
		assertEquals(Arrays.asList(NUMBER, STRING), generic.genParamBounds(1));
		// A method given no generic parameters reports a count of 0.
		assertEquals(0, fromQNames.genParamsCount());

		final Set<G5Annotation> annotations = Collections.singleton(new G5Annotation());
		assertEquals(annotations, new BslCtMetaProcedure(SPEC, NAME, VisibilityScope.GLOBAL, params, annotations).getAnnotations());
		assertEquals(annotations, new BslCtMetaFunction(SPEC, NAME, VisibilityScope.GLOBAL, Collections.emptyList(),
				params, true, false, annotations).getAnnotations());
		// Without an annotation argument the set is empty, not null.
		assertTrue(generic.getAnnotations().isEmpty());
	}

	@Test
	public void compileTimePropertiesKeepWriteableAndOverrideApart() {
		// The first flag of this form marks the property read-only and the second marks override;
		// true, true gives a property that is not writeable but overrides.
		final BslCtMetaProperty both = new BslCtMetaProperty(SPEC, NAME, Collections.singletonList(NUMBER),
				VisibilityScope.GLOBAL, true, true);
		assertFalse(both.isWriteable());
		assertTrue(both.isOverride());
		final BslCtMetaProperty overrideOnly = new BslCtMetaProperty(SPEC, NAME, Collections.emptyList(),
				VisibilityScope.GLOBAL, false, true);
		// false, true keeps the property writeable while it still overrides, so the two flags are
		// independent.
		assertTrue(overrideOnly.isWriteable());
		assertTrue(overrideOnly.isOverride());

		// The single flag here is the read-only one: false leaves the property writeable and not
		// overriding, with scope GLOBAL and the namespace from SPEC.
		final BslCtMetaProperty plain = new BslCtMetaProperty(SPEC, Term.term("Size", "Размер"),
				Collections.singletonList(NUMBER), false);
		assertTrue(plain.isWriteable());
		assertFalse(plain.isOverride());
		assertEquals(Collections.singletonList(NUMBER), plain.getTypes());
		assertSame(SPEC, plain.owner());
		assertEquals(VisibilityScope.GLOBAL, plain.getVisibilityScope());
		assertEquals("ns", plain.getQNames().getNamespace());
		assertEquals("Size", plain.getQNames().getName(LangAlias.English));
	}

	/**
	 * A constant returns its value and type set as given, the set as the same instance, and has no
	 * annotations.
	 */
	@Test
	public void constantsGiveBackWhatTheyWereMadeWithAndNoAnnotations() {
		final G5TypeSet types = new G5TypeSet();
		final BslMetaConstant constant = new BslMetaConstant(SPEC, NAME, types, VisibilityScope.GLOBAL, "Pi");
		assertEquals("Pi", constant.getValue());
		assertSame(types, constant.getTypes());
		assertSame(NAME, constant.getQNames());
		assertSame(SPEC, constant.owner());
		assertEquals(VisibilityScope.GLOBAL, constant.getVisibilityScope());
		assertTrue(constant.getAnnotations().isEmpty());
	}

	/**
	 * Fifteen param overloads are checked; a parameter has a default only where a non-null getter
	 * was passed, and that getter decides the value.
	 */
	@Test
	public void parametersHaveNamesTypesAndDefaultsOnlyWhereAGetterIsGiven() {
		final Set<G5Annotation> annotations = Collections.singleton(new G5Annotation());
		final Term term = Term.term("Value", "Значение");
		// The constructor's own annotations are the empty set passed last; only the parameters
		// carry annotations here.
		final BslCtMetaConstructor ctor = new BslCtMetaConstructor(SPEC, Arrays.asList(
				param("Flag", "Флаг", IDefaultValueGetter.DEF_TRUE, Collections.singletonList(NUMBER)),
				param(term, IDefaultValueGetter.DEF_FALSE, Collections.emptyList()),
				param(term, IDefaultValueGetter.DEF_UNDEF, Collections.emptyList(), annotations),
				param("A", "Б", NUMBER, STRING),
				param(term, new IG5TypeRef[0]),
				param("A", "Б", Collections.singletonList(STRING)),
				param(term, Collections.singletonList(NUMBER), annotations),
				param(term, Collections.singletonList(NUMBER)),
				param("A", "Б"),
				param(term),
				param(IDefaultValueGetter.DEF_SKIPPED),
				param(IDefaultValueGetter.DEF_SKIPPED, Collections.singletonList(NUMBER)),
				param(term, (IDefaultValueGetter) null),
				param("A", "Б", IDefaultValueGetter.DEF_UNDEF),
				param(term, null, Collections.emptyList())), Collections.emptySet());
		// One flag per parameter above. True for 0 to 2 (DEF_TRUE, DEF_FALSE, DEF_UNDEF), for 10
		// and 11 (DEF_SKIPPED) and for 13 (DEF_UNDEF); false for the null getters at 12 and 14 and
		// for every form given no getter.
		final boolean[] hasDefault = {true, true, true, false, false, false, false, false, false, false, true, true,
				false, true, false};
		for (int i = 0; i < hasDefault.length; i++) {
			assertEquals("parameter " + i, hasDefault[i], ctor.parameterHasDefaultValue(i));
		}
		assertEquals(true, ctor.getParameterDefaultValue(0));
		assertEquals(false, ctor.getParameterDefaultValue(1));
		assertSame(UndefinedG5Type.VALUE_INSTANCE, ctor.getParameterDefaultValue(2));
		assertSame(Skipped.INSTANCE, ctor.getParameterDefaultValue(10));
		// Parameter 3 has no getter, so its default reads as null.
		assertEquals(null, ctor.getParameterDefaultValue(3));
		assertEquals("Flag/Флаг", names(ctor, 0));
		assertEquals("Value/Значение", names(ctor, 1));
		// Parameter 10 was given no name, so it is named Arg plus its position, here Arg10 /
		// Арг10.
		assertEquals("Arg10/Арг10", names(ctor, 10));
		assertEquals(Arrays.asList(NUMBER, STRING), ctor.getParameterTypes(3));
		// An empty type array gives an empty type list.
		assertTrue(ctor.getParameterTypes(4).isEmpty());
		assertEquals(Collections.singletonList(NUMBER), ctor.getParameterTypes(11));
		// Only parameter 6 was given annotations; parameter 7, built the same way without them,
		// has an empty set.
		assertEquals(annotations, ctor.getParameterAnnotations(6));
		assertTrue(ctor.getParameterAnnotations(7).isEmpty());
	}

	/**
	 * Defaults are not cached: each read calls the getter again, and a copied list shares the same
	 * getter.
	 */
	@Test
	public void defaultsAreReadFromTheGetterOnEachCallAlsoThroughACopiedList() {
		final AtomicInteger next = new AtomicInteger();
		final BslCtMetaProcedure source = new BslCtMetaProcedure(SPEC, NAME, Arrays.asList(
				param("Count", "Количество", next::incrementAndGet, Collections.singletonList(NUMBER)),
				param((IDefaultValueGetter) null, Collections.singletonList(STRING))));
		// The getter increments its counter on each call, giving 1, then 2.
		assertEquals(1, source.getParameterDefaultValue(0));
		assertEquals(2, source.getParameterDefaultValue(0));

		final List<BslMetaParameter> copy = BslMetaParametersCollection.asParamsList(source);
		assertEquals(2, copy.size());
		// The copy's read is the third call, giving 3, and the source's next read gives 4.
		assertEquals(3, copy.get(0).getDefaultValue());
		assertEquals(4, source.getParameterDefaultValue(0));
		assertEquals("Количество", copy.get(0).getName().inLang(LangAlias.Russian));
		assertEquals(Collections.singletonList(NUMBER), copy.get(0).getTypes());
		assertFalse(copy.get(1).hasDefaultValue());
		// The unnamed second parameter keeps its generated name Арг1 in the copy and still has no
		// default.
		assertEquals("Арг1", copy.get(1).getName().inLang(LangAlias.Russian));
		// A constructor with no parameters copies to an empty list.
		assertTrue(BslMetaParametersCollection.asParamsList(new BslCtMetaConstructor(SPEC)).isEmpty());
	}

	/**
	 * Constructors take no parameter, a single one or a list, optionally with their own
	 * annotations.
	 */
	@Test
	public void constructorsListNoneOneOrSeveralParameters() {
		assertEquals(0, new BslCtMetaConstructor(SPEC).getParametersCount());
		final BslCtMetaConstructor one = new BslCtMetaConstructor(SPEC, param("Name", "Имя"));
		assertEquals(1, one.getParametersCount());
		assertEquals("Name/Имя", names(one, 0));
		final Set<G5Annotation> annotations = Collections.singleton(new G5Annotation());
		final BslCtMetaConstructor several = new BslCtMetaConstructor(SPEC,
				Arrays.asList(param("A", "А"), param("B", "Б")), annotations);
		assertEquals(2, several.getParametersCount());
		assertEquals("B/Б", names(several, 1));
		assertEquals(annotations, several.getAnnotations());
		// Reusing another constructor's parameters does not bring that constructor's annotations
		// along.
		assertTrue(new BslCtMetaConstructor(SPEC, several.getParams()).getAnnotations().isEmpty());
	}
}
