package com.e1c.g5rt.xbsl.api;

import com.e1c.g5rt.types.IG5TypeRef;
import com.e1c.g5rt.utils.common.LangAlias;

import java.util.Collection;

/**
 * The parameters of a method or constructor, numbered from zero.
 */
public interface IParameterCollection {

	int getParametersCount();

	boolean parameterHasDefaultValue(int parameterNumber);

	Object getParameterDefaultValue(int parameterNumber);

	Collection<? extends IG5TypeRef> getParameterTypes(int parameterNumber);

	String getParameterName(int parameterNumber, LangAlias lang);
}
