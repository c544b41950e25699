/*
 * Describes a generic type parameter of a method by its name and the collection of types that
 * bound it; instances are made only through the genParam factories, which turn a pair of name
 * strings into a Term when needed.
 */
package com.e1c.g5rt.xbsl.utils.compiletime;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.IG5TypeRef;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.utils.common.collections.G5Lists;

import java.util.Collection;

public final class BslMetaGenParameter
{

	private final Collection<? extends IG5TypeRef> bound;
	@Nullable
	private final Term name;

	private BslMetaGenParameter(
		Term name,
		Collection<? extends IG5TypeRef> bound
	)
	{
		// Both arguments are checked with G5Preconditions before the bound is stored in compacted
		// form.
		G5Preconditions.checkArgumentNotNull(bound);
		G5Preconditions.checkArgumentNotNull(name);
		this.bound = G5Lists.compact(bound);
		this.name = name;
	}

	public static BslMetaGenParameter genParam(
		String nameEn, String nameRu,
		Collection<? extends IG5TypeRef> bound
	)
	{
		return new BslMetaGenParameter(Term.term(nameEn, nameRu), bound);
	}

	public static BslMetaGenParameter genParam(
		Term name,
		Collection<? extends IG5TypeRef> bound
	)
	{
		return new BslMetaGenParameter(name, bound);
	}

	public Collection<? extends IG5TypeRef> getBound()
	{
		return bound;
	}

	@Nullable
	public Term getName()
	{
		return name;
	}

}
