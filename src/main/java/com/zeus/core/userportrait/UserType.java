package com.zeus.core.userportrait;

/**
 * Account classification derived from the portrait's white and suspect flags. The string value
 * appears in the callback's log.
 */
public enum UserType {

    WHITELIST("whitelist"),
    BLACKLIST("blacklist"),
    NORMAL("normal");

    String value;

    UserType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
