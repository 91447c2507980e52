/*
 * Tests maps, layers and applications of the organization against the backend that Backend starts
 * and connects. Each test initializes the SDK again, then runs SDK calls one after another through
 * ok, which waits for the callback and returns the success value. The tests cover a map's layer
 * links before and after a fresh initialize, the symbol a layer takes from its set or its own,
 * every model data kind round-tripping through createApp, model data edits carried by updateApp,
 * and calls that must fail before anything is sent.
 */
package com.solrotra.core.data.account;

import static com.solrotra.core.data.account.OrganizationTest.anIcon;
import static com.solrotra.core.Backend.ids;
import static com.solrotra.core.data.account.OrganizationTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.Backend;
import com.solrotra.core.data.base.Color;
import com.solrotra.core.data.base.DateTime;
import com.solrotra.core.data.base.GeometryType;
import com.solrotra.core.data.base.Icon;
import com.solrotra.core.data.base.MapConfig;
import com.solrotra.core.data.base.MapPoint;
import com.solrotra.core.data.base.PointSymbol;
import com.solrotra.core.data.base.PolygonSymbol;
import com.solrotra.core.data.base.Polyline;
import com.solrotra.core.data.base.PolylineSymbol;
import com.solrotra.core.data.base.Ribbon;
import com.solrotra.core.data.base.RibbonLevel;
import com.solrotra.core.data.core.Application;
import com.solrotra.core.data.core.AreaSet;
import com.solrotra.core.data.core.CommModelData;
import com.solrotra.core.data.core.ConditionReportModelData;
import com.solrotra.core.data.core.CustomModelData;
import com.solrotra.core.data.core.EventFeature;
import com.solrotra.core.data.core.EventModelData;
import com.solrotra.core.data.core.EventSet;
import com.solrotra.core.data.core.Group;
import com.solrotra.core.data.core.Layer;
import com.solrotra.core.data.core.LineFeature;
import com.solrotra.core.data.core.LineSet;
import com.solrotra.core.data.core.Map;
import com.solrotra.core.data.core.MapFeature;
import com.solrotra.core.data.core.MapModelData;
import com.solrotra.core.data.core.MarkerSet;
import com.solrotra.core.data.core.ModelData;
import com.solrotra.core.data.core.NotesModelData;
import com.solrotra.core.data.core.ProgressModelData;
import com.solrotra.core.data.core.ReportModelData;
import com.solrotra.core.system.Solrotra;
import com.solrotra.core.system.error.Code;
import com.solrotra.core.system.error.ErrorMessage;
import com.solrotra.core.task.QueryResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Maps and their layers, layers, applications and their model data. */
@RunWith(RobolectricTestRunner.class)
public class MapLayerAppTest {
    /**
     * Set from the initialize before each test; after a test initializes again, it reads
     * Solrotra.organization instead of this field.
     */
    private Organization org;

    @Before
    public void init() {
        // The backend runs once per JVM and keeps what earlier tests created, so tests compare the
        // ids they made, or sizes before and after, never absolute counts.
        Backend.initialize();
        org = Solrotra.organization;
    }

