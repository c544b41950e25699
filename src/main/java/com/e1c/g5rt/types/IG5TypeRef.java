package com.e1c.g5rt.types;

/**
 * A reference to a type, as parameters, properties and return values name it.
 */
public interface IG5TypeRef {
}
