/*
 * Lists a type's members as the compiler sees them. Permanent methods, properties and constants
 * come back as ordered lists; static methods and constructors come back as plain collections.
 */
package com.e1c.g5rt.xbsl.api;

import java.util.Collection;
import java.util.List;

/**
 * The members of a type as the compiler sees them.
 */
public abstract class CompileMetaObjectBase {

	public abstract List<? extends ICompileTimeMetaMethod> getPermanentMetaMethods();

	public abstract Collection<? extends ICompileTimeMetaMethod> getStaticMetaMethods();

	public abstract List<? extends ICompileTimeMetaProperty> getPermanentMetaProperties();

	public abstract Collection<? extends IParameterCollection> getMetaConstructors();

	public abstract List<? extends IMetaConstant> getMetaConstants();
}
