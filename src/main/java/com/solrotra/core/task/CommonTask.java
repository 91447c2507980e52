/*
 * Sends one POST for each CommonType and turns the JSON reply into the result the caller's
 * callback expects. Each public excute overload converts its QueryParam or UpdateParam to JSON and
 * hands it to the private excute. That method builds the URL from the shared HttpConfig, posts
 * through OkHttpHelper and, inside onHttpSuccess, switches on commonType to pick one handler. The
 * handlers are of three kinds: Init builds an Organization; the query handlers map each data item
 * to a domain object and wrap the list with pageInfo in a QueryResult; the update handlers report
 * only success or the server's error. The callbacks are raw CsCallback, so each handler alone
 * decides what type of result the caller receives.
 */
package com.solrotra.core.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.http.okhttp.OkHttpHelper;
import com.solrotra.core.base.http.okhttp.RequestBuilder;
import com.solrotra.core.base.log.LogUtil;
import com.solrotra.core.base.log.TAG;
import com.solrotra.core.data.account.AccountObjCreator;
import com.solrotra.core.data.account.Organization;
import com.solrotra.core.data.base.BaseObjCreator;
import com.solrotra.core.data.base.Icon;
import com.solrotra.core.data.base.IconSet;
import com.solrotra.core.data.base.MonitorConfig;
import com.solrotra.core.data.base.MonitorReport;
import com.solrotra.core.system.Solrotra;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.system.error.ErrorMessageFacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用请求体处理,耦合性强
 */
public class CommonTask {

    /**
     * Entry point for queries; QueryParam.toHttpJson supplies the request body.
     */
    public void excute(CommonType commonType, QueryParam queryParam, CsCallback callback) {
        excute(commonType, queryParam.toHttpJson(), callback);
    }
    /**
     * URL rule: QueryMonitorReport's api has no leading slash and lives outside /api/v2, so it is
     * joined to the base with "/". Every other type is appended after "/api/v2", since those apis
     * start with "/". For example, Init gives <https base>/api/v2/rpc/solrotraOrgDataInit.
     */
    private void excute(CommonType commonType, JSONObject jsonParam, CsCallback callback) {
        String url = null;
        String api = commonType.getApi();
        if (commonType.equals(CommonType.QueryMonitorReport)) {
            url = Solrotra.getReqConfig().httpConfig.toHttpsUrl() + "/" + api;
        } else {
            url = Solrotra.getReqConfig().httpConfig.toHttpsUrl() + "/api/v2" + api;
        }

        // The anonymous callback captures commonType and callback, so the handler is chosen only
        // when the reply body arrives.
        OkHttpHelper.getInstance().post(RequestBuilder.postJson(url, jsonParam.toJSONString()), new SuccessHttpCallback(callback) {
            @Override
            public void onHttpSuccess(String responseBody) {
                switch (commonType) {
                    case Init:
                        handleResOfInit(responseBody, callback);
                        break;

                    case QueryMonitorReport:
                        handleResOfQueryMonitorReport(responseBody, callback);
                        break;

                    case QuerySupplyMonitorValue:
                        handleSupplyMonitorValue(responseBody, callback);
                        break;

                    // Unlike the membership and layer types, RealloctRole does not check the
                    // reply's success flag.
                    case RealloctRole:
                        handleRealloctRole(responseBody, callback);
                        break;
                    // AlloctGroup shares the generic success-flag handler with the layer types
                    // below.
                    case AlloctGroup:
                        handlerNullData(responseBody, callback);
                        break;
                    case QueryIcon:
                        handleQueryIcon(responseBody, callback);
                        break;
                    case QueryIconSet:
                        handleQueryIconSet(responseBody, callback);
                        break;
                    case MemberJoinGroup:
                        handleMemberJoinGroup(responseBody, callback);
                        break;
                    case MemberLeaveGroup:
                        handleMemberLeaveGroup(responseBody, callback);
                        break;
                    case MemberBindDevice:
                        handleBindDevice(responseBody, callback);
                        break;
                    case MemberUnbindDevice:
                        handleUnbindDevice(responseBody, callback);
                        break;
                    case GroupLeader:
                        handleGroupLeader(responseBody, callback);
                        break;

                    // These layer operations return no data, so the caller gets only success or
                    // the server's code and message.
                    case MapAssociateLayer:
                    case MapCancleAssociateLayer:
                    case MapUpdateAssociateLayer:
                    case SortLayers:
                        handlerNullData(responseBody, callback);
                        break;
                    // A new CommonType needs a case above; otherwise its request is still posted,
                    // but the reply ends here with UNDEFINE_TASK_TYPE.
                    default:
                        callback.onFailure(ErrorMessageFacts.unDefineTaskType());
                }
            }
        });
    }

