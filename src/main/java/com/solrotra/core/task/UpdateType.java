/*
 * Links each updatable element kind to its update RPC path and to the ElementType that UpdateTask
 * uses to build the element it returns.
 */
package com.solrotra.core.task;

import com.solrotra.core.data.core.ElementType;

public enum UpdateType implements IApiType {

    /**
     * Constant names do not always match their path: MarkerFeature uses a fence point path, Device
     * kinds use equipment paths and Map uses a layer group path.
     */
    MarkerFeature("/rpc/solrotraOrgFencePointUpdate", ElementType.MarkerFeature),
    MarkerSet("/rpc/solrotraOrgFencePointTypeUpdate", ElementType.MarkerSet),
    LineSet("/rpc/solrotraOrgFenceLineTypeUpdate", ElementType.LineSet),
    LineFeature("/rpc/solrotraOrgFenceLineUpdate", ElementType.LineFeature),
    AreaSet("/rpc/solrotraOrgFenceTypeUpdate", ElementType.AreaSet),
    AreaFeature("/rpc/solrotraOrgFenceUpdate", ElementType.AreaFeature),
    MemberRole("/rpc/solrotraOrgMemberTypeUpdate", ElementType.MemberRole),
    TaskSet("/rpc/solrotraOrgTaskTypeUpdate", ElementType.TaskSet),
    TaskFeature("/rpc/solrotraOrgTaskUpdate", ElementType.TaskFeature),
    EventSet("/rpc/solrotraOrgEventTypeUpdate", ElementType.EventSet),
    EventFeature("/rpc/solrotraOrgEventReportUpdate", ElementType.EventFeature),
    DeviceSet("/rpc/solrotraOrgEquipmentTypeUpdate", ElementType.DeviceSet),
    DeviceFeature("/rpc/solrotraOrgEquipmentUpdate", ElementType.DeviceFeature),
    Group("/rpc/solrotraOrgGroupUpdate", ElementType.Group),
    Map("/rpc/solrotraOrgLayerGroupUpdate", ElementType.Map),
    Layer("/rpc/solrotraOrgLayerUpdate", ElementType.Layer),
    Application("/rpc/solrotraOrgAppUpdate", ElementType.Application),
    FenceEvent("/rpc/solrotraOrgFenceEventUpdate", ElementType.FenceEvent);

    /**
     * The path is relative; UpdateTask puts the HTTPS base and "/api/v2" before it, so TaskFeature
     * gives base + "/api/v2/rpc/solrotraOrgTaskUpdate".
     */
    String api;
    ElementType elementType;

    UpdateType(String api, ElementType elementType) {
        this.api = api;
        this.elementType = elementType;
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
