/*
 * Paging settings for queries; because mode starts as All, the constructor always leaves
 * defaultPagesize at 0, which means no paging.
 */
package com.solrotra.core.system;

public class QueryConfig {

    public QueryMode mode = QueryMode.All;
    public int defaultPagesize = 0;//pageSize小于等于0,返回的为所有数据,不分页
    public QueryConfig() {
        if (mode.equals(QueryMode.All)) {
            defaultPagesize = 0;
        }
    }
}