    @Test
    public void mapsAndTheirLayers() {
        Icon icon = anIcon();
        Map harbour = ok(c -> org.createMap("Harbour", "docks", icon, new MapConfig(new MapPoint(30, 120), 12), c));
        Map plain = ok(c -> org.createMap("Plain", "no config", c));
        assertEquals(icon.getId(), harbour.getIcon().getId());
        assertEquals(12, harbour.getMapConfig().defaultZoom);
        assertEquals(120, harbour.getMapConfig().defaultCenter.longitude, 1e-9);
        assertTrue(org.getMaps().containsAll(Arrays.asList(harbour, plain)));
        // Only the local object changes here; the zoom of 14 is checked again after updateMap's
        // answer.
        harbour.setMapConfig(new MapConfig(new MapPoint(31, 121), 14));
        ok(c -> org.updateMap(harbour, c));
        assertEquals(14, harbour.getMapConfig().defaultZoom);

        // A null symbol is passed to createLineSet, yet layers can still be made from this set,
        // unlike the test that sets the symbol to null afterwards.
        LineSet lines = ok(c -> org.createLineSet("Piers", null, null, c));
        Layer a = ok(c -> org.createLayer("A", null, lines, c));
        Layer b = ok(c -> org.createLayer("B", null, lines, c));
        Layer d = ok(c -> org.createLayer("D", null, lines, c));
        ok(c -> harbour.associateLayer(a, c));
        ok(c -> harbour.associateLayer(b, c));
        // Links a and b, then unlinks a, so the query must return b alone.
        ok(c -> harbour.cancelAssociateLayer(a, c));
        assertEquals(ids(b), ids(ok(harbour::queryLayer).data));
        // Replaces the whole set of links with a and d, which also drops b.
        ok(c -> harbour.updateAssociatedLayers(Arrays.asList(a, d), c));
        ok(c -> harbour.sortLayers(Arrays.asList(d, a), c));
        // The ids are sorted before comparing, so this checks which layers are linked, not the
        // order sortLayers gave them.
        List<Long> linked = ids(ok(harbour::queryLayer).data);
        Collections.sort(linked);
        assertEquals(ids(a, d), linked);

        // A second initialize rebuilds the organization from the server, so the reread shows the
        // links were stored there and are not just held by the local Map.
        Backend.initialize();
        // Finds the reloaded map by harbour's id; if it is missing, indexOf gives -1 and get
        // throws.
        Map again = Solrotra.organization.getMaps().get(ids(Solrotra.organization.getMaps()).indexOf(harbour.getId()));
        List<Long> reread = ids(ok(again::queryLayer).data);
        Collections.sort(reread);
        assertEquals(linked, reread);

        ok(c -> Solrotra.organization.deleteMap(again, c));
        assertFalse(ids(Solrotra.organization.getMaps()).contains(harbour.getId()));
    }

    @Test
    public void aMapWithoutLayersFailsToQueryThem() {
        Map empty = ok(c -> org.createMap("Empty", null, c));
        ErrorMessage error = Backend.failNow(empty::queryLayer);
        assertEquals(Code.NULL_DATA_EXCEPTION, error.getCode());
        assertTrue(error.getMsg().endsWith("layerIds"));
    }

    @Test
    public void layers() {
        MarkerSet marks = ok(c -> org.createMarkerSet("Buoys", null, anIcon(), c));
        LineSet lines = ok(c -> org.createLineSet("Cables", null, new PolylineSymbol(4, new Color(Ribbon.Cyan)), c));
        AreaSet areas = ok(c -> org.createAreaSet("Berths", null, null, c));
        // No symbol is given here, so the layer takes the marker set's fill colour, as the assert
        // below shows.
        Layer points = ok(c -> org.createLayer("Buoys", null, marks, c));
        // Reuses the set's icon but gives the layer its own red colour, which wins over the set's.
        Layer ownPoints = ok(c -> org.createLayer("Red buoys", null, marks,
                new PointSymbol(marks.getSymbol().mapSign, new Color(Ribbon.Red)), c));
        Layer cables = ok(c -> org.createLayer("Cables", null, lines, c));
        Layer berths = ok(c -> org.createLayer("Berths", null, areas, new PolygonSymbol(new Color(Ribbon.Gold)), c));
        assertEquals(GeometryType.Point, points.getGeometryType());
        assertEquals(marks.getSymbol().fillColor, points.getLayerSymbol().fillColor);
        assertEquals(new Color(Ribbon.Red), ownPoints.getLayerSymbol().fillColor);
        // A width of 4 comes from the line set's own symbol, because the layer was given none.
        assertEquals(4, ((PolylineSymbol) cables.getLayerSymbol()).width);
        assertEquals(GeometryType.Polygon, berths.getGeometryType());
        assertEquals(new Color(Ribbon.Gold), berths.getLayerSymbol().fillColor);

        berths.setName("Berths 2");
        berths.setLayerSymbol(new PolygonSymbol(new Color(Ribbon.Purple)));
        ok(c -> org.updateLayer(berths, c));
        assertEquals("Berths 2", berths.getName());
        assertEquals(new Color(Ribbon.Purple), berths.getLayerSymbol().fillColor);
        // containsAll, because the organization also holds layers made by other tests.
        assertTrue(ids(ok(org::queryLayer).data).containsAll(ids(points, ownPoints, cables, berths)));

        LineFeature cable = ok(c -> lines.createLine("C1", null,
                new Polyline(Arrays.asList(new MapPoint(30, 120), new MapPoint(30.1, 120.1))), c));
        QueryResult<MapFeature> features = ok(cables::queryMapFeatures);
        // The set is new, so this line is its only feature and the layer that draws from it lists
        // exactly that one.
        assertEquals(ids(cable), ids(features.data));

        ok(c -> org.deleteLayer(ownPoints, c));
        assertFalse(ids(ok(org::queryLayer).data).contains(ownPoints.getId()));
    }

