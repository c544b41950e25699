/*
 * Read-write property base. It only reports isWriteable as true, so subclasses implement both
 * getFrom and setTo. Its constructors pass straight to the base, which defaults to GLOBAL
 * visibility when no scope is given.
 */
package com.e1c.g5rt.xbsl.utils.runtime;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.IG5TypeRef;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;

import java.util.Collection;

public abstract class RuntimeReadWriteMetaProperty<T> extends RuntimeMetaProperty<T> {

    public RuntimeReadWriteMetaProperty(G5TypeSpec owner, QNames name, Collection<? extends IG5TypeRef> types) {
        super(owner, name, types);
    }

    public RuntimeReadWriteMetaProperty(G5TypeSpec owner, QNames name, Collection<? extends IG5TypeRef> types, VisibilityScope scope) {
        super(owner, name, types, scope);
    }

    public boolean isWriteable() {
        return true;
    }

}
