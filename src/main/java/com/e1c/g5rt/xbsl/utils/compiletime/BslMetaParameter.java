/*
 * Describes one formal parameter of a built-in method: an optional bilingual name, the type
 * references it accepts, its annotations and an optional default value. The constructor is
 * private, so instances come only from the static param overloads. Overloads that take a
 * default-value getter pick one of two private subclasses according to whether the getter is null,
 * and all other overloads build the no-default variant. Callers ask hasDefaultValue first and call
 * getDefaultValue only when it is true; that call evaluates the getter anew each time.
 */
package com.e1c.g5rt.xbsl.utils.compiletime;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.IG5TypeRef;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.vals.G5Annotation;
import com.e1c.g5rt.types.vals.IG5Annotated;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.utils.common.collections.G5Lists;
import com.e1c.g5rt.xbsl.api.Skipped;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class BslMetaParameter implements IG5Annotated {

	/**
	 * Passed through G5Lists.compact in the constructor; factories without a types argument pass
	 * an empty list instead.
	 */
	private final Collection<? extends IG5TypeRef> types;
	/**
	 * Null only when a factory got a null name, as the deprecated getter-only ones do;
	 * BslMetaParametersCollection.getParameterName then falls back to a positional name such as
	 * Arg0.
	 */
	private final Term name;
	private final Set<G5Annotation> annotations;

	private BslMetaParameter(
			@Nullable Term name,
			Collection<? extends IG5TypeRef> types,
			Set<G5Annotation> annotations) {

		// The types argument must be non-null, while annotations are stored as the given set
		// without copying.
		G5Preconditions.checkArgumentNotNull(types);
		this.types = G5Lists.compact(types);
		this.name = name;
		this.annotations = annotations;
	}

	public static BslMetaParameter param(String nameEn, String nameRu,
			@Nullable IDefaultValueGetter getter, Collection<? extends IG5TypeRef> types) {
		return param(Term.term(nameEn, nameRu), getter, types, Collections.emptySet());
	}

	@Deprecated
	public static BslMetaParameter param(
			@Nullable IDefaultValueGetter getter, Collection<? extends IG5TypeRef> types) {
		return param(null, getter, types, Collections.emptySet());
	}

	public static BslMetaParameter param(@Nullable Term name, @Nullable IDefaultValueGetter getter,
			Collection<? extends IG5TypeRef> types) {
		// A null getter means no default at all. A getter that returns null is different: that
		// parameter still reports hasDefaultValue as true.
		if (getter == null) {
			return new BslMetaParameterNoGetter(name, types, Collections.emptySet());
		}
		return new BslMetaParameterWithGetter(name, getter, types, Collections.emptySet());
	}

	public static BslMetaParameter param(@Nullable Term name, @Nullable IDefaultValueGetter getter,
			Collection<? extends IG5TypeRef> types, Set<G5Annotation> annotations) {
		if (getter == null) {
			return new BslMetaParameterNoGetter(name, types, annotations);
		}
		return new BslMetaParameterWithGetter(name, getter, types, annotations);
	}

	/**
	 * Varargs types go through compactList, so a single type is held in a singleton list.
	 */
	public static BslMetaParameter param(String nameEn, String nameRu, IG5TypeRef... types) {
		return new BslMetaParameterNoGetter(
				Term.term(nameEn, nameRu), compactList(types), Collections.emptySet());
	}

	public static BslMetaParameter param(Term name, IG5TypeRef... types) {
		return new BslMetaParameterNoGetter(name, compactList(types), Collections.emptySet());
	}

	public static BslMetaParameter param(String nameEn, String nameRu, Collection<? extends IG5TypeRef> types) {
		return new BslMetaParameterNoGetter(Term.term(nameEn, nameRu), types, Collections.emptySet());
	}

	public static BslMetaParameter param(Term name, Collection<? extends IG5TypeRef> types, Set<G5Annotation> annotations) {
		return new BslMetaParameterNoGetter(name, types, annotations);
	}

	public static BslMetaParameter param(Term name, Collection<? extends IG5TypeRef> types) {
		return new BslMetaParameterNoGetter(name, types, Collections.emptySet());
	}

	public static BslMetaParameter param(String nameEn, String nameRu) {
		return param(Term.term(nameEn, nameRu));
	}

	public static BslMetaParameter param(Term name) {
		return new BslMetaParameterNoGetter(name, Collections.emptyList(), Collections.emptySet());
	}

	@Deprecated
	public static BslMetaParameter param(@Nullable IDefaultValueGetter getter) {
		return param(null, getter, Collections.emptyList(), Collections.emptySet());
	}

	public static BslMetaParameter param(Term name, @Nullable IDefaultValueGetter getter) {
		if (getter == null) {
			return new BslMetaParameterNoGetter(name, Collections.emptyList(), Collections.emptySet());
		}
		return new BslMetaParameterWithGetter(name, getter, Collections.emptyList(), Collections.emptySet());
	}

	public static BslMetaParameter param(String nameEn, String nameRu, @Nullable IDefaultValueGetter getter) {
		return param(Term.term(nameEn, nameRu), getter);
	}

	public Collection<? extends IG5TypeRef> getTypes() {
		return types;
	}

	@Nullable
	public Term getName() {
		return name;
	}

	/**
	 * Callers must check this before getDefaultValue, because the no-default variant also returns
	 * null and a null result alone cannot tell the two cases apart.
	 */
	public abstract boolean hasDefaultValue();

	@Nullable
	public abstract Object getDefaultValue();

	public Set<G5Annotation> getAnnotations() {
		return annotations;
	}

	/**
	 * A single type becomes a singleton list. Other arrays, empty ones too, are wrapped by
	 * Arrays.asList, which views the caller's array rather than copying it.
	 */
	private static List<IG5TypeRef> compactList(IG5TypeRef[] types) {
		return types.length == 1 ? Collections.singletonList(types[0]) : Arrays.asList(types);
	}

	private static final class BslMetaParameterWithGetter extends BslMetaParameter {

		/**
		 * Non-null in practice, because every factory that builds this class does so only after
		 * checking that the getter is not null.
		 */
		private final IDefaultValueGetter defaultValueGetter;

		private BslMetaParameterWithGetter(@Nullable Term name, @Nullable IDefaultValueGetter defaultValueGetter,
				Collection<? extends IG5TypeRef> types, Set<G5Annotation> annotations) {
			super(name, types, annotations);
			this.defaultValueGetter = defaultValueGetter;
		}

		@Override
		public boolean hasDefaultValue() {
			return true;
		}

		@Nullable
		@Override
		public Object getDefaultValue() {
			// The getter runs on every call and its result is not cached. A getter built by
			// asParamsList therefore reads the source collection each time.
			return defaultValueGetter.get();
		}
	}

	private static final class BslMetaParameterNoGetter extends BslMetaParameter {

		private BslMetaParameterNoGetter(@Nullable Term name, Collection<? extends IG5TypeRef> types,
				Set<G5Annotation> annotations) {
			super(name, types, annotations);
		}

		@Override
		public boolean hasDefaultValue() {
			return false;
		}

		@Nullable
		@Override
		public Object getDefaultValue() {
			return null;
		}
	}

	public interface IDefaultValueGetter {

		/**
		 * Shared getters for common defaults: the Skipped instance, the undefined value and the
		 * two booleans. Each is a stateless lambda, so one instance can serve any number of
		 * parameters.
		 */
		IDefaultValueGetter DEF_SKIPPED = () -> Skipped.INSTANCE;
		IDefaultValueGetter DEF_UNDEF = () -> UndefinedG5Type.VALUE_INSTANCE;
		IDefaultValueGetter DEF_TRUE = () -> true;
		IDefaultValueGetter DEF_FALSE = () -> false;

		Object get();
	}
}