    @Test
    public void aLayerWithoutAnySymbolFailsWithoutSending() {
        LineSet lines = ok(c -> org.createLineSet("Bare", null, null, c));
        // The symbol is cleared only on the local object, so the next create has neither a layer
        // symbol nor a set symbol.
        lines.setSymbol(null);
        int before = ok(org::queryLayer).data.size();
        ErrorMessage error = Backend.failNow(c -> org.createLayer("Bare", null, lines, c));
        assertEquals(Code.NULL_STYLE, error.getCode());
        // An unchanged layer count shows the failed create reached nothing on the server.
        assertEquals(before, ok(org::queryLayer).data.size());
    }

    @Test
    public void applications() {
        // Needs the organization to have at least one group, or get(0) throws.
        Group group = org.getGroups().get(0);
        EventSet events = ok(c -> org.createEventSet("Spills", null, c));
        Map map = ok(c -> org.createMap("Apps map", null, c));
        // The same JSONObject is handed to both ConditionReportModelData and CustomModelData, so
        // an in-place edit by either shows in the other.
        JSONObject custom = new JSONObject();
        custom.put("page", "https://app.example/x");
        // One model data object for each ModelType constant, eight in all.
        List<ModelData> kinds = Arrays.asList(new CommModelData(Arrays.asList(group)),
                new EventModelData(Arrays.asList(events)), new MapModelData(Arrays.asList(group), Arrays.asList(map)),
                new ProgressModelData(Arrays.asList(events)), new ReportModelData(),
                new NotesModelData(new JSONObject()), new ConditionReportModelData(custom), new CustomModelData(custom));
        Color theme = new Color(Ribbon.Orange, RibbonLevel.L3);
        Color title = new Color(Ribbon.Gray);
        for (ModelData data : kinds) {
            Application app = ok(c -> org.createApp(data.getModelType().name(), null, data,
                    new MapConfig(new MapPoint(30, 120), 9), theme, title, true, c));
            assertEquals(data.getModelType(), app.getModel().getType());
            assertSame(data.getClass(), app.getData().getClass());
            // Comparing the json texts checks that the model options sent with the app come back
            // unchanged.
            assertEquals(data.getJson().toJSONString(), app.getData().getJson().toJSONString());
            assertEquals(theme, app.getThemeColor());
            assertEquals(title, app.getTitleColor());
            assertEquals(9, app.getMapConfig().defaultZoom);
            assertTrue(app.isShowApp());
            assertTrue(org.getApplications().contains(app));
        }
        // Takes whichever application is last in the organization's list.
        Application app = org.getApplications().get(org.getApplications().size() - 1);
        app.setName("Renamed");
        app.setShowApp(false);
        ok(c -> org.updateApp(app, c));
        assertEquals("Renamed", app.getName());
        assertFalse(app.isShowApp());
        ok(c -> org.deleteApp(app, c));
        assertFalse(org.getApplications().contains(app));
    }

