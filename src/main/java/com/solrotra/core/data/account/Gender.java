package com.solrotra.core.data.account;

public enum Gender {
    Male, //男
    Female, //女
    /**
     * Unknow is the constant's name as spelled; renaming it changes name() and what valueOf()
     * accepts.
     */
    Unknow //未知
}
