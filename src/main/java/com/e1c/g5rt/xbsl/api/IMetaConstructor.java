package com.e1c.g5rt.xbsl.api;

/**
 * A constructor of a type at run time.
 */
public interface IMetaConstructor extends IParameterCollection {
}
