/*
 * Turns the initial data payload into an Organization. Each underscore-prefixed array is read with
 * FastJsonUtil, handed to ElementCreator.build with the matching ElementType and cast to a typed
 * list. The _org object and the ten lists then go together to the Organization constructor. The
 * lookups swallow their own exceptions, so failures surface from the build calls, the casts or the
 * constructor.
 */
package com.solrotra.core.data.account;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.data.core.Application;
import com.solrotra.core.data.core.AreaSet;
import com.solrotra.core.data.core.DeviceSet;
import com.solrotra.core.data.core.ElementCreator;
import com.solrotra.core.data.core.ElementType;
import com.solrotra.core.data.core.EventSet;
import com.solrotra.core.data.core.Group;
import com.solrotra.core.data.core.LineSet;
import com.solrotra.core.data.core.Map;
import com.solrotra.core.data.core.MarkerSet;
import com.solrotra.core.data.core.MemberRole;
import com.solrotra.core.data.core.TaskSet;
import com.solrotra.core.system.error.CsException;

import java.util.List;

public class AccountObjCreator {


    /**
     * 构建Organization对象
     * @param joData joData
     * @return Organization
     *
     * */
    public static Organization buildOrgFromInit(JSONObject joData) throws CsException {
        // A missing key reaches ElementCreator.build as null, not as an empty array, because
        // FastJsonUtil.getJSONArray only substitutes an empty array when the lookup throws.
        final JSONArray jaGroups        = FastJsonUtil.getJSONArray(joData, "_groups");
        final JSONArray jaMemberRoles   = FastJsonUtil.getJSONArray(joData, "_member_roles");
        final JSONArray jaEventSets     = FastJsonUtil.getJSONArray(joData, "_event_sets");
        final JSONArray jaTaskSets      = FastJsonUtil.getJSONArray(joData, "_task_sets");
        final JSONArray jaAreaSets      = FastJsonUtil.getJSONArray(joData, "_area_sets");
        final JSONArray jaLineSets      = FastJsonUtil.getJSONArray(joData, "_line_sets");
        final JSONArray jaMarkerSets    = FastJsonUtil.getJSONArray(joData, "_marker_sets");
        final JSONArray jaDeviceSets    = FastJsonUtil.getJSONArray(joData, "_device_sets");
        final JSONArray jaMaps          = FastJsonUtil.getJSONArray(joData, "_maps");
        final JSONArray jaApps          = FastJsonUtil.getJSONArray(joData, "_apps");
        // _org is a nested object, not an array, and goes to Organization unconverted.
        final JSONObject joOrg          = FastJsonUtil.getJSONObject(joData, "_org");

        // The casts are unchecked: because of erasure, a list holding other element types passes
        // here and fails only when an element is later read as the expected type.
        final List<MarkerSet> markerSetList = (List<MarkerSet>)ElementCreator.build(ElementType.MarkerSet,jaMarkerSets);
        final List<LineSet> lineSetList = (List<LineSet>)ElementCreator.build(ElementType.LineSet,jaLineSets);
        final List<AreaSet> areaSetList = (List<AreaSet>)ElementCreator.build(ElementType.AreaSet,jaAreaSets);
        final List<EventSet> eventSets = (List<EventSet>)ElementCreator.build(ElementType.EventSet,jaEventSets);
        final List<MemberRole> memberRoles = (List<MemberRole>)ElementCreator.build(ElementType.MemberRole,jaMemberRoles);
        final List<Group> groups = (List<Group>)ElementCreator.build(ElementType.Group,jaGroups);
        final List<Application> apps = (List<Application>)ElementCreator.build(ElementType.Application,jaApps);
        final List<Map> maps = (List<Map>)ElementCreator.build(ElementType.Map,jaMaps);
        final List<TaskSet> taskSets = (List<TaskSet>)ElementCreator.build(ElementType.TaskSet,jaTaskSets);
        final List<DeviceSet> deviceSets = (List<DeviceSet>)ElementCreator.build(ElementType.DeviceSet,jaDeviceSets);


        // Arguments are positional and must stay in the constructor's parameter order, which
        // differs from the order the arrays are read above.
        return new Organization(joOrg,
                markerSetList,
                lineSetList,
                areaSetList,
                eventSets,
                memberRoles,
                groups,
                apps,
                maps,
                taskSets,
                deviceSets
                );
    }


}
