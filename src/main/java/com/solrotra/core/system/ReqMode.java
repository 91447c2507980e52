package com.solrotra.core.system;

/**
 * CreateTask sends requests only in Internet mode; Local returns NOT_SUPPORT_REQ_MODE.
 */
public enum ReqMode {
    Internet,//联网模式
    Local//本地存储模式
}
