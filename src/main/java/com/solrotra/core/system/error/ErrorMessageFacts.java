/*
 * Factory for ErrorMessage values that the task classes hand to callback.onFailure. Most methods
 * pair a Code constant with a fixed Chinese text, and some append the value that could not be
 * handled. The two errorFromHttpResponse overloads are the exception: they copy the server's own
 * code and message instead of a local Code.
 */
package com.solrotra.core.system.error;

import com.solrotra.core.data.core.ElementType;
import com.solrotra.core.task.HttpFailBean;
import com.solrotra.core.task.HttpSuccessBean;

public class ErrorMessageFacts {

    public static ErrorMessage analyzeHttpResException() {
        return new ErrorMessage(Code.ANALYSIS_DATA_EXCEPTION, "Http响应数据解析异常");
    }

    public static ErrorMessage unDefineTaskType() {
        return new ErrorMessage(Code.UNDEFINE_TASK_TYPE, "无法处理的TaskType");

    }

    /**
     * The code here is whatever the server sent, not a Code constant, so it can share a number
     * with a local code.
     */
    public static ErrorMessage errorFromHttpResponse(HttpSuccessBean httpSuccessBean) {
        return new ErrorMessage(httpSuccessBean.getCode(), httpSuccessBean.getMsg());
    }

    /**
     * HttpFailBean exposes its text through getMessage, while HttpSuccessBean uses getMsg.
     */
    public static ErrorMessage errorFromHttpResponse(HttpFailBean httpFailBean) {
        return new ErrorMessage(httpFailBean.getCode(), httpFailBean.getMessage());
    }

    public static ErrorMessage notSupportedReqMode() {
        return new ErrorMessage(Code.NOT_SUPPORT_REQ_MODE, "不支持的请求模式");
    }

    /**
     * elementType.name() is called directly, so a null type throws a NullPointerException instead
     * of producing a message.
     */
    public static ErrorMessage unDefineElementType(ElementType elementType) {
        return new ErrorMessage(Code.UNDEFINE_ELEMENT_TYPE, "构建元素失败：未定义的元素类型 " + elementType.name());
    }

    public static ErrorMessage requestException() {
        return new ErrorMessage(Code.REQUEST_EXCEPTION, "请求时发生了错误");
    }

    public static ErrorMessage unDefineGeometryType() {
        return new ErrorMessage(Code.UNDEFINE_GEOMETRY_TYPE, "未定义的GeometryType");
    }

    /**
     * Same code as the overload above, with the raw JSON type string appended after "jsonType:".
     */
    public static ErrorMessage unDefineGeometryType(String type) {
        return new ErrorMessage(Code.UNDEFINE_GEOMETRY_TYPE, "未定义的GeometryType,jsonType:" + type);
    }

    public static ErrorMessage nullIconId() {
        return new ErrorMessage(Code.NULL_ICON_ID, "iconId为null");
    }

    public static ErrorMessage nullStyle() {
        return new ErrorMessage(Code.NULL_STYLE, "style为null");
    }

    public static ErrorMessage nullGeometry() {
        return new ErrorMessage(Code.NULL_GEOMETRY, "Geometry为null");
    }

    public static ErrorMessage unDefineFenceTriggerType(int value) {
        return new ErrorMessage(Code.UNDEFINE_FENCE_TRIGGER_TYPE, "未定义的围栏触发类型。value:" + value);
    }
    public static ErrorMessage unDefineMapFenceClass() {
        return new ErrorMessage(Code.UNDEFINE_MAP_FENCE_CLASS, "未定义的地图要素类。");
    }

    public static ErrorMessage unDefineTaskExecuteState(int value) {
        return new ErrorMessage(Code.UNDEFINE_FENCE_TASK_EXECUTE_STATES, "未定义的任务执行状态。value:" + value);
    }

    /**
     * valueName is joined directly after the fixed prefix with no space; for example,
     * nullValue("style") gives a text ending in "style".
     */
    public static ErrorMessage nullValue(String valueName) {
        return new ErrorMessage(Code.NULL_DATA_EXCEPTION, "空的"+valueName);
    }

    public static ErrorMessage errorImageType() {
        return new ErrorMessage(Code.ERROR_IMAGE_TYPE, "错误的图片类型");
    }

    /**
     * Reuses UNDEFINE_ELEMENT_TYPE, so only this text marks the error as an undefined AlignType.
     */
    public static ErrorMessage unDefineAlignType() {
        return new ErrorMessage(Code.UNDEFINE_ELEMENT_TYPE, "未定义的AlignType");
    }
}
