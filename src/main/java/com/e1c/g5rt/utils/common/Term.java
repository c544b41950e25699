package com.e1c.g5rt.utils.common;

/**
 * A name given in English and in Russian.
 */
public final class Term {

	private final String en;
	private final String ru;

	private Term(String en, String ru) {
		this.en = en;
		this.ru = ru;
	}

	public static Term term(String en, String ru) {
		return new Term(en, ru);
	}

	/**
	 * The Russian name for Russian, the English one for any other language.
	 */
	public String inLang(LangAlias lang) {
		return lang == LangAlias.Russian ? ru : en;
	}
}
