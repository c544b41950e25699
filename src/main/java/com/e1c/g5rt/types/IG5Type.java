package com.e1c.g5rt.types;

import com.e1c.g5rt.utils.common.LangAlias;

/**
 * A type that checks the values assigned to it.
 */
public interface IG5Type extends IG5TypeRef {

	String getSignature(LangAlias lang);

	boolean canValueBeAssigned(Object value);
}
