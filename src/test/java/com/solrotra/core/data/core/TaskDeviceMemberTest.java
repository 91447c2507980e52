/*
 * Drives tasks, devices with their monitor data, and group membership against the backend set up
 * by Backend.initialize before each test. Most steps are wrapped in Backend.call. Each test makes
 * a change through the organization, a set or a command, then queries again to see the stored
 * result. command builds an UpdateParam from alternating key/value arguments and sends it as a
 * CommonTask. The group and role test ends by sending commands that put member 13 back into no
 * group with role 21.
 */
package com.solrotra.core.data.core;

import static com.solrotra.core.Backend.call;
import static com.solrotra.core.Backend.failNow;
import static com.solrotra.core.data.core.FeatureTest.first;
import static com.solrotra.core.data.core.FeatureTest.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.solrotra.core.Backend;
import com.solrotra.core.data.account.Organization;
import com.solrotra.core.data.base.DateTime;
import com.solrotra.core.data.base.MacAddress;
import com.solrotra.core.data.base.MonitorConfig;
import com.solrotra.core.data.base.MonitorReport;
import com.solrotra.core.data.base.PointSymbol;
import com.solrotra.core.data.base.Polygon;
import com.solrotra.core.data.base.PolygonSymbol;
import com.solrotra.core.system.error.Code;
import com.solrotra.core.task.CommonTask;
import com.solrotra.core.task.CommonType;
import com.solrotra.core.task.Edit;
import com.solrotra.core.task.QueryParam;
import com.solrotra.core.task.QueryResult;
import com.solrotra.core.task.QueryTask;
import com.solrotra.core.task.QueryType;
import com.solrotra.core.task.UpdateParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Tasks, devices and their monitor data, group members. */
@RunWith(RobolectricTestRunner.class)
public class TaskDeviceMemberTest {
    /**
     * Set afresh before each test from Backend.initialize, so tests do not share the organization
     * object.
     */
    private Organization org;

    @Before
    public void initialize() {
        org = Backend.initialize();
    }

    /**
     * Fails unless the query returned exactly one task.
     */
    private static TaskFeature only(QueryResult<TaskFeature> tasks) {
        assertEquals(1, tasks.data.size());
        return tasks.data.get(0);
    }

    /**
     * Arguments alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException. A
     * value that is neither a JSONArray nor a Long throws ClassCastException, which is why callers
     * write 12L and not 12. The command must answer with null.
     */
    private static void command(CommonType type, Object... edits) {
        UpdateParam param = new UpdateParam();
        for (int i = 0; i < edits.length; i += 2) {
            Object value = edits[i + 1];
            param.addEdit(value instanceof JSONArray ? new Edit((String) edits[i], (JSONArray) value)
                    : new Edit((String) edits[i], (Long) value));
        }
        assertNull(call(cb -> new CommonTask().excute(type, param, cb)));
    }

    @Test
    public void tasks() {
        TaskSet set = call(cb -> org.createTaskSet("Patrols", "", cb));
        TaskFeature task = call(cb -> set.createTask("Night", "gate", new DateTime(1000L), new DateTime(5000L), cb));
        // A new task starts Waiting. The end time read back is the 5000 passed at creation.
        assertEquals(TaskExecuteState.Waiting, task.getExcuteState());
        assertEquals(5000L, task.getEndTime().value);
        assertEquals(List.of(task.getId()), ids(call(set::queryTask)));

        // The end time is changed locally and then sent with updateTask; the re-query shows the
        // stored value is 9000.
        task.setEndTime(new DateTime(9000L));
        call(cb -> set.updateTask(task, cb));
        assertEquals(9000L, only(call(set::queryTask)).getEndTime().value);

        call(cb -> set.deleteTask(task, cb));
        assertEquals(List.of(), ids(call(set::queryTask)));
    }

    @Test
    public void aSeededTaskGivesItsExecutorsAndGraphs() {
        TaskSet inspections = null;
        // Picks the seeded set with id 41. If none exists, inspections stays null and the next
        // line throws NullPointerException.
        for (TaskSet set : org.getTaskSets()) {
            if (set.getId() == 41) inspections = set;
        }
        TaskFeature task = only(call(inspections::queryTask));
        assertEquals(TaskExecuteState.Executing, task.getExcuteState());
        // Executors and graphs are compared as ordered lists, so the order the backend returns
        // them in is part of the check.
        assertEquals(List.of(13L, 12L), ids(call(task::queryExecutors)));
        QueryResult<TaskGraph> graphs = call(task::queryTaskGraph);
        assertEquals(List.of(62L, 61L), ids(graphs));
        // The first graph (62) must have a polygon geometry with a polygon symbol; the second (61)
        // must have a point symbol.
        assertTrue(graphs.data.get(0).geometry instanceof Polygon);
        assertTrue(graphs.data.get(0).symbol instanceof PolygonSymbol);
        assertTrue(graphs.data.get(1).symbol instanceof PointSymbol);
    }

    /** The organization's set of this product, made when there is none (one set per product). */
    private DeviceSet setOf(DeviceProduct product) {
        // Compared by identity, which works for enum constants; the set is created only when none
        // matches.
        for (DeviceSet set : org.getDeviceSets()) {
            if (set.getDeviceProduct() == product) return set;
        }
        return call(cb -> org.createDeviceSet(product.name(), "", product, cb));
    }

