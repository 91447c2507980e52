/*
 * Sort directions, each carrying the lowercase text QueryParam sends for it.
 */
package com.solrotra.core.task;

public enum OrderOperator {
    ASC("asc"),
    DESC("desc");
    private String value;


    OrderOperator(String op){
        value=op;
    }
    public String getValue(){
        return value;
    }

}
