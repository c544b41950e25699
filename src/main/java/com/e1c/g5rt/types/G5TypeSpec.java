package com.e1c.g5rt.types;

import com.e1c.g5rt.types.utils.QNames;

/**
 * Names a type: the owner of the members that describe it.
 */
public class G5TypeSpec {

	private final QNames qNames;

	public G5TypeSpec(QNames qNames) {
		this.qNames = qNames;
	}

	public QNames getQNames() {
		return qNames;
	}
}