    @Test
    public void modelDataEditsChangeWhatUpdateAppSends() {
        Group group = org.getGroups().get(0);
        Map map = ok(c -> org.createMap("Edits map", null, c));
        EventSet events = ok(c -> org.createEventSet("Edits", null, c));
        // A MapModelData is built with null groups and maps, and createApp is used without map
        // config or colours.
        Application mapApp = ok(c -> org.createApp("Map app", null, new MapModelData(null, null), null, c));
        Application commApp = ok(c -> org.createApp("Comm app", null, new CommModelData(Arrays.asList(group)), null, c));
        Application eventApp = ok(c -> org.createApp("Event app", null, new EventModelData(Collections.emptyList()), null, c));

        ((MapModelData) mapApp.getData()).addGroup(group);
        ((MapModelData) mapApp.getData()).addMap(map);
        ((CommModelData) commApp.getData()).removeGroup(group);
        ((EventModelData) eventApp.getData()).addEvent(events);
        // Each update waits for its answer before the next one starts.
        for (Application app : Arrays.asList(mapApp, commApp, eventApp)) ok(c -> org.updateApp(app, c));
        assertEquals(ids(group), ids(((MapModelData) mapApp.getData()).getGroup()));
        assertEquals(ids(map), ids(((MapModelData) mapApp.getData()).getMap()));
        // Removing the only group leaves getGroup null, not an empty list; the same holds for the
        // map and the event sets below.
        assertNull(((CommModelData) commApp.getData()).getGroup());
        assertEquals(ids(events), ids(((EventModelData) eventApp.getData()).getEventSets()));

        ((MapModelData) mapApp.getData()).removeMap(map);
        ((EventModelData) eventApp.getData()).removeEvent(events);
        for (Application app : Arrays.asList(mapApp, eventApp)) ok(c -> org.updateApp(app, c));
        assertNull(((MapModelData) mapApp.getData()).getMap());
        assertNull(((EventModelData) eventApp.getData()).getEventSets());
    }

    @Test
    public void progressAndReportModelDataQueryTheEventsTheyName() {
        EventSet spills = ok(c -> org.createEventSet("Oil", null, c));
        EventSet other = ok(c -> org.createEventSet("Other", null, c));
        DateTime now = new DateTime(System.currentTimeMillis());
        EventFeature first = ok(c -> spills.createEvent("Leak 1", null, new MapPoint(30, 120), now, c));
        EventFeature second = ok(c -> spills.createEvent("Leak 2", null, new MapPoint(30.1, 120.1), now, c));
        EventFeature elsewhere = ok(c -> other.createEvent("Elsewhere", null, new MapPoint(31, 121), now, c));
        ReportModelData report = new ReportModelData();
        // The report names one event by id, while the progress model names a whole event set.
        report.setEventIds(Arrays.asList(first.getId()));
        Application progressApp = ok(c -> org.createApp("Progress", null, new ProgressModelData(Arrays.asList(spills)), null, c));
        Application reportApp = ok(c -> org.createApp("Report", null, report, null, c));

        List<Long> progress = ids(ok(((ProgressModelData) progressApp.getData())::queryEvents).data);
        Collections.sort(progress);
        // The progress app lists both events of its set and not the event in the other set; the
        // ids are sorted because order is not part of the check.
        assertEquals(ids(first, second), progress);
        assertEquals(ids(first), ids(ok(((ReportModelData) reportApp.getData())::queryEvents).data));
        // isShowEventName was never set here, so true is what a new ReportModelData reads back
        // after createApp.
        assertTrue(((ReportModelData) reportApp.getData()).isShowEventName());
    }
}
