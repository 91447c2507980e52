/*
 * Pairs one page of built elements with the paging info returned alongside them.
 */
package com.solrotra.core.task;

import java.util.List;

public class QueryResult<T> {
    public List<T> data;
    public PageInfo pageInfo;

    public QueryResult(List<T> data,PageInfo pageInfo){
        this.data=data;
        this.pageInfo = pageInfo;
    }
}
