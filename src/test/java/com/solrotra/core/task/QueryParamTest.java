/*
 * Checks how QueryParam.toHttpJson builds the request body. It covers the API string for each
 * FilterOperator, JSON filter values, order and paging keys, and the default body with no filters.
 */
package com.solrotra.core.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

public class QueryParamTest {

    @Test
    public void everyOperatorGoesOutAsItsApiString() {
        // Matched by index to FilterOperator.values(), so this list must follow the enum's
        // declaration order; adding or reordering a constant means editing it.
        String[] expected = {"<", "<=", "=", "!=", ">", ">=", "like", "ST_Contains", "ST_Intersects",
                "in", "[]<@", "[]@>", "Json_Text_Equ", "Json_Text_Like"};
        FilterOperator[] operators = FilterOperator.values();
        QueryParam queryParam = new QueryParam();
        for (FilterOperator operator : operators) {
            queryParam.addFilter(new Filter("f", operator, 1));
        }
        // Filters appear in the order they were added, so index i holds operators[i]; a failure
        // names the enum constant.
        JSONArray filters = queryParam.toHttpJson().getJSONArray("filter");
        for (int i = 0; i < operators.length; i++) {
            assertEquals(operators[i].name(), expected[i], filters.getJSONObject(i).getString("operator"));
        }
    }

    @Test
    public void bodyCarriesJsonValuesOrderAndPaging() {
        QueryParam queryParam = new QueryParam();
        JSONObject value = new JSONObject();
        value.put("zoom", 3);
        queryParam.addFilter(new Filter("options", FilterOperator.jsonEqu, value));
        queryParam.setOrder(new Order("name", OrderOperator.DESC));
        queryParam.setPage(2);
        queryParam.setPagesize(5);

        JSONObject body = queryParam.toHttpJson();
        JSONObject filter = body.getJSONArray("filter").getJSONObject(0);
        assertEquals("options", filter.getString("field"));
        // The JSONObject value is put in the body as the same instance. Re-parsing the serialized
        // body shows it goes out as a nested object, not a string.
        assertSame(value, filter.get("value"));
        assertEquals(3, JSONObject.parseObject(body.toJSONString())
                .getJSONArray("filter").getJSONObject(0).getJSONObject("value").getIntValue("zoom"));
        // Order becomes an object keyed by field name, with the direction in lower case.
        assertEquals("desc", body.getJSONObject("order").getString("name"));
        // Page and page size go out as currPage and pageSize.
        assertEquals(2, body.getIntValue("currPage"));
        assertEquals(5, body.getIntValue("pageSize"));
    }

    @Test
    public void noFilterKeyWithoutFilters() {
        JSONObject body = new QueryParam().toHttpJson();
        assertFalse(body.containsKey("filter"));
        // Without an explicit order, the body still orders by id descending.
        assertEquals("desc", body.getJSONObject("order").getString("id"));
    }
}
