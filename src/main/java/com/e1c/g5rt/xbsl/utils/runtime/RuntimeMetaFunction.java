/*
 * Runtime descriptor for a method that returns a value. It keeps the declared return types and
 * passes each untyped invoke call to the subclass's typed invokeOn, handing back its result
 * unchanged. It can be built from a compile-time function descriptor, or from an explicit owner,
 * name, return types, parameters and an optional visibility.
 */
package com.e1c.g5rt.xbsl.utils.runtime;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.IG5TypeRef;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;
import com.e1c.g5rt.xbsl.api.IBslProcess;
import com.e1c.g5rt.xbsl.utils.compiletime.BslCtMetaFunction;
import com.e1c.g5rt.xbsl.utils.compiletime.BslCtMetaMethod;
import com.e1c.g5rt.xbsl.utils.compiletime.BslMetaParameter;

import java.util.Collection;
import java.util.List;

/**
 * @see RuntimeMetaMethod
 * @see RuntimeMetaProcedure
 * @see RuntimeMetaConstructor
 */
public abstract class RuntimeMetaFunction<T> extends RuntimeMetaMethod {

    /**
     * Assigned once in each constructor, stored as given without copying, and returned as is by
     * getReturnTypes.
     */
    private final Collection<? extends IG5TypeRef> returnTypes;

    public RuntimeMetaFunction(BslCtMetaMethod bslMethod) {
        super(bslMethod);

        // Функция
        if (bslMethod instanceof BslCtMetaFunction) {
            returnTypes = bslMethod.getReturnTypes();
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public RuntimeMetaFunction(G5TypeSpec owner, QNames name, Collection<? extends IG5TypeRef> returnTypes, List<BslMetaParameter> params) {
        super(owner, name, params);
        this.returnTypes = returnTypes;
    }

    public RuntimeMetaFunction(G5TypeSpec owner, QNames name, VisibilityScope visibility, Collection<? extends IG5TypeRef> returnTypes, List<BslMetaParameter> params) {
        super(owner, name, visibility, params);
        this.returnTypes = returnTypes;
    }

    /**
     * Возвращает {@code true} как {@link IMetaMethod#hasReturnValue()}.
     */
    public boolean hasReturnValue() {
        return true;
    }

    @Override
    public Collection<? extends IG5TypeRef> getReturnTypes() {
        return returnTypes;
    }

    public Object invoke(Object receiver, Object[] args, IBslProcess process) {
        // The cast to T is unchecked, so a receiver of the wrong type is not caught here but where
        // the subclass first uses it as its own type.
        return invokeOn((T)receiver, args, process);
    }

    public abstract Object invokeOn(T receiver, Object[] args, IBslProcess process);

}
