/*
 * Base for parameter lists that implements IParameterCollection by indexing into a list of
 * BslMetaParameter objects, kept together with the type spec that owns them. Each per-index query
 * forwards to the parameter at that position, so the list's order is the positional order callers
 * see. asParamsList goes the other way and rebuilds a BslMetaParameter list from any
 * IParameterCollection.
 */
package com.e1c.g5rt.xbsl.utils.compiletime;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.IG5TypeRef;
import com.e1c.g5rt.types.vals.G5Annotation;
import com.e1c.g5rt.utils.common.LangAlias;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.xbsl.api.IParameterCollection;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

abstract class BslMetaParametersCollection implements IParameterCollection {

	protected final G5TypeSpec owner;
	/**
	 * Stored as given, without copying, so it is shared with the caller; its order defines the
	 * parameter numbers used by every per-index method.
	 */
	protected final List<BslMetaParameter> parameters;
	protected final Set<G5Annotation> annotations;

	public BslMetaParametersCollection(G5TypeSpec owner) {
		this(owner, Collections.<BslMetaParameter>emptyList());
	}

	public BslMetaParametersCollection(G5TypeSpec owner, BslMetaParameter parameter) {
		// ImmutableList.of rejects null, so a single-parameter collection cannot hold a null
		// entry.
		this(owner, ImmutableList.of(parameter));
	}

	public BslMetaParametersCollection(G5TypeSpec owner,
			List<BslMetaParameter> parameters) {
		this.owner = owner;
		this.parameters = parameters;
		this.annotations = Collections.emptySet();
	}

	public BslMetaParametersCollection(G5TypeSpec owner,
			List<BslMetaParameter> parameters, Set<G5Annotation> annotations) {
		this.owner = owner;
		this.parameters = parameters;
		this.annotations = annotations;
	}

	public static List<BslMetaParameter> asParamsList(IParameterCollection collection) {
		if (collection.getParametersCount() == 0) {
			return Collections.emptyList();
		} else {
			final List<BslMetaParameter> params = new ArrayList<>(collection.getParametersCount());
			for (int i = 0; i < collection.getParametersCount(); i++) {
				// A copy of i, so the lambda captures an effectively final index.
				final int paramIndex = i;
				// Each rebuilt parameter reads its default lazily from the source collection. When
				// the source reports no default, null is passed as the getter, which makes param
				// build the no-default variant.
				params.add(BslMetaParameter.param(
						collection.getParameterName(i, LangAlias.English),
						collection.getParameterName(i, LangAlias.Russian),
						collection.parameterHasDefaultValue(paramIndex) ?
								() -> collection.getParameterDefaultValue(paramIndex) : null,
						collection.getParameterTypes(i)));
			}

			return params;
		}
	}

	@Override
	public int getParametersCount() {
		return parameters.size();
	}

	@Override
	public boolean parameterHasDefaultValue(int parameterNumber) {
		// An index out of range fails in List.get with IndexOutOfBoundsException, as in the other
		// per-index methods.
		return parameters.get(parameterNumber).hasDefaultValue();
	}

	@Override
	public Object getParameterDefaultValue(int parameterNumber) {
		return parameters.get(parameterNumber).getDefaultValue();
	}

	public Set<G5Annotation> getParameterAnnotations(int parameterNumber) {
		return parameters.get(parameterNumber).getAnnotations();
	}

	@Override
	public Collection<? extends IG5TypeRef> getParameterTypes(int parameterNumber) {
		return parameters.get(parameterNumber).getTypes();
	}

	@Override
	public String getParameterName(int parameterNumber, LangAlias defLang) {
		final Term parameterTerm = parameters.get(parameterNumber).getName();

		// An unnamed parameter gets a zero-based positional name: index 2 yields Арг2 for Russian
		// and Arg2 for any other language, English included.
		return parameterTerm == null ? defLang == LangAlias.Russian ?
				"Арг" + parameterNumber : "Arg" + parameterNumber : parameterTerm.inLang(defLang);
	}

	public Set<G5Annotation> getAnnotations() {
		return annotations;
	}


	public G5TypeSpec owner() {
		return owner;
	}

	public List<BslMetaParameter> getParams() {
		return parameters;
	}
}
