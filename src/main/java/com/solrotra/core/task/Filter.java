/*
 * Describes one query condition: a field, a FilterOperator and a value, which
 * QueryParam.toHttpJson turns into a JSON filter entry. The overloaded constructors accept string,
 * number or JSON values and record a ValueType tag for each.
 */
package com.solrotra.core.task;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Filter {
    private ValueType valueType;
    public String field;
    public FilterOperator op;
    public Object value;
    public Filter(String field,FilterOperator op,String value){
        valueType=ValueType.String;
        this.field=field;
        this.op=op;
        this.value=value;
    }
    /**
     * Integral values are boxed as Long, and QueryParam puts the value into the JSON unchanged, so
     * 5 is sent as the number 5, not the string "5".
     */
    public Filter(String field,FilterOperator op,long value){
        valueType=ValueType.Number;
        this.field=field;
        this.op=op;
        this.value=value;
    }
    public Filter(String field,FilterOperator op,double value){
        valueType=ValueType.Number;
        this.field=field;
        this.op=op;
        this.value=value;
    }
    public Filter(String field, FilterOperator op, JSONObject value){
        valueType=ValueType.Json;
        this.field=field;
        this.op=op;
        this.value=value;
    }
    public Filter(String field, FilterOperator op, JSONArray value){
        valueType=ValueType.Json;
        this.field=field;
        this.op=op;
        this.value=value;
    }
}
