package com.e1c.g5rt.xbsl.api;

/**
 * A method that can be called at run time.
 */
public interface IMetaMethod extends ICompileTimeMetaMethod {

	Object invoke(Object receiver, Object[] args, IBslProcess process);
}
