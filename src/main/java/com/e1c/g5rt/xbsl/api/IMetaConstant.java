/*
 * Describes a named constant of a type: its value, its set of types, its names, scope, owning type
 * and annotations.
 */
package com.e1c.g5rt.xbsl.api;

import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;
import com.e1c.g5rt.types.vals.IG5Annotated;

/**
 * A named constant of a type.
 */
public interface IMetaConstant extends IG5Annotated {

	Object getValue();

	G5TypeSet getTypes();

	QNames getQNames();

	VisibilityScope getVisibilityScope();

	G5TypeSpec owner();
}
