/*
 * Maps each kind of element that can be created to the server path of its insert call and to the
 * matching ElementType. Each constant fixes both values in its constructor. The IApiType getters
 * only read them back, so a caller can take a request path from getApi and a result kind from
 * getElementType.
 */
package com.solrotra.core.task;

import com.solrotra.core.data.core.ElementType;

public enum CreateType implements IApiType {


    /**
     * Constant names match ElementType names one to one, so MarkerFeature pairs with
     * ElementType.MarkerFeature; renaming one side leaves the other unchanged.
     */
    MarkerFeature("/rpc/solrotraOrgFencePointInsert", ElementType.MarkerFeature),
    MarkerSet("/rpc/solrotraOrgFencePointTypeInsert", ElementType.MarkerSet),
    LineSet("/rpc/solrotraOrgFenceLineTypeInsert", ElementType.LineSet),
    LineFeature("/rpc/solrotraOrgFenceLineInsert", ElementType.LineFeature),
    AreaSet("/rpc/solrotraOrgFenceTypeInsert", ElementType.AreaSet),
    AreaFeature("/rpc/solrotraOrgFenceInsert", ElementType.AreaFeature),
    MemberRole("/rpc/solrotraOrgMemberTypeInsert", ElementType.MemberRole),
    TaskSet("/rpc/solrotraOrgTaskTypeInsert", ElementType.TaskSet),
    TaskFeature("/rpc/solrotraOrgTaskInsert", ElementType.TaskFeature),
    EventSet("/rpc/solrotraOrgEventTypeInsert", ElementType.EventSet),
    EventFeature("/rpc/solrotraOrgEventReportInsert", ElementType.EventFeature),
    DeviceSet("/rpc/solrotraOrgEquipmentTypeInsert", ElementType.DeviceSet),
    DeviceFeature("/rpc/solrotraOrgEquipmentInsert", ElementType.DeviceFeature),
    Group("/rpc/solrotraOrgGroupInsert", ElementType.Group),
    Map("/rpc/solrotraOrgLayerGroupInsert", ElementType.Map),
    Layer("/rpc/solrotraOrgLayerInsert", ElementType.Layer),
    Application("/rpc/solrotraOrgAppInsert", ElementType.Application),
    FenceEvent("/rpc/solrotraOrgFenceEventInsert", ElementType.FenceEvent);
    String api;
    ElementType elementType;

    CreateType(String api, ElementType type) {
        this.api = api;
        this.elementType = type;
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
