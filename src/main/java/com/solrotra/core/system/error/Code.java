/*
 * Integer error codes grouped by module: core 0–11, project and login 16–20, push 32–40, chat 49,
 * dynamic message 64 and element codes 2455–2457. ErrorMessageFacts pairs these codes with message
 * texts and the task classes pass them to their callbacks.
 */
package com.solrotra.core.system.error;

public class Code {

    //Core模块
    public static final int SUCCESS = 0;//成功
    public static final int RESPONSE_PARSE_EXCEPTION = 1;//到错误解析异常
    public static final int ANALYSIS_DATA_EXCEPTION = 2;//到Data解析出错
    public static final int ANALYSIS_ERROR_PARAM = 3;//参数错误
    public static final int REQUEST_EXCEPTION = 4;//请求错误
    /**
     * Code 5 is also used for an undefined align type, so the number alone does not tell the two
     * cases apart; only the message text does.
     */
    public static final int UNDEFINE_ELEMENT_TYPE = 5;//未定义元素对象类型
    public static final int UNDEFINE_TASK_TYPE = 6;//未定义任务类型
    public static final int UNDEFINE_GEOMETRY_TYPE = 7;//未定义几何类型
    public static final int UNDEFINE_FENCE_TRIGGER_TYPE = 8;//未知围栏触发类型
    /**
     * Used by unDefineTaskExecuteState, whose message also carries the raw state value it could
     * not map.
     */
    public static final int UNDEFINE_FENCE_TASK_EXECUTE_STATES = 9;//未知任务执行状态
    /**
     * Used by nullValue, whose message ends with the name of the missing value.
     */
    public static final int NULL_DATA_EXCEPTION = 10;//数据为空
    public static final int UNDEFINE_MAP_FENCE_CLASS = 11;//未定义的FenceClass

    //项目参数
    public static final int LOGIN_EXCEPTION_NULL_TOKEN = 16;//登录错误,token为null或''
    public static final int LOGIN_EXCEPTION_NONE_ORG = 17;//登录错误,所携带的token没能找到对应的OrgId
    public static final int QUERY_APPVERSON_NULL = 18;
    public static final int AUTO_LOGIN_FAIL = 19;//自动登录失败
    /**
     * Returned when the request mode is not Internet, for example by CreateTask in Local mode, and
     * in that case no request is sent.
     */
    public static final int NOT_SUPPORT_REQ_MODE = 20;//不支持的请求模式


    //推送模块
    public static final int PUSH_EXCEPTION_INIT_UNKNOW = 32;//初始化异常，未知异常
    public static final int PUSH_EXCEPTION_LOGOUT = 33;//未登录
    public static final int PUSH_EXCEPTION_NULL_SERVERR_INFO = 34;//初始化异常，服务器信息为空
    public static final int CONECTION_EXCEPTION_NULL_CLIENT = 35;//连接异常异常，对象为空
    public static final int CONECTION_EXCEPTION_MQTT_EXCEPTION = 36;//连接异常异常，MqttException
    public static final int PUSH_ACTION_EXCEPTION_NULL_CLIENT = 37;//MQTT为空
    public static final int PUSH_ACTION_EXCEPTION_DISCONNECT = 38;//与服务器连接断开
    public static final int PUSH_ACTION_EXCEPTION_UNDEFINE_EXCEPTION = 39;//未定义的异常
    public static final int PUSH_ACTION_EXCEPTION_UNKNOW_TOPICTYPE = 40;//未知的topicType


    //Chat模块
    public static final int CHAT_EXCEPTION_UNKNOW_CONVERSATION_TYPE = 49;//未知的会话类型


    //DynamicMessage
    public static final int ERROR_IMAGE_TYPE = 64;//错误的图片类型


    //元素错误
    public static final int NULL_GEOMETRY = 2455;
    /**
     * NULL_GEOMETRY, NULL_STYLE and NULL_ICON_ID run in sequence from 2455 to 2457, well apart
     * from the small module ranges above, so a new element code should follow 2457.
     */
    public static final int NULL_STYLE = 2456;

    /**
     * 未选择图标
     */
    public static final int NULL_ICON_ID = 2457;
}
