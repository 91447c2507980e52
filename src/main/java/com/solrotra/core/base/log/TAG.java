/*
 * Log tag constants; every push tag starts with solrotra.push, so filtering on that prefix catches
 * all three.
 */
package com.solrotra.core.base.log;

public class TAG {
    public static final String BASE = "solrotra";
    public static final String PUSH = "solrotra.push";    //用来打印推送的log
    public static final String PUSH_LOAD_CLIENT = "solrotra.push.loadClient";    //用来打印推送的log(加载mqtt client部分的log)
    public static final String PUSH_ACTION = "solrotra.push.action"; //用来接收推送的action
}
