package com.e1c.g5rt.types;

/**
 * The set of types that a constant's value has.
 */
public class G5TypeSet {
}
