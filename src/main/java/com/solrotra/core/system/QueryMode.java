package com.solrotra.core.system;

/**
 * QueryConfig pairs All with defaultPagesize 0, meaning no paging.
 */
public enum QueryMode {
    Page,//分页
    All//不分页
}
