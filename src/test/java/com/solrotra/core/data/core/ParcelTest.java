/*
 * Checks that each Parcelable type with its own CREATOR survives a Parcel round trip. roundTrip
 * writes a value, reads it back with the given creator, asserts that every written byte was read,
 * and writes the copy again so the two byte arrays can be compared. Because of this byte
 * comparison, the types need no equals of their own. everyKindComesBackEqual runs that check over
 * a table pairing each sample value with its creator. The other two tests use the returned copies
 * to check single fields, such as false flags, monitor values and image parts, and to check that
 * writeParcelable picks the concrete feature class.
 */
package com.solrotra.core.data.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.solrotra.core.data.base.BaseObjCreator;
import com.solrotra.core.data.base.Color;
import com.solrotra.core.data.base.DateTime;
import com.solrotra.core.data.base.FenceInfo;
import com.solrotra.core.data.base.Icon;
import com.solrotra.core.data.base.IconSet;
import com.solrotra.core.data.base.Image;
import com.solrotra.core.data.base.ImageType;
import com.solrotra.core.data.base.Location;
import com.solrotra.core.data.base.MacAddress;
import com.solrotra.core.data.base.MapConfig;
import com.solrotra.core.data.base.MapPoint;
import com.solrotra.core.data.base.MonitorConfig;
import com.solrotra.core.data.base.MonitorReport;
import com.solrotra.core.data.base.PointSymbol;
import com.solrotra.core.data.base.Polygon;
import com.solrotra.core.data.base.PolygonSymbol;
import com.solrotra.core.data.base.Polyline;
import com.solrotra.core.data.base.PolylineSymbol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every kind with a CREATOR of its own goes through a Parcel and comes back equal in the
 * fields it writes, i.e. writing the copy gives the same bytes as writing the original.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /**
     * Builds a sample element from the ElementCreatorTest row whose index is the type's ordinal,
     * so each ElementType gets its own fixed row.
     */
    static Element element(ElementType type) throws Exception {
        return ElementCreator.build(type, ElementCreatorTest.row(type.ordinal()));
    }

    /**
     * The value is typed only as Parcelable and the result type comes from the creator, so one
     * table can mix every kind. The returned copy lets callers check fields beyond the byte
     * comparison.
     */
    static <T extends Parcelable> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel out = Parcel.obtain();
        value.writeToParcel(out, 0);
        byte[] written = out.marshall();
        // Writing leaves the position at the end of the data, so it is rewound before reading;
        // without this the creator would start reading past the written bytes.
        out.setDataPosition(0);
        T copy = creator.createFromParcel(out);
        // A creator that reads fewer values than writeToParcel wrote stops short of dataSize and
        // fails here, with the class name in the message.
        assertEquals(value.getClass().getSimpleName() + " left bytes unread", out.dataSize(), out.dataPosition());
        out.recycle();

        // The copy is written into a fresh Parcel and its bytes must equal the first write, so a
        // field the creator drops or reorders shows up as a byte difference.
        Parcel again = Parcel.obtain();
        copy.writeToParcel(again, 0);
        assertArrayEquals(value.getClass().getSimpleName(), written, again.marshall());
        again.recycle();
        return copy;
    }

    @Test
    public void everyKindComesBackEqual() throws Exception {
        // Wraps the bare style members from ElementCreatorTest in braces so they parse as JSON
        // objects for the symbol constructors.
        String pointStyle = "{" + ElementCreatorTest.POINT_STYLE + "}";
        String lineStyle = "{" + ElementCreatorTest.LINE_STYLE + "}";
        // Each row is a value and the creator that must read it back. Note that the MarkerSet
        // element is read with MapFeatureSet.CREATOR, and PolygonSymbol is built from the line
        // style.
        Object[][] rows = {
                {ElementCreator.buildCommonInfo(3, "owner"), CommonInfo.CREATOR},
                {element(ElementType.EventFeature), EventFeature.CREATOR},
                {element(ElementType.EventSet), EventSet.CREATOR},
                {element(ElementType.Map), Map.CREATOR},
                {element(ElementType.Layer), Layer.CREATOR},
                {element(ElementType.TaskFeature), TaskFeature.CREATOR},
                {element(ElementType.TaskGraph), TaskGraph.CREATOR},
                {element(ElementType.DeviceFeature), DeviceFeature.CREATOR},
                {element(ElementType.DeviceSet), DeviceSet.CREATOR},
                {element(ElementType.MarkerFeature), MarkerFeature.CREATOR},
                {element(ElementType.LineFeature), LineFeature.CREATOR},
                {element(ElementType.AreaFeature), AreaFeature.CREATOR},
                {element(ElementType.MarkerSet), MapFeatureSet.CREATOR},
                {element(ElementType.Application), Application.CREATOR},
                {element(ElementType.Group), Group.CREATOR},
                {element(ElementType.MemberFeature), MemberFeature.CREATOR},
                {element(ElementType.MemberRole), MemberRole.CREATOR},
                {element(ElementType.FenceEvent), FenceEvent.CREATOR},
                {new Model(JSON.parseObject("{model_id:2}")), Model.CREATOR},
                {new CommModelData(JSON.parseObject("{group:[1,2]}")), CommModelData.CREATOR},
                {new EventModelData(JSON.parseObject("{eventTypes:[3]}")), EventModelData.CREATOR},
                {new MapModelData(JSON.parseObject("{group:[1],layer_group:[4]}")), MapModelData.CREATOR},
                {BaseObjCreator.createColor("#fa541c"), Color.CREATOR},
                {new DateTime(1000), DateTime.CREATOR},
                {BaseObjCreator.createFenceInfo(JSON.parseObject("{action:1,radius:5,buffer_distance:2.5,status:1}")), FenceInfo.CREATOR},
                {BaseObjCreator.createIcon(JSON.parseObject("{id:7,data:'M0 0L1 1',name:'i',type:2,typeName:'t',fillColor:'#1677ff'}")), Icon.CREATOR},
                {BaseObjCreator.createIconSet(JSON.parseObject("{id:2,name:'s',type_count:4,sort:1}")), IconSet.CREATOR},
                {new Image(ImageType.Base64BMP, "aGVsbG8=", "a.png"), Image.CREATOR},
                {new Location(ElementCreatorTest.P1, new DateTime(5)), Location.CREATOR},
                {new MacAddress("aabbccddeeff"), MacAddress.CREATOR},
                {new MapConfig(ElementCreatorTest.P1, 9), MapConfig.CREATOR},
                {new MapPoint(30.2, 120.1), MapPoint.CREATOR},
                {new Polyline(ElementCreatorTest.PATH), Polyline.CREATOR},
                {new Polygon(ElementCreatorTest.RING), Polygon.CREATOR},
                {new PointSymbol(JSON.parseObject(pointStyle)), PointSymbol.CREATOR},
                {new PolylineSymbol(JSON.parseObject(lineStyle)), PolylineSymbol.CREATOR},
                {new PolygonSymbol(JSON.parseObject(lineStyle)), PolygonSymbol.CREATOR},
                {BaseObjCreator.createMonitorConfig(JSON.parseObject(
                        "{data_type:'t',equipment_monitor_objects:[{key:'temp',name:'温度',unit:'℃'}]}")), MonitorConfig.CREATOR},
                {BaseObjCreator.createMonitorReport(JSON.parseObject(
                        "{_id:'r1',dateTime:1000,dataType:'t',data:[{name:'temp',value:'21.5',unit:'℃'}]}")), MonitorReport.CREATOR},
        };
        for (Object[] row : rows) {
            // The casts are unchecked; a row whose creator builds a different type than the value
            // would surface as a byte mismatch or unread bytes inside roundTrip.
            roundTrip((Parcelable) row[0], (Parcelable.Creator<? extends Parcelable>) row[1]);
        }
    }

    @Test
    public void flagsAndFeatureKindsComeThrough() throws Exception {
        // The flags are set to false before the round trip, so the asserts show that a false value
        // is written and read, not just defaulted.
        Application app = (Application) element(ElementType.Application);
        app.setShowApp(false);
        app = roundTrip(app, Application.CREATOR);
        assertFalse(app.isShowApp());
        assertFalse(app.isPublish()); // the row has no is_publish
        EventSet events = (EventSet) element(ElementType.EventSet);
        events.setPublish(false);
        assertFalse(roundTrip(events, EventSet.CREATOR).isPublish());
        DeviceSet devices = (DeviceSet) element(ElementType.DeviceSet);
        devices.setPublish(false);
        assertFalse(roundTrip(devices, DeviceSet.CREATOR).isPublish());

        // as a Bundle hands them on: the creator is looked up from the class written
        for (ElementType type : new ElementType[]{ElementType.MarkerFeature, ElementType.LineFeature, ElementType.AreaFeature}) {
            // writeParcelable stores the class name before the fields, and readParcelable uses it
            // to find that class's CREATOR. The static type MapFeature is only the class-loader
            // source.
            Parcel parcel = Parcel.obtain();
            parcel.writeParcelable(element(type), 0);
            parcel.setDataPosition(0);
            Parcelable copy = parcel.readParcelable(MapFeature.class.getClassLoader());
            // Passes only when the copy's concrete class has the same simple name as the enum
            // constant, e.g. LineFeature for ElementType.LineFeature.
            assertEquals(type.name(), copy.getClass().getSimpleName());
            parcel.recycle();
        }
    }

    @Test
    public void monitorValuesAndImageComeThrough() throws Exception {
        MonitorConfig config = roundTrip(BaseObjCreator.createMonitorConfig(JSON.parseObject(
                "{data_type:'t',equipment_monitor_objects:[{key:'temp',name:'温度',unit:'℃'}]}")), MonitorConfig.CREATOR);
        assertEquals("temp", config.getMonitorMetaDatas().get(0).key);
        assertEquals("℃", config.getMonitorMetaDatas().get(0).unit);

        MonitorReport report = roundTrip(BaseObjCreator.createMonitorReport(JSON.parseObject(
                "{_id:'r1',dateTime:1000,dataType:'t',data:[{name:'temp',value:21.5,unit:'℃'}]}")), MonitorReport.CREATOR);
        assertEquals("21.5", report.getMonitorItems().get(0).value);
        assertEquals(1000, report.getReportTime().value);

        Image image = roundTrip(new Image(ImageType.Base64BMP, "aGVsbG8=", "a.png"), Image.CREATOR);
        // toJson carries only name and data, so the image type is checked on its own field.
        assertEquals(ImageType.Base64BMP, image.type);
        assertEquals(JSON.parseObject("{name:'a.png',data:'aGVsbG8='}"), image.toJson());
    }
}
