package com.e1c.g5rt.types.vals;

import java.util.Set;

/**
 * Something that carries annotations.
 */
public interface IG5Annotated {

	Set<G5Annotation> getAnnotations();
}
