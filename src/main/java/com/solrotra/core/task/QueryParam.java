/*
 * Holds the filters, sort order and paging of a query and turns them into the JSON body that
 * QueryTask posts. A new instance starts with no filters, page 1, the configured default page size
 * and id descending. The setters replace these values before toHttpJson reads them. That method
 * always writes currPage and pageSize and adds a filter array only when filters exist. It maps
 * each FilterOperator to the API's text through getOp.
 */
package com.solrotra.core.task;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.system.Solrotra;

import java.util.ArrayList;
import java.util.List;

public class QueryParam {
    private List<Filter> filters;
    private Order order;
    public QueryParam(){
        filters = new ArrayList<>();
        // This reads the global config, so Solrotra must be set up before any QueryParam is built.
        pageSize= Solrotra.getReqConfig().queryConfig.defaultPagesize;
        order = new Order("id",OrderOperator.DESC);
    }

    private int page=1;
    /**
     * The 0 is overwritten by the constructor body, which runs after the field initializers.
     */
    private int pageSize=0;

    public void addFilter(Filter filter) {

        filters.add(filter);
    }

    public void setFilters(List<Filter> filters) {
        // A null or empty list makes toHttpJson leave out the filter key.
        this.filters = filters;
    }

    public void setOrder(Order order) {
        // A null order makes toHttpJson leave out the order key, dropping the id-descending
        // default.
        this.order = order;
    }

    public JSONObject toHttpJson() {
        //{"pageSize" : 5, "currPage" : 1 }
        JSONObject body = new JSONObject();

        // With page 2, size 20 and one eq filter on name "a", the body is
        // {"currPage":2,"pageSize":20,"filter":[{"field":"name","operator":"=","value":"a"}],"order":{"id":"desc"}}.
        body.put("currPage",page);
        body.put("pageSize",pageSize);

        if(this.filters!=null&&filters.size()>0){
            JSONArray filterArray = new JSONArray();
            for (Filter f: filters) {
                JSONObject jObjFilter = new JSONObject();
                jObjFilter.put("field",f.field);
                String op = getOp(f.op);
                jObjFilter.put("operator",op);
                // Values go in as stored, so a JSONArray given for in stays a nested array.
                jObjFilter.put("value",f.value);
                filterArray.add(jObjFilter);
            }
            body.put("filter",filterArray);
        }

        if(order!=null){
            JSONObject jsOrder = new JSONObject();
            // Yields one key per order; Order("id") becomes {"id":"desc"}.
            jsOrder.put(order.filed,order.op.getValue());
            body.put("order",jsOrder);
        }
        return body;
    }
    // Maps a filter operator to the operator string of the API
    private String getOp(FilterOperator filterOperator){
        String op;
        switch (filterOperator ){
            case  eq:
                op = "=";
                break;
            case  lt:
                op = "<";
                break;
            case  gt:
                op = ">";
                break;
            case  in:
                op = "in";
                break;
            case  ge:
                op =">=";
                break;
            case  le:
                op = "<=";
                break;
            case  ne:
                op = "!=";
                break;
            case  like:
                op = "like";
                break;
            case  arrBeContain:
                op = "[]<@";
                break;
            case  arrContain:
                op = "[]@>";
                break;
            case  geoContain:
                op = "ST_Contains";
                break;
            case  geoIntersect:
                op= "ST_Intersects";
                break;
            case  jsonEqu:
                op = "Json_Text_Equ";
                break;
            case  jsonLike:
                op = "Json_Text_Like";
                break;
            // Every current FilterOperator constant has a case above. A Filter whose op is null
            // throws NullPointerException at the switch rather than reaching this branch.
            default:
                op = null;
        }
        return op;
    }

    public String toSql() {
        String sql = "";

        return sql;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagesize(int pagesize) {
        this.pageSize =pagesize;
    }
}
