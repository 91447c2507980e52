/*
 * Lists three value kinds: number, string and JSON.
 */
package com.solrotra.core.task;

public enum ValueType {

    Number,
    String,
    Json;

}
