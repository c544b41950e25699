/*
 * Holds what procedures and functions share at compile time: qualified name, visibility scope,
 * override and abstract flags and generic parameters, on top of the parameter collection of
 * BslMetaParametersCollection. Subclasses supply hasReturnValue and getReturnTypes. Every
 * constructor ends in one of two: one forwards annotations and leaves generic parameters empty,
 * the other forwards only the parameters and keeps the generic list. Overloads that omit a setting
 * default to global scope, not override and not abstract.
 */
package com.e1c.g5rt.xbsl.utils.compiletime;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.IG5TypeRef;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;
import com.e1c.g5rt.types.vals.G5Annotation;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class BslCtMetaMethod extends BslMetaParametersCollection
	implements ICompileTimeMetaMethod
{

	private final QNames name;
	private final VisibilityScope scope;
	/**
	 * This flag and isAbstract are protected and non-final, unlike the other fields, so subclasses
	 * can change them after construction.
	 */
	protected boolean override;
	protected boolean isAbstract;
	private final List<BslMetaGenParameter> genParams;

	public BslCtMetaMethod(
		G5TypeSpec spec,
		QNames name,
		VisibilityScope scope,
		List<BslMetaParameter> parameters,
		boolean isOverride,
		boolean isAbstract,
		Set<G5Annotation> annotations
	)
	{
		super(spec, parameters, annotations);
		this.name = name;
		this.scope = scope;
		this.override = isOverride;
		this.isAbstract = isAbstract;
		this.genParams = Collections.emptyList();
	}

	public BslCtMetaMethod(
		G5TypeSpec spec,
		QNames name,
		VisibilityScope scope,
		List<BslMetaParameter> parameters,
		boolean isOverride,
		boolean isAbstract,
		List<BslMetaGenParameter> genParams)
	{
		super(spec, parameters);
		this.name = name;
		this.scope = scope;
		this.override = isOverride;
		this.isAbstract = isAbstract;
		this.genParams = genParams;
	}

	public BslCtMetaMethod(
		G5TypeSpec spec,
		QNames names,
		VisibilityScope scope,
		List<BslMetaParameter> parameters,
		boolean isOverride)
	{
		this(spec, names, scope, parameters, isOverride, false);
	}

	public BslCtMetaMethod(
		G5TypeSpec spec,
		QNames names,
		VisibilityScope scope,
		List<BslMetaParameter> parameters,
		boolean isOverride,
		boolean isAbstract)
	{
		// Collections.emptyList() is not a Set, so this call resolves to the generic-parameter
		// constructor rather than the annotation one; the method gets neither annotations nor
		// generic parameters.
		this(spec, names, scope, parameters, isOverride, isAbstract, Collections.emptyList());
	}

	public BslCtMetaMethod(
		G5TypeSpec spec,
		QNames name,
		List<BslMetaParameter> parameters,
		List<BslMetaGenParameter> genParams)
	{
		this(spec, name, VisibilityScope.GLOBAL, parameters, false, false, genParams);
	}

	public BslCtMetaMethod(
		G5TypeSpec spec,
		QNames names,
		List<BslMetaParameter> parameters,
		boolean isOverride)
	{
		this(spec, names, VisibilityScope.GLOBAL, parameters, isOverride, false,
			Collections.emptyList());
	}

	public BslCtMetaMethod(
		G5TypeSpec spec,
		QNames names,
		List<BslMetaParameter> parameters)
	{
		this(spec, names, parameters, false);
	}

	public BslCtMetaMethod(
		G5TypeSpec spec,
		QNames name,
		VisibilityScope scope,
		List<BslMetaParameter> parameters)
	{
		this(spec, name, scope, parameters, false, false, Collections.emptyList());
	}

	public BslCtMetaMethod(
		G5TypeSpec spec,
		QNames name,
		VisibilityScope scope,
		List<BslMetaParameter> parameters,
		Set<G5Annotation> annotations)
	{
		// Here annotations is a Set, so the call picks the annotation constructor and the method
		// ends up with no generic parameters.
		this(spec, name, scope, parameters, false, false, annotations);
	}

	@Override
	public QNames getQNames()
	{
		return name;
	}

	@Override
	public VisibilityScope getVisibilityScope()
	{
		return scope;
	}

	public int genParamsCount()
	{
		return this.genParams.size();
	}

	/**
	 * The index runs from 0 to genParamsCount() - 1; outside that range the list's get throws
	 * IndexOutOfBoundsException, and for methods built without generic parameters every index is
	 * out of range.
	 */
	public Term genParamName(int index)
	{
		return this.genParams.get(index).getName();
	}

	public Collection<? extends IG5TypeRef> genParamBounds(int index)
	{
		return this.genParams.get(index).getBound();
	}

	@Override
	public boolean isOverride()
	{
		return override;
	}

	@Override
	public boolean isAbstract()
	{
		return isAbstract;
	}

}
