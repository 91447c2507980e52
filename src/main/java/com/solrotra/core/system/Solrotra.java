/*
 * Static entry point that holds the shared token, request Config and Organization. initialize
 * stores the key as the token and then runs the Init common task. On success it sets organization
 * and then calls the caller's callback with null; on failure it passes the error on. saveConfig
 * replaces the Config that getReqConfig returns, and the task classes read that Config when they
 * build URLs, so it should be set before any request is sent.
 */
package com.solrotra.core.system;

import com.solrotra.core.data.account.Organization;
import com.solrotra.core.data.base.IconSet;
import com.solrotra.core.system.error.ErrorMessage;
import com.solrotra.core.task.CommonTask;
import com.solrotra.core.task.CommonType;
import com.solrotra.core.task.CsCallback;
import com.solrotra.core.task.QueryParam;
import com.solrotra.core.task.QueryResult;
import com.solrotra.core.task.UpdateParam;

public class Solrotra {
    private static String token;
    private static Config config = new Config();
    public static Organization organization;//初始化成功后就有值

    public static String getToken() {
        return token;
    }

    public static void initialize(String requstKey, CsCallback<Void> callback) {
        // The token is stored before Init runs, so getToken returns the new key even if Init later
        // fails.
        token = requstKey;

        UpdateParam editParam = new UpdateParam();
        new CommonTask().excute(CommonType.Init, editParam, new CsCallback<Organization>() {

            @Override
            public void onSuccess(Organization object) {
                // organization is set before the caller is notified, so the caller can read it
                // inside onSuccess.
                organization = object;
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(ErrorMessage errorMessage) {
                callback.onFailure(errorMessage);
            }
        });
    }

    public static void saveConfig(Config reqConfig) {
        config = reqConfig;
    }

    public static Config getReqConfig() {
        return config;
    }

    /**
     * 查询图标集
     */
    public static void queryIconSet(CsCallback<QueryResult<IconSet>> callback) {
        CommonType commonType = CommonType.QueryIconSet;
        // A freshly built QueryParam is sent, so no filter is set here.
        QueryParam queryParam = new QueryParam();
        new CommonTask().excute(commonType, queryParam, callback);
    }
}
