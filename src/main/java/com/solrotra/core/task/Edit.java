/*
 * Holds one field name and one value to send as a key of an update or delete body. The constructor
 * chosen records a ValueType tag from the value's Java type.
 */
package com.solrotra.core.task;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Edit {

    public String filed;
    public Object value;
    private ValueType valueType;

    public Edit(String field, String value){
        filed=field;
        this.value=value;
        valueType=ValueType.String;
    }
    /**
     * long and double both count as Number and are stored boxed as Long or Double, so fastjson
     * writes them as JSON numbers.
     */
    public Edit(String field, long value){
        filed=field;
        this.value=value;
        valueType=ValueType.Number;
    }
    public Edit(String field, double value){
        filed=field;
        this.value=value;
        valueType=ValueType.Number;
    }
    public Edit(String field, JSONObject value){
        filed=field;
        this.value=value;
        valueType=ValueType.Json;
    }
    public Edit(String field, JSONArray value){
        filed=field;
        this.value=value;
        valueType=ValueType.Json;
    }
}
