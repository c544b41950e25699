/*
 * Abstract runtime constructor descriptor. It hands an owner type, with either no parameters or a
 * given parameter list, to the compile-time constructor descriptor. It also declares the
 * IMetaConstructor contract, and whatever the base does not supply is left to subclasses.
 */
package com.e1c.g5rt.xbsl.utils.runtime;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.xbsl.api.IMetaConstructor;
import com.e1c.g5rt.xbsl.utils.compiletime.BslCtMetaConstructor;
import com.e1c.g5rt.xbsl.utils.compiletime.BslMetaParameter;

import java.util.Collections;
import java.util.List;

/**
 * @see RuntimeMetaMethod
 * @see RuntimeMetaFunction
 * @see RuntimeMetaProcedure
 * @see RuntimeMetaConstructor
 */
public abstract class RuntimeMetaConstructor extends BslCtMetaConstructor implements IMetaConstructor {

    public RuntimeMetaConstructor(G5TypeSpec owner) {
        super(owner);
    }

    public RuntimeMetaConstructor(G5TypeSpec owner, BslMetaParameter param) {
        // A single parameter is wrapped in an immutable one-element list, so the base constructor
        // receives a list here too.
        super(owner, Collections.singletonList(param));
    }

    public RuntimeMetaConstructor(G5TypeSpec owner, List<BslMetaParameter> params) {
        super(owner, params);
    }

}
