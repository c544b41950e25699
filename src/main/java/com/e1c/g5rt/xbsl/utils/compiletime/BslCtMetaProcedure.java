/*
 * Describes a procedure, a method with no result, at compile time; every constructor passes its
 * name, scope, parameters, flags, annotations or generic parameters on to BslCtMetaMethod, and the
 * two fixed overrides report that nothing is returned.
 */
package com.e1c.g5rt.xbsl.utils.compiletime;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;
import com.e1c.g5rt.types.vals.G5Annotation;
import com.e1c.g5rt.utils.common.Term;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class BslCtMetaProcedure extends BslCtMetaMethod
{

	public BslCtMetaProcedure(
		G5TypeSpec spec,
		QNames name,
		List<BslMetaParameter> parameters
	)
	{
		super(spec, name, parameters);
	}

	public BslCtMetaProcedure(
		G5TypeSpec spec,
		String nameEn, String nameRu,
		List<BslMetaParameter> parameters
	)
	{
		// The two name strings become a Term, which the next constructor places in the namespace
		// of spec's own QNames.
		this(spec, Term.term(nameEn, nameRu), parameters);
	}

	public BslCtMetaProcedure(
		G5TypeSpec spec,
		Term name,
		List<BslMetaParameter> parameters
	)
	{
		super(spec, QNames.create(spec.getQNames().getNamespace(), name), parameters);
	}

	public BslCtMetaProcedure(
		G5TypeSpec spec,
		QNames name,
		List<BslMetaParameter> parameters,
		List<BslMetaGenParameter> genParams)
	{
		super(spec, name, parameters, genParams);
	}

	public BslCtMetaProcedure(
		G5TypeSpec spec,
		QNames name,
		VisibilityScope scope,
		List<BslMetaParameter> parameters,
		boolean isOverride,
		boolean isAbstract,
		Set<G5Annotation> annotations
	)
	{
		super(spec, name, scope, parameters, isOverride, isAbstract, annotations);
	}

	public BslCtMetaProcedure(
		G5TypeSpec spec,
		QNames name,
		VisibilityScope scope,
		List<BslMetaParameter> parameters,
		Set<G5Annotation> annotations
	)
	{
		super(spec, name, scope, parameters, annotations);
	}

	/**
	 * Final, so no subclass can give a procedure a result; getReturnTypes below agrees by always
	 * returning an empty list.
	 */
	@Override
	final public boolean hasReturnValue()
	{
		return false;
	}

	@Override
	final public List<IG5Type> getReturnTypes()
	{
		return Collections.emptyList();
	}

}
