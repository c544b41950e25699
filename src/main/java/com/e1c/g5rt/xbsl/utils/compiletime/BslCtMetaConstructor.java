/*
 * Describes a constructor at compile time as a bare parameter collection tied to a type spec; each
 * overload forwards its spec, parameters and annotations unchanged to BslMetaParametersCollection
 * and adds no state of its own.
 */
package com.e1c.g5rt.xbsl.utils.compiletime;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.vals.G5Annotation;

import java.util.List;
import java.util.Set;

public class BslCtMetaConstructor extends BslMetaParametersCollection
{

	public BslCtMetaConstructor(G5TypeSpec spec)
	{
		super(spec);
	}

	public BslCtMetaConstructor(G5TypeSpec spec, BslMetaParameter param)
	{
		super(spec, param);
	}

	public BslCtMetaConstructor(
		G5TypeSpec spec,
		List<BslMetaParameter> parameters,
		Set<G5Annotation> annotations)
	{
		super(spec, parameters, annotations);
	}

	public BslCtMetaConstructor(G5TypeSpec spec, List<BslMetaParameter> parameters)
	{
		super(spec, parameters);
	}

}
