/*
 * Describes a method to the compiler: its qualified names, scope, override and abstract flags, and
 * whether and what it returns; its parameters come from IParameterCollection.
 */
package com.e1c.g5rt.xbsl.api;

import com.e1c.g5rt.types.IG5TypeRef;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;

import java.util.Collection;

/**
 * A method as the compiler sees it.
 */
public interface ICompileTimeMetaMethod extends IParameterCollection {

	QNames getQNames();

	VisibilityScope getVisibilityScope();

	boolean isOverride();

	boolean isAbstract();

	boolean hasReturnValue();

	Collection<? extends IG5TypeRef> getReturnTypes();
}
