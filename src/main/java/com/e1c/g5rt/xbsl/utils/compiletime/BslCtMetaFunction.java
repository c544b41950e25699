/*
 * Describes a function, a method that yields a value, at compile time by adding a set of return
 * types to the name, scope, parameters and flags kept by BslCtMetaMethod. Its convenience
 * overloads funnel into a few that call the superclass: a pair of name strings becomes a Term, a
 * Term becomes QNames in the namespace of the owning spec, and a missing override flag defaults to
 * false.
 */
package com.e1c.g5rt.xbsl.utils.compiletime;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.IG5TypeRef;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;
import com.e1c.g5rt.types.vals.G5Annotation;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.utils.common.collections.G5Lists;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class BslCtMetaFunction extends BslCtMetaMethod
{

	/**
	 * Possible result types reported by getReturnTypes; the constructors taking annotations or
	 * generic parameters store them after G5Lists.compact, while the others store the collection
	 * exactly as passed.
	 */
	private final Collection<? extends IG5TypeRef> returnTypes;

	public BslCtMetaFunction(
		G5TypeSpec spec,
		QNames names,
		Collection<? extends IG5TypeRef> returnTypes,
		List<BslMetaParameter> parameters,
		boolean isOverride)
	{
		super(spec, names, parameters, isOverride);
		this.returnTypes = returnTypes;
	}

	public BslCtMetaFunction(
		G5TypeSpec spec,
		QNames names,
		Collection<? extends IG5TypeRef> returnTypes,
		List<BslMetaParameter> parameters)
	{
		this(spec, names, returnTypes, parameters, false);
	}

	public BslCtMetaFunction(
		G5TypeSpec spec,
		String nameEn, String nameRu,
		Collection<? extends IG5TypeRef> returnTypes,
		List<BslMetaParameter> parameters)
	{
		this(spec, Term.term(nameEn, nameRu), returnTypes, parameters);
	}

	public BslCtMetaFunction(
		G5TypeSpec spec,
		Term name,
		Collection<? extends IG5TypeRef> returnTypes,
		List<BslMetaParameter> parameters)
	{
		// The function name is placed in the namespace of spec's own QNames, so the function is
		// qualified like the type that owns it.
		this(spec, QNames.create(spec.getQNames().getNamespace(), name), returnTypes, parameters);
	}

	public BslCtMetaFunction(
		G5TypeSpec spec,
		QNames names,
		VisibilityScope scope,
		Collection<? extends IG5TypeRef> returnTypes,
		List<BslMetaParameter> parameters,
		boolean isOverride,
		boolean isAbstract)
	{
		super(spec, names, scope, parameters, isOverride, isAbstract);
		this.returnTypes = returnTypes;
	}

	public BslCtMetaFunction(
		G5TypeSpec spec,
		QNames names,
		VisibilityScope scope,
		Collection<? extends IG5TypeRef> returnTypes,
		List<BslMetaParameter> parameters,
		boolean isOverride,
		boolean isAbstract,
		Set<G5Annotation> annotations)
	{
		super(spec, names, scope, parameters, isOverride, isAbstract, annotations);
		this.returnTypes = G5Lists.compact(returnTypes);
	}

	public BslCtMetaFunction(
		G5TypeSpec spec,
		QNames names,
		VisibilityScope scope,
		Collection<? extends IG5TypeRef> returnTypes,
		List<BslMetaParameter> parameters,
		Set<G5Annotation> annotations)
	{
		super(spec, names, scope, parameters, annotations);
		this.returnTypes = G5Lists.compact(returnTypes);
	}

	public BslCtMetaFunction(
		G5TypeSpec spec,
		QNames names,
		Collection<? extends IG5TypeRef> returnTypes,
		List<BslMetaParameter> parameters,
		List<BslMetaGenParameter> genParams)
	{
		super(spec, names, parameters, genParams);
		this.returnTypes = G5Lists.compact(returnTypes);
	}

	/**
	 * Always true, even when returnTypes is empty, and final so no subclass can turn a function
	 * into something without a result.
	 */
	@Override
	final public boolean hasReturnValue()
	{
		return true;
	}

	@Override
	public Collection<? extends IG5TypeRef> getReturnTypes()
	{
		return returnTypes;
	}

}
