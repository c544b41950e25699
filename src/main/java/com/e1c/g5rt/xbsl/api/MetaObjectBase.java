package com.e1c.g5rt.xbsl.api;

import java.util.List;

/**
 * The members of a type at run time; dynamic ones depend on the receiver.
 */
public abstract class MetaObjectBase {

	public abstract List<? extends IMetaConstant> getMetaConstants();

	public abstract List<? extends IMetaConstructor> getMetaConstructors();

	public abstract List<? extends IMetaMethod> getPermanentMetaMethods();

	public abstract List<? extends IMetaProperty> getPermanentMetaProperties();

	public abstract List<? extends IMetaMethod> getDynamicMetaMethods(Object receiver);

	public abstract List<? extends IMetaProperty> getDynamicMetaProperties(Object receiver);
}
