/*
 * Collects the compile-time description of a type: its constants, properties, instance and static
 * methods and constructors, each kept in a list owned by this object. Lists are filled at
 * construction from given collections or grown afterwards by subclasses through the protected add
 * methods. Getters hand out unmodifiable views over the live lists, so later additions show
 * through views already handed out. Static helpers build small lists, BigDecimal numbers and
 * undefined values for subclasses' declarations.
 */
package com.e1c.g5rt.xbsl.utils.compiletime;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.xbsl.api.CompileMetaObjectBase;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaProperty;
import com.e1c.g5rt.xbsl.api.IMetaConstant;
import com.e1c.g5rt.xbsl.api.IParameterCollection;
import com.google.common.collect.ImmutableList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class BslCtMetaObject extends CompileMetaObjectBase
{
	private final G5TypeSpec owner;
	private final List<IMetaConstant> constants;
	private final List<ICompileTimeMetaMethod> permanentMethods;
	private final List<ICompileTimeMetaMethod> staticMethods;
	private final List<ICompileTimeMetaProperty> permanentProperties;
	private final List<IParameterCollection> constructors;

	public BslCtMetaObject(G5TypeSpec owner)
	{
		// Each list starts with room for one element and grows as the add methods are called.
		this(owner, 1, 1, 1, 1);
	}

	public BslCtMetaObject(
		G5TypeSpec owner,
		int propCount,
		int methCount,
		int staticMethCount,
		int ctorCount)
	{
		this.owner = owner;
		// Constants get no initial capacity and are only filled by the constructor that takes a
		// constants collection, since there is no add method for them.
		constants = new ArrayList<>(0);
		permanentMethods = new ArrayList<>(methCount);
		staticMethods = new ArrayList<>(staticMethCount);
		permanentProperties = new ArrayList<>(propCount);
		constructors = new ArrayList<>(ctorCount);
	}

	public BslCtMetaObject(
		G5TypeSpec owner,
		Collection<? extends ICompileTimeMetaProperty> permanentProperties,
		Collection<? extends ICompileTimeMetaMethod> permanentMethods,
		Collection<? extends ICompileTimeMetaMethod> staticMethods,
		Collection<? extends IParameterCollection> constructors)
	{
		this(owner, emptyList(), permanentProperties, permanentMethods, staticMethods, constructors);
	}

	public BslCtMetaObject(
		G5TypeSpec owner,
		Collection<? extends IMetaConstant> constants,
		Collection<? extends ICompileTimeMetaProperty> permanentProperties,
		Collection<? extends ICompileTimeMetaMethod> permanentMethods,
		Collection<? extends ICompileTimeMetaMethod> staticMethods,
		Collection<? extends IParameterCollection> constructors
	)
	{
		// Sizes of the given collections become the initial capacities, so every collection must
		// be non-null even when empty; the elements are copied in afterwards.
		this(
			owner,
			permanentProperties.size(),
			permanentMethods.size(),
			staticMethods.size(),
			constructors.size());
		this.constants.addAll(constants);
		this.permanentProperties.addAll(permanentProperties);
		this.permanentMethods.addAll(permanentMethods);
		this.staticMethods.addAll(staticMethods);
		this.constructors.addAll(constructors);
	}

	@Override
	public List<? extends ICompileTimeMetaMethod> getPermanentMetaMethods()
	{
		return Collections.unmodifiableList(permanentMethods);
	}

	@Override
	public Collection<? extends ICompileTimeMetaMethod> getStaticMetaMethods()
	{
		return Collections.unmodifiableList(staticMethods);
	}

	@Override
	public List<? extends ICompileTimeMetaProperty> getPermanentMetaProperties()
	{
		return Collections.unmodifiableList(permanentProperties);
	}

	@Override
	public Collection<? extends IParameterCollection> getMetaConstructors()
	{
		return Collections.unmodifiableList(constructors);
	}

	public G5TypeSpec owner()
	{
		return owner;
	}

	@Override
	public List<? extends IMetaConstant> getMetaConstants()
	{
		// Unlike the other getters this returns the internal list itself rather than an
		// unmodifiable view.
		return constants;
	}

	protected final void addProperty(ICompileTimeMetaProperty property)
	{
		permanentProperties.add(property);
	}

	protected final void addMethod(ICompileTimeMetaMethod method)
	{
		permanentMethods.add(method);
	}

	protected final void addConstructor(IParameterCollection constructor)
	{
		constructors.add(constructor);
	}

	protected final void addStaticMethod(ICompileTimeMetaMethod method)
	{
		staticMethods.add(method);
	}

	@SafeVarargs
	protected static <T> List<T> list(T... ts)
	{
		return Collections.unmodifiableList(Arrays.asList(ts));
	}

	/**
	 * A single argument selects this overload over the varargs one, and ImmutableList.of rejects a
	 * null element with NullPointerException.
	 */
	protected static <T> List<T> list(T t)
	{
		return ImmutableList.of(t);
	}

	protected static <T> List<T> emptyList()
	{
		return Collections.emptyList();
	}

	public static BigDecimal number(int value)
	{
		return BigDecimal.valueOf(value);
	}

	/**
	 * Turns a Java null into the undefined value instance of UndefinedG5Type; any other object is
	 * returned unchanged.
	 */
	protected static Object nullToBslUndefined(@Nullable Object nullable)
	{
		return nullable == null
			? UndefinedG5Type.VALUE_INSTANCE
			: nullable;
	}

}
