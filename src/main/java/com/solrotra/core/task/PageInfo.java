package com.solrotra.core.task;

/**
 * Paging numbers of one query answer.
 */
public class PageInfo {
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public int totalPage;
}
