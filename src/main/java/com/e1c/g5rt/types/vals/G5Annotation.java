package com.e1c.g5rt.types.vals;

/**
 * An annotation on a parameter, method or constructor.
 */
public class G5Annotation {
}
