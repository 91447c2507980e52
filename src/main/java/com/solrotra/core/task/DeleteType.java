/*
 * Maps each kind of element that can be deleted to the server path of its call and to the matching
 * ElementType. DeleteTask reads only getApi, to build the request URL. Unlike CreateType, this
 * list also has MemberFeature, whose path is named as a remove rather than a delete.
 */
package com.solrotra.core.task;

import com.solrotra.core.data.core.ElementType;

public enum DeleteType implements IApiType{

    MarkerFeature("/rpc/solrotraOrgFencePointDelete", ElementType.MarkerFeature),
    MarkerSet("/rpc/solrotraOrgFencePointTypeDelete", ElementType.MarkerSet),
    LineSet("/rpc/solrotraOrgFenceLineTypeDelete", ElementType.LineSet),
    /**
     * MemberFeature has a constant here but none in CreateType, so members can be removed through
     * this list but not created through that one.
     */
    MemberFeature("/rpc/solrotraOrganizationUserRemove", ElementType.MemberFeature),
    LineFeature("/rpc/solrotraOrgFenceLineDelete", ElementType.LineFeature),
    AreaSet("/rpc/solrotraOrgFenceTypeDelete", ElementType.AreaSet),
    AreaFeature("/rpc/solrotraOrgFenceDelete", ElementType.AreaFeature),
    MemberRole("/rpc/solrotraOrgMemberTypeDelete", ElementType.MemberRole),
    TaskSet("/rpc/solrotraOrgTaskTypeDelete", ElementType.TaskSet),
    TaskFeature("/rpc/solrotraOrgTaskDelete", ElementType.TaskFeature),
    EventSet("/rpc/solrotraOrgEventTypeDelete", ElementType.EventSet),
    EventFeature("/rpc/solrotraOrgEventReportDelete", ElementType.EventFeature),
    DeviceSet("/rpc/solrotraOrgEquipmentTypeDelete", ElementType.DeviceSet),
    DeviceFeature("/rpc/solrotraOrgEquipmentDelete", ElementType.DeviceFeature),
    Group("/rpc/solrotraOrgGroupDelete", ElementType.Group),
    Map("/rpc/solrotraOrgLayerGroupDelete", ElementType.Map),
    Layer("/rpc/solrotraOrgLayerDelete", ElementType.Layer),
    Application("/rpc/solrotraOrgAppDelete", ElementType.Application),
    FenceEvent("/rpc/solrotraOrgFenceEventDelete", ElementType.FenceEvent);

    /**
     * Set once per constant by the constructor and read back through the IApiType getters.
     */
    String api;
    ElementType elementType;

    DeleteType(String api, ElementType type){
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
