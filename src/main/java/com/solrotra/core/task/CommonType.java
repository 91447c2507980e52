/*
 * Maps each common request to the API path that CommonTask appends to the HTTPS base. Every path
 * except QueryMonitorReport's starts with "/" and is placed under /api/v2. The QueryMonitorReport
 * path has no leading slash and is joined straight after the base with "/".
 */
package com.solrotra.core.task;

public enum CommonType {
    Init("/rpc/solrotraOrgDataInit"),

    /**
     * Adding a leading slash here would give a double slash, because CommonTask already inserts
     * "/" for this type only.
     */
    QueryMonitorReport("solrotra/api/equipment/data/object/list"),
    QuerySupplyMonitorValue("/rpc/view_equipment_type_monitors"),

    //分配用户角色
    RealloctRole("/rpc/solrotraOrgMembersTypeUpdate"),

    /**
     * 分配用户组别
     */
    AlloctGroup("/rpc/solrotraOrgGroupMembersUpdate"),

    QueryIcon("/rpc/view_icon"),

    QueryIconSet("/rpc/view_icon_type"),

    MemberJoinGroup("/rpc/solrotraOrgMemberInsert"),

    MemberLeaveGroup("/rpc/solrotraOrgMemberDelete"),

    GroupLeader("/rpc/solrotraOrgGroupMemberUpdate"),

    MemberBindDevice("/rpc/solrotraOrgEquipmentBind"),

    MemberUnbindDevice("/rpc/solrotraOrgEquipmentUnbind"),

    MapAssociateLayer("/rpc/solrotraOrgLayerGroupRelationInsert"),

    MapUpdateAssociateLayer("/rpc/solrotraOrgLayerGroupRelationUpdate"),

    MapCancleAssociateLayer("/rpc/solrotraOrgLayerGroupRelationDelete"),

    SortLayers("/rpc/solrotraOrgLayerOrderUpdate");

    String api;

    CommonType(String api) {
        this.api = api;
    }

    public String getApi() {
        return api;
    }

}