    /**
     * Entry point for updates; it uses the same URL and dispatch as the query overload, with
     * UpdateParam.toHttpJson as the body.
     */
    public void excute(CommonType commonType, UpdateParam editParam, CsCallback callback) {
        excute(commonType, editParam.toHttpJson(), callback);
    }

    /**
     * 处理初始化的响应
     */
    private void handleResOfInit(String responseBody, CsCallback callback) {
        // joData stays null unless both the body and its data field parse, and the null check
        // below turns that into ANALYSIS_DATA_EXCEPTION.
        JSONObject joData = null;
        try {
            HttpSuccessBean httpSuccessBean = new HttpSuccessBean(responseBody);
            joData = JSON.parseObject(httpSuccessBean.getData());
        } catch (Exception e) {
            // Any exception here is only logged; the caller learns of it through the null check
            // that follows, not through this message.
            LogUtil.e(TAG.BASE, "消息请求体返回异常:" + e.getMessage());
            e.printStackTrace();
        }

        if (joData == null) {
            callback.onFailure(ErrorMessageFacts.analyzeHttpResException());
            return;
        }
        Organization organization = null;
        try {
            // buildOrgFromInit reports bad content through a CsException, and its ErrorMessage is
            // passed on unchanged.
            organization = AccountObjCreator.buildOrgFromInit(joData);
        } catch (CsException exception) {
            callback.onFailure(exception.getErrorMessage());
            return;
        }

        // Solrotra.initialize depends on this Organization being the success value it stores.
        callback.onSuccess(organization);
    }

    /**
     * 处理查询监测数据的响应
     */
    private void handleResOfQueryMonitorReport(String responseBody, CsCallback callback) {

        // HttpQueryData is built outside the try, so only a CsException from item conversion is
        // caught here; anything thrown while parsing the body leaves onHttpSuccess.
        HttpQueryData httpQueryData = new HttpQueryData(responseBody);

        try {
            List<MonitorReport> monitorReports = null;
            // Missing or empty data gives a QueryResult holding a null list, not an empty one, so
            // callers must handle null.
            if (httpQueryData.data != null && httpQueryData.data.size() > 0) {

                monitorReports = new ArrayList<>();
                // json转MonitorReport
                for (int i = 0; i < httpQueryData.data.size(); i++) {
                    // One failing item aborts the whole result: the catch reports that item's
                    // error and no partial list is delivered.
                    MonitorReport monitorReport = BaseObjCreator.createMonitorReport(httpQueryData.data.getJSONObject(i));
                    monitorReports.add(monitorReport);
                }

            }
            // pageInfo is passed through unchanged from the response, even when the list is null.
            QueryResult queryResult = new QueryResult(monitorReports, httpQueryData.pageInfo);
            callback.onSuccess(queryResult);
        } catch (CsException e) {
            callback.onFailure(e.getErrorMessage());
            e.printStackTrace();
        }

    }

