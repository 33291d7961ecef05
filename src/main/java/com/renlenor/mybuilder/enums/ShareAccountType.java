package com.renlenor.mybuilder.enums;

/** The kind of account that the user shares media with, as the API names it. */
public enum ShareAccountType {
    FREE("free"), PRO("pro");

    public final String value;

    ShareAccountType(String value) {
        this.value = value;
    }

    /** The type that the API's name stands for; an unknown name is a free account. */
    public static ShareAccountType fromValue(String value) {
        for (ShareAccountType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return FREE;
    }
}
