/*
 * Exercises features inside line, area, marker, event and task sets against an organization that
 * is initialized afresh before each test. A typical test creates a set, adds features, updates
 * them, reads them back with queries and deletes them. Helpers turn a query into its id list or
 * its first row, and build MapPoint lists from flat number pairs. Successful calls go through
 * Backend.call, which returns what the callback received, while failNow and failure hand back the
 * ErrorMessage of a call expected to fail.
 */
package com.solrotra.core.data.core;

import static com.solrotra.core.Backend.call;
import static com.solrotra.core.Backend.failNow;
import static com.solrotra.core.Backend.failure;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solrotra.core.Backend;
import com.solrotra.core.data.account.Organization;
import com.solrotra.core.data.base.DateTime;
import com.solrotra.core.data.base.Image;
import com.solrotra.core.data.base.ImageType;
import com.solrotra.core.data.base.MapPoint;
import com.solrotra.core.data.base.Polygon;
import com.solrotra.core.data.base.Polyline;
import com.solrotra.core.system.Solrotra;
import com.solrotra.core.system.error.Code;
import com.solrotra.core.system.error.ErrorMessage;
import com.solrotra.core.system.urlsplicer.UrlSplicer;
import com.solrotra.core.task.CreateParam;
import com.solrotra.core.task.CreateTask;
import com.solrotra.core.task.CreateType;
import com.solrotra.core.task.CsCallback;
import com.solrotra.core.task.DeleteParam;
import com.solrotra.core.task.DeleteTask;
import com.solrotra.core.task.DeleteType;
import com.solrotra.core.task.Edit;
import com.solrotra.core.task.Filter;
import com.solrotra.core.task.FilterOperator;
import com.solrotra.core.task.QueryParam;
import com.solrotra.core.task.QueryResult;
import com.solrotra.core.task.QueryTask;
import com.solrotra.core.task.QueryType;
import com.solrotra.core.task.UpdateParam;
import com.solrotra.core.task.UpdateTask;
import com.solrotra.core.task.UpdateType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** Lines, areas, markers, events, creator and updater. */
@RunWith(RobolectricTestRunner.class)
public class FeatureTest {
    /**
     * Reassigned before each test from Backend.initialize.
     */
    private Organization org;

    @Before
    public void initialize() {
        org = Backend.initialize();
    }

    static List<Long> ids(QueryResult<? extends CommonInfo> result) {
        // A query with no rows may leave data null, and that case becomes an empty list so
        // comparisons with List.of() still hold.
        return result.data == null ? new ArrayList<>() : Backend.ids(result.data);
    }

    /** The first row a query answers. */
    static <T> T first(Consumer<CsCallback> query) {
        // Null or empty data throws here, so callers use this only where at least one row is known
        // to exist.
        QueryResult<T> result = call(query);
        return result.data.get(0);
    }

    static List<MapPoint> points(double... latLng) {
        List<MapPoint> points = new ArrayList<>();
        // Each pair goes to MapPoint in the order given, so points(30.1, 120.1, 30.2, 120.3)
        // yields two points, while an odd count throws on the missing partner.
        for (int i = 0; i < latLng.length; i += 2) {
            points.add(new MapPoint(latLng[i], latLng[i + 1]));
        }
        return points;
    }

    @Test
    public void lines() {
        LineSet set = call(cb -> org.createLineSet("Roads", "", null, cb));
        Polyline path = new Polyline(points(30.1, 120.1, 30.2, 120.3));
        LineFeature line = call(cb -> set.createLine("Ring road", "north", path, cb));
        assertEquals("Ring road", line.getName());
        assertEquals(path, line.getPolyline());
        assertEquals(set.getId(), line.featureSetInfo.getId());
        assertEquals(List.of(line.getId()), ids(call(set::queryLines)));
        // The percent sign works as a wildcard in the name match, so Ring% finds Ring road.
        assertEquals(List.of(line.getId()), ids(call(cb -> set.queryLineByName("Ring%", cb))));

        line.setName("Ring road east");
        line.setPolyline(new Polyline(points(30.1, 120.1, 30.2, 120.3, 30.4, 120.2)));
        LineFeature answer = call(cb -> set.updateLine(line, cb));
        // The update answers with a new object, yet that object shares the very Polyline instance
        // held by line.
        assertNotSame(answer, line);
        assertSame(answer.getPolyline(), line.getPolyline());
        LineFeature stored = first(set::queryLines);
        assertEquals("Ring road east", stored.getName());
        // Three points confirm that the added vertex was stored.
        assertEquals(3, stored.getPolyline().mapPoints.size());

        call(cb -> set.deleteLine(line, cb));
        assertEquals(List.of(), ids(call(set::queryLines)));
    }