    /**
     * 处理查询监测项配置的响应
     */
    private void handleSupplyMonitorValue(String responseBody, CsCallback callback) {
        // Same shape as the monitor-report handler, except that each item is mapped with
        // createMonitorConfig.
        HttpQueryData httpQueryData = new HttpQueryData(responseBody);

        try {
            List<MonitorConfig> monitorConfigs = null;
            if (httpQueryData.data != null && httpQueryData.data.size() > 0) {
                monitorConfigs = new ArrayList<>();
                JSONArray jsonArray = httpQueryData.data;

                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MonitorConfig monitorConfig = BaseObjCreator.createMonitorConfig(jsonObject);
                    monitorConfigs.add(monitorConfig);
                }

            }
            QueryResult queryResult = new QueryResult(monitorConfigs, httpQueryData.pageInfo);
            callback.onSuccess(queryResult);
        } catch (CsException e) {
            callback.onFailure(e.getErrorMessage());
            e.printStackTrace();
        }

    }

    /**
     * responseBody is not read, so any reply that reaches onHttpSuccess ends in onSuccess(null).
     */
    private void handleRealloctRole(String responseBody, CsCallback callback) {
        // 如果成功，没有数据返回
        callback.onSuccess(null);
    }

    /**
     * Icons are converted one by one with createIcon, following the same null-list and
     * stop-at-first-error rules as the other query handlers.
     */
    private void handleQueryIcon(String responseBody, CsCallback callback) {
        HttpQueryData httpQueryData = new HttpQueryData(responseBody);

        try {
            List<Icon> icons = null;
            if (httpQueryData.data != null && httpQueryData.data.size() > 0) {
                icons = new ArrayList<>();
                // json转Icon
                for (int i = 0; i < httpQueryData.data.size(); i++) {
                    Icon icon = BaseObjCreator.createIcon(httpQueryData.data.getJSONObject(i));
                    icons.add(icon);
                }

            }
            QueryResult queryResult = new QueryResult(icons, httpQueryData.pageInfo);
            callback.onSuccess(queryResult);
        } catch (CsException e) {
            callback.onFailure(e.getErrorMessage());
            e.printStackTrace();
        }
    }

    /**
     * Serves Solrotra.queryIconSet: each item becomes an IconSet through createIconSet, so the
     * caller receives a QueryResult of IconSet.
     */
    private void handleQueryIconSet(String responseBody, CsCallback callback) {
        HttpQueryData httpQueryData = new HttpQueryData(responseBody);
        try {
            List<IconSet> iconSets = null;
            if (httpQueryData.data != null && httpQueryData.data.size() > 0) {
                iconSets = new ArrayList<>();
                for (int i = 0; i < httpQueryData.data.size(); i++) {
                    IconSet iconSet = BaseObjCreator.createIconSet(httpQueryData.data.getJSONObject(i));
                    iconSets.add(iconSet);
                }

            }
            QueryResult queryResult = new QueryResult(iconSets, httpQueryData.pageInfo);
            callback.onSuccess(queryResult);
        } catch (CsException e) {
            callback.onFailure(e.getErrorMessage());
            e.printStackTrace();
        }

    }

    /**
     * This handler and the bind, unbind and leader handlers below follow one rule: isSuccess leads
     * to onSuccess(null); otherwise the server's code and message go to onFailure.
     */
    private void handleMemberJoinGroup(String responseBody, CsCallback callback) {
        HttpSuccessBean httpSuccessBean = new HttpSuccessBean(responseBody);
        if (httpSuccessBean.isSuccess()) {
            callback.onSuccess(null);
        } else {
            callback.onFailure(ErrorMessageFacts.errorFromHttpResponse(httpSuccessBean));
        }
    }

    private void handleMemberLeaveGroup(String responseBody, CsCallback callback) {
        HttpSuccessBean httpSuccessBean = new HttpSuccessBean(responseBody);
        if (httpSuccessBean.isSuccess()) {
            callback.onSuccess(null);
        } else {
            callback.onFailure(ErrorMessageFacts.errorFromHttpResponse(httpSuccessBean));
        }
    }

    private void handleBindDevice(String responseBody, CsCallback callback) {
        HttpSuccessBean httpSuccessBean = new HttpSuccessBean(responseBody);
        if (httpSuccessBean.isSuccess()) {
            callback.onSuccess(null);
        } else {
            callback.onFailure(ErrorMessageFacts.errorFromHttpResponse(httpSuccessBean));
        }
    }

    private void handleUnbindDevice(String responseBody, CsCallback callback) {
        HttpSuccessBean httpSuccessBean = new HttpSuccessBean(responseBody);
        if (httpSuccessBean.isSuccess()) {
            callback.onSuccess(null);
        } else {
            callback.onFailure(ErrorMessageFacts.errorFromHttpResponse(httpSuccessBean));
        }
    }

    private void handleGroupLeader(String responseBody, CsCallback callback) {
        HttpSuccessBean httpSuccessBean = new HttpSuccessBean(responseBody);
        if (httpSuccessBean.isSuccess()) {
            callback.onSuccess(null);
        } else {
            callback.onFailure(ErrorMessageFacts.errorFromHttpResponse(httpSuccessBean));
        }
    }

    /**
     * Generic handler for replies that carry no data, shared by AlloctGroup and the four layer
     * types.
     */
    private void handlerNullData(String responseBody, CsCallback callback) {
        HttpSuccessBean httpSuccessBean = new HttpSuccessBean(responseBody);
        if (httpSuccessBean.isSuccess()) {
            callback.onSuccess(null);
        } else {
            callback.onFailure(ErrorMessageFacts.errorFromHttpResponse(httpSuccessBean));
        }
    }
}
