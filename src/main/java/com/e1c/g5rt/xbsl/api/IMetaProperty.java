/*
 * Describes a property at run time. Besides names, scope, types and owner, it reads and writes the
 * value on a given receiver within a script process; isWriteable reports whether the property
 * takes writes.
 */
package com.e1c.g5rt.xbsl.api;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.IG5TypeRef;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;
import com.e1c.g5rt.types.vals.IG5Annotated;

import java.util.Collection;

/**
 * A property that can be read and written at run time.
 */
public interface IMetaProperty extends IG5Annotated {

	QNames getQNames();

	VisibilityScope getVisibilityScope();

	boolean isWriteable();

	Collection<? extends IG5TypeRef> getTypes();

	G5TypeSpec owner();

	Object get(Object receiver, IBslProcess process);

	void set(Object receiver, Object value, IBslProcess process);
}