    @Test
    public void devicesAndTheirMonitorData() {
        DeviceSet set = setOf(DeviceProduct.WeatherStation);
        DeviceFeature device = call(cb -> set.createDevice("Mast", "pier", new MacAddress("aa-bb-cc-dd-ee-01"), cb));
        // The device's MAC is compared with Backend.SEEDED_MAC, not with the address passed to
        // createDevice.
        assertEquals(Backend.SEEDED_MAC, device.getBluetoothMac().formatString);
        assertTrue(ids(call(set::queryDevices)).contains(device.getId()));

        device.setName("Mast 2");
        call(cb -> set.updateDevice(device, cb));
        // The device is read back through the set's query instead of trusting the local object, so
        // the rename is checked as stored.
        DeviceFeature stored = first(set::queryDevices);
        assertEquals("Mast 2", stored.getName());

        MonitorConfig config = first(set::queryMonitorConfig);
        assertEquals("Temperature", config.getMonitorMetaDatas().get(0).name);
        assertEquals("%", config.getMonitorMetaDatas().get(1).unit);
        // Two reports come back, newest first. The first item's value and unit are read as
        // strings, e.g. "19.25" and "°C".
        QueryResult<MonitorReport> reports = call(device::queryMonitorReports);
        assertEquals(2, reports.data.size());
        MonitorReport newest = reports.data.get(0);
        assertTrue(newest.getReportTime().value > reports.data.get(1).getReportTime().value);
        assertEquals("19.25", newest.getMonitorItems().get(0).value);
        assertEquals("°C", newest.getMonitorItems().get(0).unit);

        call(cb -> set.deleteDevice(device, cb));
        assertFalse(ids(call(set::queryDevices)).contains(device.getId()));
    }

    @Test
    public void bindingAMemberToADevice() {
        DeviceSet set = setOf(DeviceProduct.Locator);
        DeviceFeature device = call(cb -> set.createDevice("Band", "", new MacAddress("0a1b2c3d4e5f"), cb));
        // Before any binding, asking for the bound member fails with NULL_DATA_EXCEPTION rather
        // than returning an empty result.
        assertEquals(Code.NULL_DATA_EXCEPTION, failNow(device::queryBindMember).getCode());

        // Binds member 12 to the device by command. The device is then queried again, because the
        // local object is not updated by the command.
        command(CommonType.MemberBindDevice, "_id", device.getId(), "_user_id", 12L);
        DeviceFeature bound = first(set::queryDevices);
        assertEquals(List.of(12L), ids(call(bound::queryBindMember)));

        command(CommonType.MemberUnbindDevice, "_id", device.getId());
        DeviceFeature unbound = first(set::queryDevices);
        assertEquals(Code.NULL_DATA_EXCEPTION, failNow(unbound::queryBindMember).getCode());
    }

    private static List<MemberFeature> allMembers() {
        // An empty QueryParam returns all members in the backend's default order; the group test
        // uses the first one.
        QueryResult<MemberFeature> members = call(cb -> new QueryTask().excute(QueryType.MemberFeature, new QueryParam(), cb));
        return members.data;
    }

    @Test
    public void groupMembersAndLeaders() {
        Group group = call(cb -> org.createGroup("Crew", "", cb));
        MemberFeature member = allMembers().get(0);
        assertEquals(List.of(), ids(call(group::queryMembers)));

        // Join, make leader, remove as leader, leave. After each step the members or leaders list
        // is queried to show only that step's effect.
        call(cb -> group.memberJoin(member, cb));
        assertEquals(List.of(member.getId()), ids(call(group::queryMembers)));
        call(cb -> group.allocateLeader(member, cb));
        assertEquals(List.of(member.getId()), ids(call(group::queryLeaders)));
        call(cb -> group.repealLeader(member, cb));
        assertEquals(List.of(), ids(call(group::queryLeaders)));
        call(cb -> group.memberLeave(member, cb));
        assertEquals(List.of(), ids(call(group::queryMembers)));
    }

    @Test
    public void rolesAndGroupsAllocatedByCommand() {
        Group group = call(cb -> org.createGroup("Shift", "", cb));
        MemberRole role = call(cb -> org.createMemberRole("Guard", "", cb));
        JSONArray groups = new JSONArray();
        groups.add(group.getId());
        // Both commands target member 13. Group ids go as a JSONArray, while the role id goes as a
        // Long under "_type".
        command(CommonType.AlloctGroup, "_id", 13L, "_group_ids", groups);
        command(CommonType.RealloctRole, "_id", 13L, "_type", role.getId());
        QueryResult<MemberFeature> members = call(group::queryMembers);
        assertEquals(List.of(13L), ids(members));
        // The member's featureSetInfo holds the role, so its id must equal the new role's id.
        assertEquals(role.getId(), members.data.get(0).featureSetInfo.getId());
        // back to the seed: member 13 in no group, with role 21
        command(CommonType.AlloctGroup, "_id", 13L, "_group_ids", new JSONArray());
        command(CommonType.RealloctRole, "_id", 13L, "_type", 21L);
    }
}