    @Test
    public void areas() {
        AreaSet set = call(cb -> org.createAreaSet("Parks", "", null, cb));
        List<MapPoint> ring = points(30.0, 120.0, 30.0, 120.1, 30.1, 120.1);
        AreaFeature area = call(cb -> set.createArea("West park", "lawn", new Polygon(ring), cb));
        // Only the first three points are compared, so any points the stored polygon appends after
        // them do not affect the check.
        assertEquals(ring, area.getPolygon().mapPoints.subList(0, 3));
        assertEquals(set.getId(), area.featureSetInfo.getId());
        assertEquals(List.of(area.getId()), ids(call(set::queryAreas)));

        area.setName("West park 2");
        // Enabling with In must be stored, and enabling with Default afterwards must replace it
        // rather than leave In in place.
        area.getFenceInfo().enableFence(FenceTriggerType.In);
        call(cb -> set.updateArea(area, cb));
        AreaFeature stored = first(set::queryAreas);
        assertEquals("West park 2", stored.getName());
        assertEquals(FenceTriggerType.In, stored.getFenceInfo().getTriggerType());
        area.getFenceInfo().enableFence(FenceTriggerType.Default);
        call(cb -> set.updateArea(area, cb));
        stored = first(set::queryAreas);
        assertEquals(FenceTriggerType.Default, stored.getFenceInfo().getTriggerType());

        call(cb -> set.deleteArea(area, cb));
        assertEquals(List.of(), ids(call(set::queryAreas)));
    }

    @Test
    public void markersThroughTheGenericTasksShowInTheirLayer() {
        MarkerSet set = call(cb -> org.createMarkerSet("Wells", "", cb));
        Layer layer = call(cb -> org.createLayer("Wells layer", "", set, cb));
        CreateParam create = new CreateParam();
        // The generic create reads underscore-prefixed keys: the name, the owning set's id as
        // _type, and the geometry as GeoJSON.
        create.addEdit(new Edit("_name", "Well 1"));
        create.addEdit(new Edit("_type", set.getId()));
        create.addEdit(new Edit("_geom", new MapPoint(30.5, 120.5).toGeoJson()));
        MarkerFeature marker = call(cb -> new CreateTask().excute(CreateType.MarkerFeature, create, cb));
        assertEquals(new MapPoint(30.5, 120.5), marker.getMapPoint());

        marker.setMapPoint(new MapPoint(30.6, 120.6));
        UpdateParam update = new UpdateParam();
        // toEdits turns the moved marker into the edit list that the generic update sends.
        update.addEdits(marker.toEdits());
        MarkerFeature moved = call(cb -> new UpdateTask().excute(UpdateType.MarkerFeature, update, cb));
        assertEquals(new MapPoint(30.6, 120.6), moved.getMapPoint());

        QueryParam query = new QueryParam();
        query.addFilter(new Filter("type", FilterOperator.eq, set.getId()));
        QueryResult<MarkerFeature> listed = call(cb -> new QueryTask().excute(QueryType.MarkerFeature, query, cb));
        assertEquals(List.of(marker.getId()), ids(listed));
        // The layer was created from this set, so its features include the marker even though it
        // was made through the generic task.
        assertEquals(List.of(marker.getId()), ids(call(layer::queryMapFeatures)));

        DeleteParam delete = new DeleteParam();
        // Deletion is driven by the id edit alone.
        delete.addEdit(new Edit("_id", marker.getId()));
        call(cb -> new DeleteTask().excute(DeleteType.MarkerFeature, delete, cb));
        assertEquals(List.of(), ids(call(layer::queryMapFeatures)));
    }

    @Test
    public void events() {
        EventSet set = call(cb -> org.createEventSet("Fires", "", cb));
        MapPoint where = new MapPoint(30.2, 120.2);
        EventFeature plain = call(cb -> set.createEvent("Smoke", "thin", where, new DateTime(1000L), cb));
        assertEquals(where, plain.getMapPoint());
        assertEquals(1000L, plain.getHappenTime().value);

        List<Image> photos = Arrays.asList(new Image(ImageType.Base64BMP, "iVBORw0KGgo=", "a.png"),
                new Image(ImageType.Base64BMP, "R0lGODlh", "b.gif"));
        EventFeature shown = call(cb -> set.createEvent("Fire", "big", where, new DateTime(2000L), photos, cb));
        // This HTTPS root is the prefix every thumbnail URL must start with.
        String base = Solrotra.getReqConfig().httpConfig.toHttpsUrl();
        assertEquals(2, shown.getImages().size());
        assertEquals(2, shown.getThumbnails().size());
        for (int i = 0; i < 2; i++) {
            String name = shown.getImages().get(i).toJson().getString("name");
            String url = shown.getImages().get(i).toJson().getString("url");
            assertEquals(i == 0 ? "a.png" : "b.gif", name);
            // Each image URL must match what UrlSplicer builds from the file name, the
            // organization id and the new event's id.
            assertEquals(UrlSplicer.getInstance().splicerEventImages(name, Solrotra.organization.getId(), shown.getId()), url);
            assertEquals("th_" + name, shown.getThumbnails().get(i).toJson().getString("name"));
            assertTrue(shown.getThumbnails().get(i).toJson().getString("url").startsWith(base + "/"));
        }
        // Events list newest first, and shown was created after plain.
        assertEquals(List.of(shown.getId(), plain.getId()), ids(call(set::queryEvents)));

        plain.setContent("thick");
        call(cb -> set.updateEvent(plain, cb));
        QueryResult<EventFeature> listed = call(set::queryEvents);
        // Under that newest-first order, index 1 is plain.
        assertEquals("thick", listed.data.get(1).getContent());

        QueryResult<MemberFeature> uploader = call(plain::queryUploader);
        assertEquals(List.of(plain.getUploader().getId()), ids(uploader));

        call(cb -> set.deleteEvent(plain, cb));
        assertEquals(List.of(shown.getId()), ids(call(set::queryEvents)));
    }

