/*
 * Runtime descriptor for a method with no return value. It reports no return value and an empty
 * return-type list, passes each untyped invoke call to the subclass's typed invokeOn, and then
 * returns null.
 */
package com.e1c.g5rt.xbsl.utils.runtime;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;
import com.e1c.g5rt.xbsl.api.IBslProcess;
import com.e1c.g5rt.xbsl.utils.compiletime.BslMetaParameter;

import java.util.Collections;
import java.util.List;

/**
 * @see RuntimeMetaMethod
 * @see RuntimeMetaFunction
 * @see RuntimeMetaConstructor
 */
public abstract class RuntimeMetaProcedure<T> extends RuntimeMetaMethod{

    public RuntimeMetaProcedure(G5TypeSpec owner, QNames qNames, List<BslMetaParameter> params) {
        super(owner, qNames, params);
    }

    public RuntimeMetaProcedure(G5TypeSpec owner, QNames qNames, VisibilityScope visibility, List<BslMetaParameter> params) {
        super(owner, qNames, visibility, params);
    }

    /**
     * Возвращает {@code false} как {@link IMetaMethod#hasReturnValue()}.
     */
    public final boolean hasReturnValue() {
        return false;
    }

    /**
     * Final and always empty, so no subclass can declare return types for this kind of method.
     */
    @Override
    public final List<IG5Type> getReturnTypes() {
        return Collections.emptyList();
    }

    public Object invoke(Object receiver, Object[] args, IBslProcess process) {
        // The cast to T is unchecked, so a receiver of the wrong type shows up only inside the
        // subclass. The caller always gets null because invokeOn returns nothing.
        invokeOn((T)receiver, args, process);
        return null;
    }

    public abstract void invokeOn(T receiver, Object[] args, IBslProcess process);

}
