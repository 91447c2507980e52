// Stand-in for the product's backend (tests and the README example only); not the real server.
package com.solrotra.standin;

/**
 * The stand-in's tables. {@code rpc} is the middle of {@code solrotraOrg<rpc>Insert|Update|Delete},
 * {@code view} the {@code view_…} that lists the rows, {@code shape} the default style a row gets
 * when none is sent, {@code set} the kind whose row a feature's {@code type} names, and
 * {@code init} the Init list the rows go to.
 */
enum Kind {
    MARKER_SET("FencePointType", null, "point", null, "_marker_sets"),
    LINE_SET("FenceLineType", null, "line", null, "_line_sets"),
    AREA_SET("FenceType", null, "area", null, "_area_sets"),
    EVENT_SET("EventType", null, "point", null, "_event_sets"),
    TASK_SET("TaskType", null, null, null, "_task_sets"),
    DEVICE_SET("EquipmentType", null, "point", null, "_device_sets"),
    MEMBER_ROLE("MemberType", null, null, null, "_member_roles"),
    GROUP("Group", null, null, null, "_groups"),
    MAP("LayerGroup", null, null, null, "_maps"),
    APP("App", "view_org_app_basic", null, null, "_apps"),
    MARKER("FencePoint", "view_org_fence_point", "point", MARKER_SET, null),
    LINE("FenceLine", "view_org_fence_line", "line", LINE_SET, null),
    AREA("Fence", "view_org_fence", "area", AREA_SET, null),
    EVENT("EventReport", "view_org_event_report", "point", EVENT_SET, null),
    TASK("Task", "view_org_task", null, TASK_SET, null),
    DEVICE("Equipment", "view_org_equipment", "point", DEVICE_SET, null),
    MEMBER(null, "view_org_user", null, MEMBER_ROLE, null),
    LAYER("Layer", "view_org_layer_basic", null, null, null),
    FENCE_EVENT("FenceEvent", "view_org_fence_event", null, null, null),
    TASK_GEOM(null, "view_org_task_geom", null, null, null),
    ICON(null, "view_icon", null, null, null),
    ICON_SET(null, "view_icon_type", null, null, null),
    MONITOR_CONFIG(null, "view_equipment_type_monitors", null, null, null),
    MONITOR_REPORT(null, null, null, null, null);

    final String rpc;
    final String view;
    final String shape;
    final Kind set;
    final String init;

    Kind(String rpc, String view, String shape, Kind set, String init) {
        this.rpc = rpc;
        this.view = view;
        this.shape = shape;
        this.set = set;
        this.init = init;
    }

    static Kind byRpc(String rpc) {
        for (Kind k : values()) {
            if (rpc.equals(k.rpc)) return k;
        }
        return null;
    }

    static Kind byView(String view) {
        for (Kind k : values()) {
            if (view.equals(k.view)) return k;
        }
        return null;
    }
}
