/*
 * Describes a property of a type at compile time: owner, qualified name, possible value types,
 * visibility scope, and whether it is writable or overrides an inherited one. The two flags are
 * packed into one int bit mask at construction and read back by isWriteable and isOverride.
 * Shorter constructors default to global scope, and name strings or a Term are placed in the
 * owning spec's namespace.
 */
package com.e1c.g5rt.xbsl.utils.compiletime;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.IG5TypeRef;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;
import com.e1c.g5rt.types.vals.G5Annotation;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaProperty;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class BslCtMetaProperty implements ICompileTimeMetaProperty
{

	/**
	 * Bit flags for modifiers; WRITABLE is stored as the negation of the isReadOnly argument.
	 */
	private static final int WRITABLE = 0b0001;
	private static final int OVERRIDE = 0b0010;

	private final G5TypeSpec owner;
	private final QNames name;
	private final Collection<? extends IG5TypeRef> types;
	private final int modifiers;
	private final VisibilityScope scope;

	public BslCtMetaProperty(
		G5TypeSpec owner,
		QNames name,
		Collection<? extends IG5TypeRef> types,
		VisibilityScope scope,
		boolean isReadOnly,
		boolean isOverride)
	{
		this.owner = owner;
		this.name = name;
		this.types = types;
		this.scope = scope;
		// Example: isReadOnly false and isOverride true give 0 | 0b0001 | 0b0010 = 0b0011, so both
		// getters return true.
		this.modifiers = 0
			| (isReadOnly ? 0 : WRITABLE)
			| (isOverride ? OVERRIDE : 0);
	}

	public BslCtMetaProperty(
		G5TypeSpec owner,
		QNames name,
		Collection<? extends IG5TypeRef> types,
		VisibilityScope scope,
		boolean isReadOnly
	)
	{
		this.owner = owner;
		this.name = name;
		this.types = types;
		this.scope = scope;
		// This constructor never sets OVERRIDE, so isOverride is false for properties built
		// through it or the shorter constructors that delegate to it.
		this.modifiers = 0 | (isReadOnly ? 0 : WRITABLE);
	}

	public BslCtMetaProperty(
		G5TypeSpec spec,
		QNames name,
		Collection<? extends IG5TypeRef> types,
		boolean isReadOnly
	)
	{
		this(spec, name, types, VisibilityScope.GLOBAL, isReadOnly);
	}

	public BslCtMetaProperty(
		G5TypeSpec spec,
		String nameEn, String nameRu,
		Collection<? extends IG5TypeRef> types,
		boolean isReadOnly
	)
	{
		this(spec, Term.term(nameEn, nameRu), types, isReadOnly);
	}

	public BslCtMetaProperty(
		G5TypeSpec spec,
		Term name,
		Collection<? extends IG5TypeRef> types,
		boolean isReadOnly
	)
	{
		this(spec, QNames.create(spec.getQNames().getNamespace(), name), types, isReadOnly);
	}

	@Override
	public QNames getQNames()
	{
		return name;
	}

	@Override
	public VisibilityScope getVisibilityScope()
	{
		return scope;
	}

	@Override
	public boolean isWriteable()
	{
		return (modifiers & WRITABLE) != 0;
	}

	@Override
	public boolean isOverride()
	{
		return (modifiers & OVERRIDE) != 0;
	}

	@Override
	public Collection<? extends IG5TypeRef> getTypes()
	{
		return types;
	}

	@Override
	public G5TypeSpec owner()
	{
		return owner;
	}

	@Override
	public Set<G5Annotation> getAnnotations()
	{
		return Collections.emptySet();
	}

}
