/*
 * Builds an event feature from a server JSON record: parallel path arrays become full-size and
 * thumbnail images, the timestamp becomes a DateTime, the geometry becomes a MapPoint, and the
 * user fields become an uploader record. The fields can then be changed through setters and turned
 * back into server edits by toEdits, which extends the edits of Feature. queryUploader uses the
 * parsed uploader id to look up the matching member. The object also travels through Android
 * parcels, where the subclass fields follow the superclass fields in one fixed order shared by
 * writeToParcel, readFromParcel and the Parcel constructor.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.data.base.BaseObjCreator;
import com.solrotra.core.data.base.DateTime;
import com.solrotra.core.data.base.Image;
import com.solrotra.core.data.base.ImageType;
import com.solrotra.core.data.base.MapPoint;
import com.solrotra.core.data.base.PointSymbol;
import com.solrotra.core.system.Solrotra;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.system.error.ErrorMessageFacts;
import com.solrotra.core.task.CsCallback;
import com.solrotra.core.task.Edit;
import com.solrotra.core.task.Filter;
import com.solrotra.core.task.FilterOperator;
import com.solrotra.core.task.QueryParam;
import com.solrotra.core.task.QueryResult;
import com.solrotra.core.task.QueryTask;
import com.solrotra.core.task.QueryType;

import java.util.ArrayList;
import java.util.List;

public class EventFeature extends Feature {
    //---------------------------编辑类属性start---------------------------

    //图片
    private List<Image> images;
    //缩略图
    private List<Image> thumbnails;
    //事件坐标
    private MapPoint mapPoint;
    //上报人
    private CommonInfo uploader;
    //发生时间
    private DateTime happenTime;
    //符号
    private PointSymbol symbol;
    //内容
    private String content;
    //---------------------------编辑类属性end---------------------------

    EventFeature(JSONObject jsonObject) throws CsException {
        // The superclass parses the shared element fields and the owning set id and name from the
        // same JSON; the rest of this constructor reads only event keys.
        super(ElementType.EventFeature, FeatureType.Event, jsonObject);

        JSONArray file_path = FastJsonUtil.getJSONArray(jsonObject,"file_path");
        JSONArray img_path = FastJsonUtil.getJSONArray(jsonObject,"img_path");
        JSONArray litimg_path = FastJsonUtil.getJSONArray(jsonObject,"litimg_path");
        // Images are built only when all three arrays are present; otherwise images and thumbnails
        // stay null rather than empty. The arrays are read in parallel by index, and file_path
        // sets the count.
        if (file_path != null && img_path != null && litimg_path != null) {
            images = new ArrayList<>();
            thumbnails = new ArrayList<>();
            for (int i = 0; i < file_path.size(); i++) {
                String fileName = file_path.getString(i);
                // Thumbnail names prefix the file name, so "a.jpg" gives "th_a.jpg".
                String litimgName = "th_" + fileName;
                // A null path entry skips only that image, so images and thumbnails can end up
                // with different lengths.
                if (img_path.getString(i) != null) {
                    // The stored path is appended to the base returned by the request config's
                    // toHttpsUrl() to form the image URL.
                    String url = Solrotra.getReqConfig().httpConfig.toHttpsUrl() + img_path.getString(i);
                    images.add(new Image(ImageType.InternetImage, url, fileName));
                }
                if (litimg_path.getString(i) != null) {
                    String url = Solrotra.getReqConfig().httpConfig.toHttpsUrl() + litimg_path.getString(i);
                    thumbnails.add(new Image(ImageType.InternetImage, url, litimgName));
                }
            }
        }

        // The raw datetime number is wrapped unchanged in a DateTime, whose value is sent back as
        // _datetime in toEdits.
        long timestamp = FastJsonUtil.getLong(jsonObject, "datetime");
        happenTime = new DateTime(timestamp);

        JSONObject jsonGeometry = jsonObject.getJSONObject("geometry");
        // The created geometry is cast to MapPoint, so an event's geometry is expected to be a
        // point.
        mapPoint = (MapPoint) BaseObjCreator.createGeometry(jsonGeometry);

        //上报人
        Long uploaderId = jsonObject.getLong("user_id");
        // Without a user_id the uploader stays null, which makes queryUploader fail with a
        // null-value error.
        if (uploaderId != null) {
            String uploaderName = FastJsonUtil.getString(jsonObject,"realname");
            uploader = new CommonInfo(uploaderId,uploaderName);
        }
        symbol = new PointSymbol(jsonObject);
        content = FastJsonUtil.getString(jsonObject, "description");
    }

    //查询上报人
    public void queryUploader(CsCallback<QueryResult<MemberFeature>> callback){
        // With no parsed uploader, the callback fails at once and no request is made; otherwise
        // the query asks for members whose user_id equals the uploader id.
        if(uploader == null){
            callback.onFailure(ErrorMessageFacts.nullValue("uploader"));
        }else{
            QueryParam queryParam = new QueryParam();
            queryParam.addFilter(new Filter("user_id",FilterOperator.eq,uploader.id));
            new QueryTask().excute(QueryType.MemberFeature,queryParam,callback);
        }
    }

    @Override
    public List<Edit> toEdits() {
        // Starts from the inherited edits, which include _type for the owning set, and then adds
        // the event fields.
        List<Edit> edits = super.toEdits();
        edits.add(new Edit("_datetime",happenTime.value));
        // A null point simply leaves the _geom edit out.
        if(mapPoint != null){
            edits.add(new Edit("_geom",mapPoint.toGeoJson()));
        }

        // Pictures are sent only for a non-empty list; Base64BMP and InternetImage entries are
        // serialized with toJson, and any other type is left out of the array.
        if (images != null && images.size() > 0) {
            JSONArray jaPictures = new JSONArray();
            for (Image image : images) {
                if (image.type.equals(ImageType.Base64BMP)) {
                    jaPictures.add(image.toJson());
                } else if (image.type.equals(ImageType.InternetImage)) {
                    jaPictures.add(image.toJson());
                }
            }

            edits.add(new Edit("_pictures",jaPictures));
        }


        return edits;
    }

    public List<Image> getImages() {
        return images;
    }
    public void setImages(List<Image> images) {
        this.images = images;
    }

    public MapPoint getMapPoint() {
        return mapPoint;
    }
    public void setMapPoint(MapPoint mapPoint) {
        this.mapPoint = mapPoint;
    }

    public CommonInfo getUploader() {
        return uploader;
    }

    public DateTime getHappenTime() {
        return happenTime;
    }
    public void setHappenTime(DateTime happenTime) {
        this.happenTime = happenTime;
    }

    public PointSymbol getSymbol() {
        return symbol;
    }

    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
        // Also updates the inherited remark, so the remark and content stay in step.
        setRemark(content);
    }

    public List<Image> getThumbnails() {
        return thumbnails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These fields are written after the superclass fields and must be read back in exactly
        // this order by readFromParcel and the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.thumbnails);
        dest.writeParcelable(this.mapPoint, flags);
        dest.writeParcelable(this.uploader, flags);
        dest.writeParcelable(this.happenTime, flags);
        dest.writeParcelable(this.symbol, flags);
        dest.writeString(this.content);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // Mirrors writeToParcel field by field; a null list written by writeTypedList comes back
        // as null.
        this.images = source.createTypedArrayList(Image.CREATOR);
        this.thumbnails = source.createTypedArrayList(Image.CREATOR);
        this.mapPoint = source.readParcelable(MapPoint.class.getClassLoader());
        this.uploader = source.readParcelable(CommonInfo.class.getClassLoader());
        this.happenTime = source.readParcelable(DateTime.class.getClassLoader());
        this.symbol = source.readParcelable(PointSymbol.class.getClassLoader());
        this.content = source.readString();
    }

    protected EventFeature(Parcel in) {
        super(in);
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.thumbnails = in.createTypedArrayList(Image.CREATOR);
        this.mapPoint = in.readParcelable(MapPoint.class.getClassLoader());
        this.uploader = in.readParcelable(CommonInfo.class.getClassLoader());
        this.happenTime = in.readParcelable(DateTime.class.getClassLoader());
        this.symbol = in.readParcelable(PointSymbol.class.getClassLoader());
        this.content = in.readString();
    }

    public static final Parcelable.Creator<EventFeature> CREATOR = new Parcelable.Creator<EventFeature>() {
        @Override
        public EventFeature createFromParcel(Parcel source) {
            return new EventFeature(source);
        }

        @Override
        public EventFeature[] newArray(int size) {
            return new EventFeature[size];
        }
    };
}
