/*
 * Compile-time description of a named constant: it pairs a fixed value with its type set, owner
 * spec and visibility scope, hands each back unchanged through the getters, and always reports no
 * annotations.
 */
package com.e1c.g5rt.xbsl.utils.compiletime;

import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;
import com.e1c.g5rt.types.vals.G5Annotation;
import com.e1c.g5rt.xbsl.api.IMetaConstant;

import java.util.Collections;
import java.util.Set;

public class BslMetaConstant implements IMetaConstant
{

	private final QNames name;
	/**
	 * Stored as given with no check against types, so callers must keep the value consistent with
	 * the declared type set.
	 */
	private final Object value;
	private final G5TypeSet types;
	private final G5TypeSpec owner;
	private final VisibilityScope scope;

	public BslMetaConstant(
		G5TypeSpec owner,
		QNames name,
		G5TypeSet types,
		VisibilityScope scope,
		Object value)
	{
		this.owner = owner;
		this.scope = scope;
		this.name = name;
		this.types = types;
		this.value = value;
	}

	@Override
	public Object getValue()
	{
		return value;
	}

	@Override
	public G5TypeSet getTypes()
	{
		return types;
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

	@Override
	public G5TypeSpec owner()
	{
		return this.owner;
	}

	@Override
	public Set<G5Annotation> getAnnotations()
	{
		return Collections.emptySet();
	}

}