    @Test
    public void creatorAndUpdaterAreTheCaller() {
        EventSet set = call(cb -> org.createEventSet("Notes", "", cb));
        EventFeature event = call(cb -> set.createEvent("Note", "", new MapPoint(1, 1), new DateTime(1L), cb));
        List<Long> caller = List.of(11L); // the seeded key's member
        assertEquals(caller, List.of(event.getUploader().getId()));
        // Both the set and the event report the key's member as their creator.
        assertEquals(caller, ids(call(set::queryCreator)));
        assertEquals(caller, ids(call(event::queryCreator)));
        // An update that changes nothing still records the caller as updater.
        call(cb -> set.updateEvent(event, cb));
        assertEquals(caller, ids(call(event::queryUpdater)));
    }

    /** Each set's query keeps the features of other sets out, and a name match stays in its set. */
    @Test
    public void setsListOnlyTheirOwnFeatures() {
        LineSet roads = call(cb -> org.createLineSet("Roads A", "", null, cb));
        LineSet rivers = call(cb -> org.createLineSet("Rivers A", "", null, cb));
        Polyline path = new Polyline(points(1, 1, 2, 2));
        LineFeature road = call(cb -> roads.createLine("Long one", "", path, cb));
        LineFeature river = call(cb -> rivers.createLine("Long one too", "", path, cb));
        // Only the road is listed, even though both sets hold a line on the same path.
        assertEquals(List.of(road.getId()), ids(call(roads::queryLines)));
        assertEquals(List.of(river.getId()), ids(call(cb -> rivers.queryLineByName("Long%", cb))));
        // That exact name exists only in rivers, so the roads query finds nothing.
        assertEquals(List.of(), ids(call(cb -> roads.queryLineByName("Long one too", cb))));

        AreaSet parks = call(cb -> org.createAreaSet("Parks A", "", null, cb));
        AreaSet lakes = call(cb -> org.createAreaSet("Lakes A", "", null, cb));
        Polygon shape = new Polygon(points(0, 0, 0, 1, 1, 1));
        AreaFeature park = call(cb -> parks.createArea("P", "", shape, cb));
        // The lake area and the flood event are never read back; they exist only to be kept out of
        // the other set's results.
        call(cb -> lakes.createArea("L", "", shape, cb));
        assertEquals(List.of(park.getId()), ids(call(parks::queryAreas)));

        EventSet fires = call(cb -> org.createEventSet("Fires A", "", cb));
        EventSet floods = call(cb -> org.createEventSet("Floods A", "", cb));
        EventFeature fire = call(cb -> fires.createEvent("F", "", new MapPoint(1, 1), new DateTime(1L), cb));
        call(cb -> floods.createEvent("W", "", new MapPoint(1, 1), new DateTime(1L), cb));
        assertEquals(List.of(fire.getId()), ids(call(fires::queryEvents)));
    }

    /** Calls that fail before sending anything; a task without graphs lists none. */
    @Test
    public void errorPaths() {
        AreaSet set = call(cb -> org.createAreaSet("Fields", "", null, cb));
        // Creating an area with a null polygon is refused with NULL_DATA_EXCEPTION.
        assertEquals(Code.NULL_DATA_EXCEPTION, failNow(cb -> set.createArea("none", "", null, cb)).getCode());

        EventSet events = call(cb -> org.createEventSet("Leaks", "", cb));
        List<Image> mixed = Arrays.asList(new Image(ImageType.Base64BMP, "R0lGODlh", "a.gif"),
                new Image(ImageType.InternetImage, "https://elsewhere.example/b.png", "b.png"));
        // Mixing a Base64BMP image with an InternetImage is refused with ERROR_IMAGE_TYPE.
        ErrorMessage imageType = failNow(cb -> events.createEvent("E", "", new MapPoint(1, 1), new DateTime(1L), mixed, cb));
        assertEquals(Code.ERROR_IMAGE_TYPE, imageType.getCode());
        // The refused create leaves the set without any events.
        assertEquals(List.of(), ids(call(events::queryEvents)));

        TaskSet tasks = call(cb -> org.createTaskSet("Idle", "", cb));
        TaskFeature task = call(cb -> tasks.createTask("Idle", "", new DateTime(1L), new DateTime(2L), cb));
        // queryExecutors fails with NULL_DATA_EXCEPTION on a task given no executors, while
        // queryTaskGraph's result passes through ids, so null data still compares equal to an
        // empty list.
        assertEquals(Code.NULL_DATA_EXCEPTION, failNow(task::queryExecutors).getCode());
        assertEquals(List.of(), ids(call(task::queryTaskGraph)));
    }
}
