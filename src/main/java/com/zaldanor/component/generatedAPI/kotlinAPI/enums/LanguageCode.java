package com.zaldanor.component.generatedAPI.kotlinAPI.enums;

import com.zaldanor.android.core.definition.ParameterCheckFailException;

/**
 * The app languages, sent as their ISO 639-1 code. Written in Java so that callers can read the
 * code both as value and as getValue().
 */
public enum LanguageCode {
    English("en"), French("fr"), German("de"), Italian("it"), Spanish("es"), Portuguese("pt");

    private final String value;

    LanguageCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Unknown codes fall back to English. */
    public static LanguageCode fromValue(String value) {
        for (LanguageCode item : values()) {
            if (item.value.equals(value)) return item;
        }
        return English;
    }

    public static LanguageCode fromName(String name) throws ParameterCheckFailException {
        for (LanguageCode item : values()) {
            if (item.name().equals(name)) return item;
        }
        throw new ParameterCheckFailException("incorrect name " + name + " for enum LanguageCode");
    }
}
