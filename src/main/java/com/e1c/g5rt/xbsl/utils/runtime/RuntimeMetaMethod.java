/*
 * Common runtime base for method descriptors. It either copies the owner, name, visibility,
 * parameters and override and abstract flags from a compile-time method descriptor, or takes
 * owner, name, parameters and an optional visibility directly. It also offers subclasses one
 * shared default-value getter that yields the Skipped marker.
 */
package com.e1c.g5rt.xbsl.utils.runtime;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;
import com.e1c.g5rt.xbsl.api.IMetaMethod;
import com.e1c.g5rt.xbsl.api.Skipped;
import com.e1c.g5rt.xbsl.utils.compiletime.BslCtMetaMethod;
import com.e1c.g5rt.xbsl.utils.compiletime.BslMetaParameter;

import java.util.List;

/**
 * @see RuntimeMetaProcedure
 * @see RuntimeMetaFunction
 * @see RuntimeMetaConstructor
 */
public abstract class RuntimeMetaMethod extends BslCtMetaMethod implements IMetaMethod {

    /**
     * One stateless lambda shared by every subclass, producing Skipped.INSTANCE as a parameter's
     * default value.
     */
    private static final BslMetaParameter.IDefaultValueGetter SKIPPED_GETTER = () -> Skipped.INSTANCE;

    public RuntimeMetaMethod(BslCtMetaMethod bslMethod) {
        super(bslMethod.owner(),
                bslMethod.getQNames(),
                bslMethod.getVisibilityScope(),
                bslMethod.getParams(),
                bslMethod.isOverride(),
                bslMethod.isAbstract());
    }

    public RuntimeMetaMethod(G5TypeSpec owner, QNames name, List<BslMetaParameter> params) {
        super(owner, name, params);
    }

    public RuntimeMetaMethod(G5TypeSpec owner, QNames name, VisibilityScope visibility, List<BslMetaParameter> params) {
        super(owner, name, visibility, params);
    }

    /**
     * Gives subclasses the shared getter, so a parameter declaration can mark its default as
     * Skipped without creating a new lambda each time.
     */
    protected static BslMetaParameter.IDefaultValueGetter skippedValue() {
        return SKIPPED_GETTER;
    }
}
