/*
 * Turns a query response body into page information and a JSON array of rows. The body may be a
 * JSON object or an array whose first object is used. init then copies currPage, pageSize,
 * totalCount and totalPage into a new PageInfo and takes the data array.
 */
package com.solrotra.core.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;

public class HttpQueryData {

    public PageInfo pageInfo;
    public JSONArray data;
    HttpQueryData(String httpQueryResponseBody){
        JSONObject jsObj;
        // Only text that, once trimmed, starts with [ and ends with ] is parsed as an array, so
        // "[{...}]" reads its first element; anything else goes to parseObject.
        if(httpQueryResponseBody.trim().startsWith("[")&& httpQueryResponseBody.trim().endsWith("]")){
            JSONArray jsArr = JSON.parseArray(httpQueryResponseBody);
            jsObj = jsArr.getJSONObject(0);
        }else{
            jsObj = JSON.parseObject(httpQueryResponseBody);
        }
        init(jsObj);
    }
    private void init(JSONObject jsonObject){

        // currPage lands in pageNo, matching the key under which QueryParam sends the page.
        PageInfo pageInfo = new PageInfo();
        pageInfo.pageNo= FastJsonUtil.getInteger(jsonObject, "currPage");
        pageInfo.pageSize= FastJsonUtil.getInteger(jsonObject, "pageSize");
        pageInfo.totalCount= FastJsonUtil.getInteger(jsonObject, "totalCount");
        pageInfo.totalPage= FastJsonUtil.getInteger(jsonObject, "totalPage");
        this.pageInfo = pageInfo;
        data = FastJsonUtil.getJSONArray(jsonObject, "data");
    }

}
