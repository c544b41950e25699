/*
 * Base for runtime property descriptors. It stores the owner type, qualified name, allowed value
 * types and visibility scope. It turns the untyped get and set calls into the typed getFrom and
 * setTo that subclasses implement. Annotations are always an empty set, and the read-only and
 * read-write subclasses supply isWriteable.
 */
package com.e1c.g5rt.xbsl.utils.runtime;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.IG5TypeRef;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;
import com.e1c.g5rt.types.vals.G5Annotation;
import com.e1c.g5rt.xbsl.api.IBslProcess;
import com.e1c.g5rt.xbsl.api.IMetaProperty;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public abstract class RuntimeMetaProperty<TPropertyHolder> implements IMetaProperty {

    private final G5TypeSpec owner;
    /**
     * Stored as given, without copying, and returned unchanged by getTypes.
     */
    private final Collection<? extends IG5TypeRef> types;
    private final QNames name;
    private final VisibilityScope scope;

    protected RuntimeMetaProperty(G5TypeSpec owner, QNames name, Collection<? extends IG5TypeRef> types) {
        // With no explicit scope the property gets VisibilityScope.GLOBAL.
        this(owner, name, types, VisibilityScope.GLOBAL);
    }

    protected RuntimeMetaProperty(G5TypeSpec owner, QNames name, Collection<? extends IG5TypeRef> types, VisibilityScope scope) {
        this.owner = owner;
        this.name = name;
        this.types = types;
        this.scope = scope;
    }

    public QNames getQNames() {
        return name;
    }

    public VisibilityScope getVisibilityScope() {
        return scope;
    }


    public G5TypeSpec owner() {
        return owner;
    }

    public Object get(Object receiver, IBslProcess process) {
        // The cast is unchecked, so a receiver of another type is not rejected here but where the
        // subclass uses it as TPropertyHolder.
        return getFrom((TPropertyHolder) receiver, process);
    }

    public void set(Object receiver, Object value, IBslProcess process) {
        // The same unchecked cast applies; the value itself is passed on as is, without any type
        // check against the declared types.
        setTo((TPropertyHolder) receiver, value, process);
    }

    public abstract Object getFrom(TPropertyHolder receiver, IBslProcess process);

    public abstract void setTo(TPropertyHolder receiver, Object value, IBslProcess process);

    public Collection<? extends IG5TypeRef> getTypes() {
        return types;
    }

    public Set<G5Annotation> getAnnotations() {
        return Collections.emptySet();
    }
}
