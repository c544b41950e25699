/*
 * Read-only property base. It reports isWriteable as false and seals setTo, so subclasses
 * implement only getFrom.
 */
package com.e1c.g5rt.xbsl.utils.runtime;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.IG5TypeRef;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;
import com.e1c.g5rt.xbsl.api.IBslProcess;

import java.util.Collection;

public abstract class RuntimeReadonlyMetaProperty<T> extends RuntimeMetaProperty<T> {

    public RuntimeReadonlyMetaProperty(G5TypeSpec owner, QNames name, Collection<? extends IG5TypeRef> types) {
        super(owner, name, types);
    }

    public RuntimeReadonlyMetaProperty(G5TypeSpec owner, QNames name, Collection<? extends IG5TypeRef> types, VisibilityScope scope) {
        super(owner, name, types, scope);
    }

    public boolean isWriteable() {
        return false;
    }

    @Override
    public final void setTo(T receiver, Object value, IBslProcess process) {
        throw new UnsupportedOperationException();
    }
}
