/*
 * Runtime metadata for one owner type. It holds separate lists of constants, permanent properties,
 * permanent methods, static methods and constructors, and answers the MetaObjectBase queries from
 * them. A list stays null until something is added, and each getter turns null into an immutable
 * empty list. Subclasses fill the lists through the protected add methods and may then call
 * compactAndFreeze. They can also override the two dynamic hooks to supply members that depend on
 * the receiver.
 */
package com.e1c.g5rt.xbsl.utils.runtime;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.utils.common.collections.G5Lists;
import com.e1c.g5rt.xbsl.api.IMetaConstant;
import com.e1c.g5rt.xbsl.api.IMetaConstructor;
import com.e1c.g5rt.xbsl.api.IMetaMethod;
import com.e1c.g5rt.xbsl.api.IMetaProperty;
import com.e1c.g5rt.xbsl.api.MetaObjectBase;
import com.google.common.collect.ImmutableList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class RuntimeMetaObject<T> extends MetaObjectBase {

    private final G5TypeSpec owner;

    /**
     * Null means no constants. Only the six-argument constructor sets it, and only to an immutable
     * copy of a non-empty collection.
     */
    @Nullable
    private List<IMetaConstant> constants;
    @Nullable
    private List<? extends IMetaMethod> staticMethods;
    @Nullable
    private List<? extends IMetaMethod> permanentMethods;
    @Nullable
    private List<? extends IMetaProperty> permanentProperties;
    @Nullable
    private List<? extends IMetaConstructor> constructors;

    /**
     * All counts are zero, so every list starts null and is created lazily by the first matching
     * add call.
     */
    public RuntimeMetaObject(G5TypeSpec owner) {
        this(owner,
                0, 0, 0, 0);
    }

    public RuntimeMetaObject(G5TypeSpec owner,
            int propCount, int methCount, int staticMethCount, int ctorCount) {
        this.owner = owner;
        // A positive count presizes the list; for example, methCount 3 gives an ArrayList with
        // capacity 3. Zero or a negative count leaves the field null, which also keeps ArrayList
        // from throwing on a negative capacity.
        this.permanentMethods = methCount > 0 ? new ArrayList<>(methCount) : null;
        this.permanentProperties = propCount > 0 ? new ArrayList<>(propCount) : null;
        this.constructors = ctorCount > 0 ? new ArrayList<>(ctorCount) : null;
        this.staticMethods = staticMethCount > 0 ? new ArrayList<>(staticMethCount) : null;
    }

    public RuntimeMetaObject(G5TypeSpec owner,
                             Collection<IMetaProperty> properties,
                             Collection<IMetaMethod> methods,
                             Collection<IMetaMethod> staticMethods,
                             Collection<IMetaConstructor> constructors) {
        // Delegates with an immutable empty constants list, so the constants field stays null.
        this(owner, emptyList(), properties, methods, staticMethods, constructors);
    }

    public RuntimeMetaObject(G5TypeSpec owner,
                             Collection<IMetaConstant> constants,
                             Collection<IMetaProperty> properties,
                             Collection<IMetaMethod> methods,
                             Collection<IMetaMethod> staticMethods,
                             Collection<IMetaConstructor> constructors) {
        // The collection sizes presize the lists first, which means a null collection fails here
        // with NullPointerException. The loops then add members in iteration order, and an empty
        // collection leaves its list null.
        this(owner, properties.size(), methods.size(), staticMethods.size(), constructors.size());
        for (final IMetaProperty property : properties) {
            addProperty(property);
        }
        for (final IMetaMethod method : methods) {
            addMethod(method);
        }
        for (final IMetaMethod method : staticMethods) {
            addStaticMethod(method);
        }
        for (final IMetaConstructor ctor : constructors) {
            addConstructor(ctor);
        }
        // An empty constants collection leaves the field null instead of storing an empty copy.
        // ImmutableList.copyOf rejects null elements with NullPointerException.
        if (!constants.isEmpty()) {
            this.constants = ImmutableList.copyOf(constants);
        }
    }

    public final G5TypeSpec owner() {
        return owner;
    }

    @Override
    public List<? extends IMetaConstant> getMetaConstants() {
        return constants == null ? emptyList() : constants;
    }

    @Override
    public List<? extends IMetaConstructor> getMetaConstructors() {
        return constructors == null ? emptyList() : constructors;
    }

    @Override
    public List<? extends IMetaMethod> getPermanentMetaMethods() {
        return permanentMethods == null ? emptyList() : permanentMethods;
    }

    public Collection<? extends IMetaMethod> getStaticMetaMethods() {
        return staticMethods == null ? emptyList() : staticMethods;
    }

    @Override
    public List<? extends IMetaProperty> getPermanentMetaProperties() {
        return permanentProperties == null ? emptyList() :  permanentProperties;
    }

    @Override
    public List<? extends IMetaMethod> getDynamicMetaMethods(Object receiver) {
        // The cast to T is unchecked and simply hands the receiver to the subclass hook, which by
        // default returns no methods.
        return doGetDynamicMethods((T) receiver);
    }

    @Override
    public List<? extends IMetaProperty> getDynamicMetaProperties(Object receiver) {
        // Same pattern as for methods: the receiver goes to the overridable hook, which by default
        // returns no properties.
        return doGetDynamicProperties((T) receiver);
    }

    /**
     * The list is created on first use, so adding works whether or not a constructor presized it.
     * The cast lets the wildcard-typed field accept an element, and duplicates are not checked.
     */
    protected final void addProperty(IMetaProperty property) {
        if (permanentProperties == null) {
            permanentProperties = new ArrayList<>();
        }
        ((List<IMetaProperty>) permanentProperties).add(property);
    }

    protected final void addMethod(IMetaMethod method) {
        if (permanentMethods == null) {
            permanentMethods = new ArrayList<>();
        }
        ((List<IMetaMethod>) permanentMethods).add(method);
    }

    protected final void addStaticMethod(IMetaMethod method) {
        if (staticMethods == null) {
            staticMethods = new ArrayList<>();
        }
        ((List<IMetaMethod>) staticMethods).add(method);
    }

    protected final void addConstructor(IMetaConstructor constructor) {
        if (constructors == null) {
            constructors = new ArrayList<>();
        }
        ((List<IMetaConstructor>) constructors).add(constructor);
    }

    /**
     * Default hook with no per-receiver methods; a subclass overrides it to expose methods that
     * depend on the receiver's state.
     */
    protected List<IMetaMethod> doGetDynamicMethods(T receiver) {
        return emptyList();
    }

    protected List<IMetaProperty> doGetDynamicProperties(T receiver) {
        return emptyList();
    }

    /**
     * Replaces each non-null list with the result of G5Lists.compact. Constants are left
     * untouched, and null lists stay null.
     */
    protected void compactAndFreeze() {
        if (permanentMethods != null) {
            permanentMethods = G5Lists.compact(permanentMethods);
        }
        if (permanentProperties != null) {
            permanentProperties = G5Lists.compact(permanentProperties);
        }
        if (constructors != null) {
            constructors = G5Lists.compact(constructors);
        }
        if (staticMethods != null) {
            staticMethods = G5Lists.compact(staticMethods);
        }
    }

    @SafeVarargs
    protected static <T> List<T> list(T... elements) {
        return Collections.unmodifiableList(Arrays.asList(elements));
    }

    /**
     * A call with one argument resolves to this overload instead of the varargs one, so no array
     * is built.
     */
    protected static <T> List<T> list(T element) {
        return Collections.singletonList(element);
    }

    protected static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    /**
     * Converts an int to a BigDecimal with scale 0; for example, 5 becomes 5.
     */
    protected static BigDecimal number(int n) {
        return BigDecimal.valueOf(n);
    }

    /**
     * Maps Java null to the Undefined value instance; any other object passes through unchanged.
     */
    public static Object nullToBslUndefined(@Nullable Object javaNullable) {
        return (javaNullable == null) ? UndefinedG5Type.VALUE_INSTANCE : javaNullable;
    }

    /**
     * Null becomes Undefined. Otherwise the value must be an Integer, so 7 becomes BigDecimal 7,
     * and any other type fails with ClassCastException.
     */
    public static Object intNullToBsl(@Nullable Object javaNullable) {
        return (javaNullable == null) ? UndefinedG5Type.VALUE_INSTANCE : BigDecimal.valueOf((Integer) javaNullable);
    }

}
