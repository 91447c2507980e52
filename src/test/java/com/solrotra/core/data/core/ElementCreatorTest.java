/*
 * Drives ElementCreator.build across every ElementType using hand-written JSON rows, then through
 * rows it must reject, then through its JSONArray form. ROWS pairs each type with the keys its
 * constructor reads and with a Consumer holding type-specific checks. row() wraps those keys in a
 * common id, name and description, and the main test checks those shared fields before running the
 * Consumer. The JSON uses fastjson's lenient form, with unquoted keys and single-quoted strings,
 * which JSON.parseObject accepts. Errors are compared by ErrorMessage code only.
 */
package com.solrotra.core.data.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.data.base.GeometryType;
import com.solrotra.core.data.base.MapPoint;
import com.solrotra.core.data.base.Polygon;
import com.solrotra.core.data.base.Polyline;
import com.solrotra.core.data.base.PolylineSymbol;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.system.error.ErrorMessage;
import com.solrotra.core.system.error.ErrorMessageFacts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ElementCreatorTest {
    /**
     * Point-style fragment whose id becomes the symbol's map sign id, as the EventSet and
     * MarkerSet checks read 7 back.
     */
    static final String POINT_STYLE = "style:{id:7,fillColor:'#1677ff',fillOpacity:1}";
    /**
     * Line-style fragment whose weight of 3 surfaces as the symbol width in the Layer and LineSet
     * checks.
     */
    static final String LINE_STYLE = "style:{fillColor:'#1677ff',fillOpacity:1,weight:3,strokeColor:'#fa541c',strokeOpacity:1}";
    /**
     * GeoJSON lists 120.1 first, while P1 below passes it second to MapPoint, so parsing must swap
     * the pair for the geometry to equal P1.
     */
    static final String POINT = "{type:'Point',coordinates:[120.1,30.2]}";
    static final String LINE = "{type:'LineString',coordinates:[[120.1,30.2],[120.3,30.4]]}";
    /**
     * The ring holds three points and does not repeat the first one at the end; it must still
     * equal Polygon(RING) built from the same three.
     */
    static final String POLYGON = "{type:'Polygon',coordinates:[[[120.1,30.2],[120.3,30.4],[120.5,30.2]]]}";

    static final MapPoint P1 = new MapPoint(30.2, 120.1);
    static final List<MapPoint> PATH = Arrays.asList(P1, new MapPoint(30.4, 120.3));
    static final List<MapPoint> RING = Arrays.asList(P1, new MapPoint(30.4, 120.3), new MapPoint(30.2, 120.5));

    /**
     * One JSON row per ElementType, in the enum's order: the keys its constructor reads, and what
     * must come through. row(ordinal) adds id, name and description.
     */
    static final Object[][] ROWS = {
            {ElementType.EventFeature, "type:11,datetime:1000,user_id:5,realname:'u',geometry:" + POINT + "," + POINT_STYLE
                    + ",file_path:['a.png'],img_path:['/img/a.png'],litimg_path:['/img/th_a.png']",
                    (Consumer<EventFeature>) e -> {
                        // A feature's type key is the id of its owning set, which is read back
                        // through featureSetInfo.
                        assertEquals(11, e.featureSetInfo.getId());
                        assertEquals(1000, e.getHappenTime().value);
                        assertEquals(5, e.getUploader().getId());
                        assertEquals(P1, e.getMapPoint());
                        // Only the file_path name is checked here, although img_path and
                        // litimg_path are supplied alongside it.
                        assertEquals("a.png", e.getImages().get(0).toJson().getString("name"));
                    }},
            {ElementType.EventSet, "is_publish:1," + POINT_STYLE,
                    (Consumer<EventSet>) e -> {
                        assertTrue(e.isPublish());
                        assertEquals(7, e.getSymbol().mapSign.getId());
                    }},
            {ElementType.Map, "is_publish:0,options:{zoom:12,center:[120.1,30.2]},layer_ids:[4]",
                    (Consumer<Map>) e -> {
                        // The map center uses the same order as GeoJSON coordinates, so it too
                        // must come out equal to P1.
                        assertEquals(12, e.getMapConfig().defaultZoom);
                        assertEquals(P1, e.getMapConfig().defaultCenter);
                    }},
            {ElementType.Layer, "geometry_type:1,data_param:{type:12}," + LINE_STYLE,
                    (Consumer<Layer>) e -> {
                        assertEquals(GeometryType.Polyline, e.getGeometryType());
                        // geometry_type 1 makes this a polyline layer, which is why its symbol can
                        // be cast to PolylineSymbol.
                        assertEquals(3, ((PolylineSymbol) e.getLayerSymbol()).width);
                    }},
            {ElementType.TaskFeature, "type:13,status:2,start_time:1000,task_user_ids:[5],task_geom_ids:[8]",
                    (Consumer<TaskFeature>) e -> {
                        assertEquals(13, e.featureSetInfo.getId());
                        // Status 2 maps to Executing, while status 9 in the broken rows maps to no
                        // state at all.
                        assertEquals(TaskExecuteState.Executing, e.getExcuteState());
                        assertEquals(1000, e.getStartTime().value);
                    }},
            {ElementType.TaskSet, "",
                    (Consumer<TaskSet>) e -> assertEquals(FeatureType.Task, e.featureType)},
            {ElementType.TaskGraph, "geom_type:0,geometry:" + POINT + "," + POINT_STYLE,
                    (Consumer<TaskGraph>) e -> assertEquals(P1, e.geometry)},
            {ElementType.DeviceFeature, "type:14,macid:'aabbccddeeff',user_id:5,report_time:2000,geometry:" + POINT + "," + POINT_STYLE,
                    (Consumer<DeviceFeature>) e -> {
                        // The twelve hex digits come back upper-cased and split into
                        // colon-separated pairs.
                        assertEquals("AA:BB:CC:DD:EE:FF", e.getBluetoothMac().formatString);
                        assertEquals(5, e.getBindMember().getId());
                        assertEquals(P1, e.getLocation().mapPoint);
                        assertEquals(2000, e.getLocation().time.value);
                    }},
            {ElementType.DeviceSet, "type:3,is_publish:1," + POINT_STYLE,
                    (Consumer<DeviceSet>) e -> {
                        // Device type 3 maps to Sensor.
                        assertEquals(DeviceProduct.Sensor, e.getDeviceProduct());
                        assertTrue(e.isPublish());
                    }},
            {ElementType.MarkerFeature, "type:15,action:1,geometry:" + POINT + "," + POINT_STYLE,
                    (Consumer<MarkerFeature>) e -> {
                        assertEquals(P1, e.geometry);
                        // Here action 1 gives In, while in the FenceEvent row action 2 gives Out.
                        assertEquals(FenceTriggerType.In, e.getFenceInfo().getTriggerType());
                    }},
            {ElementType.MarkerSet, POINT_STYLE,
                    (Consumer<MarkerSet>) e -> assertEquals(7, e.getSymbol().mapSign.getId())},
            {ElementType.LineFeature, "type:16,geometry:" + LINE + "," + LINE_STYLE,
                    (Consumer<LineFeature>) e -> assertEquals(new Polyline(PATH), e.geometry)},
            {ElementType.LineSet, LINE_STYLE,
                    (Consumer<LineSet>) e -> assertEquals(3, e.getSymbol().width)},
            {ElementType.AreaFeature, "type:17,geometry:" + POLYGON + "," + LINE_STYLE,
                    (Consumer<AreaFeature>) e -> assertEquals(new Polygon(RING), e.geometry)},
            {ElementType.AreaSet, LINE_STYLE,
                    (Consumer<AreaSet>) e -> assertEquals("#1677ff", e.getSymbol().fillColor.getValue())},
            {ElementType.Application, "model_id:4,model_options:{group:[2]},logo:'/img/logo.png',is_show_app:1,"
                    + "options:{zoom:9,themeColor:'#1677ff',titleColor:'#fa541c'}",
                    (Consumer<Application>) e -> {
                        // model_id 4 must give a MapModel, and the application's data is then
                        // built as MapModelData.
                        assertEquals(ModelType.MapModel, e.getModel().getType());
                        assertTrue(e.getData() instanceof MapModelData);
                        assertEquals(9, e.getMapConfig().defaultZoom);
                        assertTrue(e.isShowApp());
                    }},
            {ElementType.Group, "count:3,is_publish:1,leaderIds:[5]",
                    (Consumer<Group>) e -> {
                        assertEquals(3, e.getMemberCount());
                        assertTrue(e.isPublish());
                    }},
            {ElementType.MemberFeature, "type:19,type_name:'role',user_id:18,group_ids:[17]",
                    (Consumer<MemberFeature>) e -> {
                        // type_name fills the set info's name, alongside the id taken from type.
                        assertEquals(19, e.featureSetInfo.getId());
                        assertEquals("role", e.featureSetInfo.getName());
                    }},
            {ElementType.MemberRole, "",
                    (Consumer<MemberRole>) e -> assertEquals(FeatureType.Member, e.featureType)},
            {ElementType.FenceEvent, "fence_id:10,fence_name:'f',user_id:5,realname:'u',datetime:3000,action:2,"
                    + "user_geom:" + POINT + ",fence_geom:" + POLYGON,
                    (Consumer<FenceEvent>) e -> {
                        assertEquals(10, e.getMapFeatureOfFence().getId());
                        assertEquals(5, e.getTriggerMember().getId());
                        assertEquals(FenceTriggerType.Out, e.getTriggerType());
                        // user_geom becomes the location at trigger time, and fence_geom becomes
                        // the fence polygon below.
                        assertEquals(P1, e.getLocationOnTriggered().mapPoint);
                        assertEquals(new Polygon(RING), e.getFenceGeometry());
                    }},
    };

    static JSONObject row(int index) {
        String keys = (String) ROWS[index][1];
        // For example, index 5 is TaskSet with no keys and gives
        // {id:105,name:'n5',description:'d'}; the empty check avoids a trailing comma.
        return JSON.parseObject("{id:" + (100 + index) + ",name:'n" + index + "',description:'d'"
                + (keys.isEmpty() ? "" : "," + keys) + "}");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void buildsEachElementTypeFromItsJson() throws CsException {
        // Equal lengths plus the per-row assertSame below keep ROWS lined up with
        // ElementType.values(), so a new enum constant fails here until it gets its own row.
        assertEquals(ElementType.values().length, ROWS.length);
        for (int i = 0; i < ROWS.length; i++) {
            ElementType type = (ElementType) ROWS[i][0];
            assertSame(ElementType.values()[i], type);
            Element element = ElementCreator.build(type, row(i));

            // Each type must build a class with the same simple name, and the type name serves as
            // the failure message.
            assertEquals(type.name(), type.name(), element.getClass().getSimpleName());
            assertSame(type, element.elementType);
            assertEquals(100 + i, element.getId());
            assertEquals("n" + i, element.getName());
            // The description key is read back through getRemark.
            assertEquals("d", element.getRemark());
            ((Consumer<Element>) ROWS[i][2]).accept(element);
        }
    }

    @Test
    public void brokenJsonEndsInItsErrorCode() {
        // Each broken row gives a type, JSON that lacks or mangles a part that type needs, and the
        // ErrorMessage whose code it must raise.
        Object[][] broken = {
                {ElementType.EventSet, "{id:1}", ErrorMessageFacts.nullStyle()},
                {ElementType.DeviceFeature, "{id:1,macid:'aabbccddeeff'}", ErrorMessageFacts.nullStyle()},
                {ElementType.MarkerSet, "{id:1,style:{fillColor:'#1677ff'}}", ErrorMessageFacts.nullIconId()},
                {ElementType.TaskFeature, "{id:1,status:9}", ErrorMessageFacts.unDefineTaskExecuteState(9)},
                {ElementType.Layer, "{id:1,geometry_type:5}", ErrorMessageFacts.unDefineGeometryType()},
                {ElementType.LineFeature, "{id:1,style:{},geometry:{type:'MultiLineString',coordinates:[]}}",
                        ErrorMessageFacts.unDefineGeometryType("MultiLineString")},
        };
        for (Object[] row : broken) {
            try {
                // fail throws an AssertionError, which the CsException catch does not take, so a
                // build that succeeds still fails the test.
                ElementCreator.build((ElementType) row[0], JSON.parseObject((String) row[1]));
                fail(row[0] + " built from broken JSON");
            } catch (CsException e) {
                // Only codes are compared, so messages that carry details such as 9 or
                // MultiLineString are free to differ.
                assertEquals(row[0].toString(),
                        ((ErrorMessage) row[2]).getCode(), e.getErrorMessage().getCode());
            }
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void arrayBuildsAMutableListAndNullGivesAnEmptyOne() throws CsException {
        JSONArray rows = JSON.parseArray("[{id:1,name:'a'},{id:2,name:'b'}]");
        List<? extends Element> groups = ElementCreator.build(ElementType.Group, rows);
        assertEquals(2, groups.size());
        assertEquals(2, groups.get(1).getId());

        // The cast tells the compiler which build overload null goes to, and the empty result must
        // accept add, so it cannot be an immutable empty list.
        List<Group> none = (List<Group>) ElementCreator.build(ElementType.Group, (JSONArray) null);
        none.add((Group) groups.get(0));
        assertEquals(1, none.size());
    }
}
