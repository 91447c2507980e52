/*
 * Tests the organization's element sets, member roles, groups and fence events against the backend
 * that Backend connects, reinitializing the SDK before each test. Creates, updates and deletes go
 * through ok, which waits for the callback; the tests then check both the returned object and the
 * organization's local lists. Also holds helpers that MapLayerAppTest imports statically: ok,
 * anIcon and a query for the first member. Two tests check that createFenceEvent fails before
 * sending and that a created element is placed in id order.
 */
package com.solrotra.core.data.account;

import static com.solrotra.core.Backend.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.solrotra.core.Backend;
import com.solrotra.core.data.base.Color;
import com.solrotra.core.data.base.DateTime;
import com.solrotra.core.data.base.Icon;
import com.solrotra.core.data.base.IconSet;
import com.solrotra.core.data.base.Location;
import com.solrotra.core.data.base.MapPoint;
import com.solrotra.core.data.base.PolygonSymbol;
import com.solrotra.core.data.base.Polygon;
import com.solrotra.core.data.base.Polyline;
import com.solrotra.core.data.base.PolylineSymbol;
import com.solrotra.core.data.base.Ribbon;
import com.solrotra.core.data.core.AreaFeature;
import com.solrotra.core.data.core.AreaSet;
import com.solrotra.core.data.core.DeviceProduct;
import com.solrotra.core.data.core.DeviceSet;
import com.solrotra.core.data.core.Element;
import com.solrotra.core.data.core.EventSet;
import com.solrotra.core.data.core.FenceEvent;
import com.solrotra.core.data.core.FenceTriggerType;
import com.solrotra.core.data.core.Group;
import com.solrotra.core.data.core.LineFeature;
import com.solrotra.core.data.core.LineSet;
import com.solrotra.core.data.core.MapFeature;
import com.solrotra.core.data.core.MarkerFeature;
import com.solrotra.core.data.core.MarkerSet;
import com.solrotra.core.data.core.MemberFeature;
import com.solrotra.core.data.core.MemberRole;
import com.solrotra.core.data.core.TaskSet;
import com.solrotra.core.system.Solrotra;
import com.solrotra.core.system.error.Code;
import com.solrotra.core.system.error.ErrorMessage;
import com.solrotra.core.task.CreateParam;
import com.solrotra.core.task.CreateTask;
import com.solrotra.core.task.CreateType;
import com.solrotra.core.task.CsCallback;
import com.solrotra.core.task.Edit;
import com.solrotra.core.task.QueryParam;
import com.solrotra.core.task.QueryResult;
import com.solrotra.core.task.QueryTask;
import com.solrotra.core.task.QueryType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** The organization's sets, roles and groups, and fence events. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {
    private Organization org;

    @Before
    public void init() {
        Backend.initialize();
        org = Solrotra.organization;
    }

    @Test
    public void markerLineAndAreaSets() {
        Icon icon = anIcon();
        MarkerSet wells = ok(c -> org.createMarkerSet("Wells", "water", icon, c));
        // The overload without an icon still leaves the set with a symbol.
        MarkerSet posts = ok(c -> org.createMarkerSet("Posts", "no icon", c));
        LineSet roads = ok(c -> org.createLineSet("Roads", "main", new PolylineSymbol(3, new Color(Ribbon.Red)), c));
        AreaSet parks = ok(c -> org.createAreaSet("Parks", "green", new PolygonSymbol(new Color(Ribbon.Green)), c));
        // A null symbol gives the default symbol, whose fill colour equals new Color().
        AreaSet zones = ok(c -> org.createAreaSet("Zones", "default symbol", null, c));
        assertEquals(icon.getId(), wells.getSymbol().mapSign.getId());
        assertNotNull(posts.getSymbol());
        assertEquals(3, roads.getSymbol().width);
        assertEquals(new Color(Ribbon.Green), parks.getSymbol().fillColor);
        assertEquals(new Color(), zones.getSymbol().fillColor);
        assertTrue(org.getMarkerSets().containsAll(Arrays.asList(wells, posts)));
        assertTrue(org.getLineSets().contains(roads));
        assertTrue(org.getAreaSets().containsAll(Arrays.asList(parks, zones)));

        wells.setName("Deep wells");
        // Each update sends the object as changed locally; the asserts below read the same objects
        // after the answers.
        ok(c -> org.updateMarkerSet(wells, c));
        roads.setSymbol(new PolylineSymbol(5, new Color(Ribbon.Blue)));
        ok(c -> org.updateLineSet(roads, c));
        parks.setRemark("city parks");
        ok(c -> org.updateAreaSet(parks, c));
        assertEquals("Deep wells", wells.getName());
        assertEquals(5, roads.getSymbol().width);
        assertEquals("city parks", parks.getRemark());

        // Only wells, roads and zones are deleted; the local lists must drop them at once, without
        // a reload.
        ok(c -> org.deleteMarkerSet(wells, c));
        ok(c -> org.deleteLineSet(roads, c));
        ok(c -> org.deleteAreaSet(zones, c));
        assertFalse(org.getMarkerSets().contains(wells));
        assertFalse(org.getLineSets().contains(roads));
        assertFalse(org.getAreaSets().contains(zones));
    }

    @Test
    public void rolesTaskEventAndDeviceSetsAndGroups() {
        Icon icon = anIcon();
        MemberRole role = ok(c -> org.createMemberRole("Rangers", "patrol", c));
        TaskSet tasks = ok(c -> org.createTaskSet("Repairs", "fix", c));
        EventSet events = ok(c -> org.createEventSet("Sightings", "wildlife", icon, c));
        DeviceSet devices = ok(c -> org.createDeviceSet("Stations", "weather", DeviceProduct.WeatherStation, c));
        Group group = ok(c -> org.createGroup("North", "team", c));
        assertTrue(org.getMemberRoles().contains(role));
        assertTrue(org.getTaskSets().contains(tasks));
        assertTrue(org.getEventSets().contains(events));
        assertTrue(org.getDeviceSets().contains(devices));
        assertTrue(org.getGroups().contains(group));
        assertEquals(icon.getId(), events.getIcon().getId());
        // Publish was not passed to createEventSet, so this is the default the created set reads
        // back; the group below is the same.
        assertTrue(events.isPublish());
        assertEquals(DeviceProduct.WeatherStation, devices.getDeviceProduct());
        assertTrue(group.isPublish());

        role.setName("Head rangers");
        ok(c -> org.updateMemberRole(role, c));
        tasks.setRemark("urgent");
        ok(c -> org.updateTaskSet(tasks, c));
        events.setPublish(false);
        ok(c -> org.updateEventSet(events, c));
        devices.setName("Weather stations");
        ok(c -> org.updateDeviceSet(devices, c));
        assertEquals("Head rangers", role.getName());
        assertEquals("urgent", tasks.getRemark());
        assertFalse(events.isPublish());
        assertEquals("Weather stations", devices.getName());
        // The device product must outlive a rename through updateDeviceSet.
        assertEquals(DeviceProduct.WeatherStation, devices.getDeviceProduct());

        ok(c -> org.deleteMemberRole(role, c));
        ok(c -> org.deleteTaskSet(tasks, c));
        ok(c -> org.deleteEventSet(events, c));
        ok(c -> org.deleteDeviceSet(devices, c));
        ok(c -> org.deleteGroup(group, c));
        assertFalse(org.getMemberRoles().contains(role));
        assertFalse(org.getTaskSets().contains(tasks));
        assertFalse(org.getEventSets().contains(events));
        assertFalse(org.getDeviceSets().contains(devices));
        assertFalse(org.getGroups().contains(group));
    }

    @Test
    public void fenceEvents() {
        MemberFeature member = aMember();
        MarkerSet gates = ok(c -> org.createMarkerSet("Gates", null, anIcon(), c));
        LineSet fences = ok(c -> org.createLineSet("Fences", null, null, c));
        AreaSet zones = ok(c -> org.createAreaSet("Zones", null, null, c));
        // The marker is made directly with CreateTask: name, owning set id and GeoJSON geometry,
        // each given as an edit.
        CreateParam param = new CreateParam();
        param.addEdit(new Edit("_name", "East gate"));
        param.addEdit(new Edit("_type", gates.getId()));
        param.addEdit(new Edit("_geom", new MapPoint(30.1, 120.1).toGeoJson()));
        MarkerFeature gate = ok(c -> new CreateTask().excute(CreateType.MarkerFeature, param, c));
        LineFeature fence = ok(c -> fences.createLine("Wire", null,
                new Polyline(Arrays.asList(new MapPoint(30, 120), new MapPoint(30.2, 120.2))), c));
        AreaFeature zone = ok(c -> zones.createArea("Pen", null, new Polygon(Arrays.asList(
                new MapPoint(30, 120), new MapPoint(30, 120.1), new MapPoint(30.1, 120.1))), c));
        // MapPoint takes latitude, then longitude, as the 120.08 longitude check shows. This point
        // lies in the triangle (30, 120), (30, 120.1), (30.1, 120.1), because 0.02 above 30 is at
        // most 0.08 above 120.
        Location at = new Location(new MapPoint(30.02, 120.08), new DateTime(System.currentTimeMillis()));

        List<FenceEvent> made = new ArrayList<>();
        // The same member and location trigger a fence on each of the three kinds: marker, line
        // and area.
        for (MapFeature feature : Arrays.<MapFeature>asList(gate, fence, zone)) {
            FenceEvent event = ok(c -> org.createFenceEvent(member, at, feature, c));
            assertEquals(feature.getId(), event.getMapFeatureOfFence().getId());
            assertEquals(feature.getName(), event.getMapFeatureOfFence().getName());
            assertEquals(member.getId(), event.getTriggerMember().getId());
            assertEquals(120.08, event.getLocationOnTriggered().mapPoint.longitude, 1e-9);
            // The detail query must return the fence feature as its own subclass, not just a
            // feature with the same id.
            QueryResult<MapFeature> detail = ok(event::queryMapFeatureDeatil);
            assertEquals(feature.getClass(), detail.data.get(0).getClass());
            assertEquals(ids(feature), ids(detail.data));
            made.add(event);
        }
        // Index 2 is the area, and the trigger point lies inside it, so its type is In.
        assertEquals(FenceTriggerType.In, made.get(2).getTriggerType());
        QueryResult<MemberFeature> trigger = ok(made.get(0)::queryTriggerDetail);
        assertEquals(ids(member), ids(trigger.data));
        QueryResult<FenceEvent> listed = ok(org::queryFenceEvent);
        // containsAll, because earlier tests may have made fence events too.
        assertTrue(ids(listed.data).containsAll(ids(made.toArray(new Element[0]))));
    }

    @Test
    public void aFenceOfAnotherKindFailsWithoutSending() {
        MarkerSet gates = ok(c -> org.createMarkerSet("Gates", null, anIcon(), c));
        CreateParam param = new CreateParam();
        param.addEdit(new Edit("_name", "West gate"));
        param.addEdit(new Edit("_type", gates.getId()));
        param.addEdit(new Edit("_geom", new MapPoint(31, 121).toGeoJson()));
        MarkerFeature gate = ok(c -> new CreateTask().excute(CreateType.MarkerFeature, param, c));
        // Writing the marker to a Parcel and reading it back through MapFeature.CREATOR gives an
        // object that createFenceEvent cannot sort into a fence kind.
        Parcel parcel = Parcel.obtain();
        gate.writeToParcel(parcel, 0);
        // Reading must start at the beginning of what was just written.
        parcel.setDataPosition(0);
        MapFeature plain = MapFeature.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        int before = ok(org::queryFenceEvent).data.size();

        // failNow requires the failure to arrive before any request is answered; the unchanged
        // count below shows nothing was stored.
        ErrorMessage error = Backend.failNow(c -> org.createFenceEvent(aMember(),
                new Location(new MapPoint(31, 121), new DateTime(0)), plain, c));
        assertEquals(Code.UNDEFINE_MAP_FENCE_CLASS, error.getCode());
        assertEquals(before, ok(org::queryFenceEvent).data.size());
    }

    @Test
    public void aCreatedElementTakesItsPlaceInIdOrder() {
        // Reversing the local lists breaks id order, so the asserts need creation to sort the
        // whole list, not just append.
        Collections.reverse(org.getGroups());
        Collections.reverse(org.getTaskSets());
        Group group = ok(c -> org.createGroup("South", null, c));
        TaskSet tasks = ok(c -> org.createTaskSet("Surveys", null, c));
        assertInIdOrder(org.getGroups());
        assertInIdOrder(org.getTaskSets());
        // The new element has the largest id, so it sorts to the end; assertSame shows the list
        // holds the returned object itself.
        assertSame(group, org.getGroups().get(org.getGroups().size() - 1));
        assertSame(tasks, org.getTaskSets().get(org.getTaskSets().size() - 1));
    }

    @Test
    public void anUpdateCopiesTheAnswerOntoTheCallersObject() {
        Group group = ok(c -> org.createGroup("West", null, c));
        long created = group.getUpdateTime().value;
        group.setName("West team");
        group.setPublish(false);
        ok(c -> org.updateGroup(group, c));
        // indexOf finds the group by equality; assertSame then shows the list still holds the
        // caller's instance, not a copy from the answer.
        assertSame(group, org.getGroups().get(org.getGroups().indexOf(group)));
        assertEquals("West team", group.getName());
        assertFalse(group.isPublish());
        // At least, not greater, since both times may fall in the same clock value.
        assertTrue(group.getUpdateTime().value >= created);
    }

    /**
     * Typed wrapper over Backend.call: fails the test on onFailure and returns the onSuccess
     * value.
     */
    static <T> T ok(Consumer<CsCallback<T>> call) {
        return Backend.call(call);
    }

    static Icon anIcon() {
        // Takes the first icon of the first icon set; throws if either list is empty.
        QueryResult<IconSet> sets = ok(Solrotra::queryIconSet);
        QueryResult<Icon> icons = ok(sets.data.get(0)::queryIcon);
        return icons.data.get(0);
    }

    static MemberFeature aMember() {
        // A QueryParam with nothing set, so this is whichever member the query lists first.
        QueryResult<MemberFeature> members = ok(c -> new QueryTask().excute(QueryType.MemberFeature, new QueryParam(), c));
        return members.data.get(0);
    }

    static void assertInIdOrder(List<? extends Element> list) {
        // Requires strictly increasing ids, so a duplicate fails too; lists of zero or one element
        // pass.
        for (int i = 1; i < list.size(); i++) {
            assertTrue(list.get(i - 1).getId() < list.get(i).getId());
        }
    }
}
