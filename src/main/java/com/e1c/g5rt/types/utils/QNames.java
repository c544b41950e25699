package com.e1c.g5rt.types.utils;

import com.e1c.g5rt.utils.common.LangAlias;
import com.e1c.g5rt.utils.common.Term;

/**
 * A qualified name: a namespace and a name in each language.
 */
public final class QNames {

	private final String namespace;
	private final Term name;

	private QNames(String namespace, Term name) {
		this.namespace = namespace;
		this.name = name;
	}

	public static QNames create(String namespace, Term name) {
		return new QNames(namespace, name);
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName(LangAlias lang) {
		return name.inLang(lang);
	}
}
