/*
 * Maps each element kind that can be queried to its server view path and to the ElementType that
 * ElementCreator builds from the returned rows. QueryTask reads both values: the path for the URL
 * and the type for building results.
 */
package com.solrotra.core.task;

import com.solrotra.core.data.core.ElementType;

public enum QueryType implements IApiType{
    EventFeature("/rpc/view_org_event_report", ElementType.EventFeature),
    MarkerFeature("/rpc/view_org_fence_point", ElementType.MarkerFeature),
    LineFeature("/rpc/view_org_fence_line", ElementType.LineFeature),
    AreaFeature("/rpc/view_org_fence", ElementType.AreaFeature),
    TaskFeature("/rpc/view_org_task", ElementType.TaskFeature),
    /**
     * TaskGraph exists only for queries; neither CreateType nor DeleteType has it.
     */
    TaskGraph("/rpc/view_org_task_geom", ElementType.TaskGraph),
    DeviceFeature("/rpc/view_org_equipment", ElementType.DeviceFeature),
    MemberFeature("/rpc/view_org_user", ElementType.MemberFeature),
    Layer("/rpc/view_org_layer_basic", ElementType.Layer),
    FenceEvent("/rpc/view_org_fence_event", ElementType.FenceEvent),
    Application("/rpc/view_org_app_basic", ElementType.Application);

    String api;
    ElementType elementType;

    QueryType(String api,ElementType type){
        this.api=api;
        this.elementType=type;
    }
    @Override
    public String getApi() {
        return api;
    }

    @Override
    public ElementType getElementType() {
        return elementType;
    }
}
