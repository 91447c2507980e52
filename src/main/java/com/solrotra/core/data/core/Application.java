/*
 * Holds one application record: its model, logo, model-specific options, map settings, theme and
 * title colours, and two visibility flags. The JSON constructor builds each part from the server
 * object and chooses the options subclass from the model's type. toEdits goes the other way: it
 * turns the fields into named edits, with the flags as 1 or 0 and the two colours merged into the
 * map config JSON. writeToParcel, readFromParcel and the Parcel constructor all use one field
 * order.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.data.base.BaseObjCreator;
import com.solrotra.core.data.base.Color;
import com.solrotra.core.data.base.Image;
import com.solrotra.core.data.base.ImageType;
import com.solrotra.core.data.base.MapConfig;
import com.solrotra.core.system.Solrotra;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.task.Edit;

import java.util.List;

/**
 * 应用对象
 */
public class Application extends Element {
    private Model model;
    /**
     * logo图标
     */
    private Image logo;
    /**
     * 配置项
     */
    private ModelData data;
    /**
     * 地图配置
     */
    private MapConfig mapConfig;
    /**
     * 主题色
     */
    private Color themeColor;
    /**
     * 标题颜色
     */
    private Color titleColor;
    /**
     * 在应用列表中是否显示
     */
    private boolean isShowApp = true;
    /**
     * 是否启用
     */
    private boolean isPublish = true;

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public Image getLogo() {
        return logo;
    }

    public void setLogo(Image logo) {
        this.logo = logo;
    }

    public ModelData getData() {
        return this.data;
    }

    public void setData(ModelData modelData) {
        this.data = modelData;
    }

    public MapConfig getMapConfig() {
        return mapConfig;
    }

    public void setMapConfig(MapConfig mapConfig) {
        this.mapConfig = mapConfig;
    }

    public Color getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(Color themeColor) {
        this.themeColor = themeColor;
    }

    public Color getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(Color titleColor) {
        this.titleColor = titleColor;
    }

    public boolean isShowApp() {
        return isShowApp;
    }

    public void setShowApp(boolean showApp) {
        isShowApp = showApp;
    }

    public boolean isPublish() {
        return isPublish;
    }

    public void setPublish(boolean publish) {
        isPublish = publish;
    }

    Application(JSONObject jsonObject) throws CsException {
        super(ElementType.Application, jsonObject);
        String logoString = FastJsonUtil.getString(jsonObject, "logo");
        // The logo path is appended to the HTTPS base by plain concatenation, with no slash
        // inserted between them.
        String imgUrl = Solrotra.getReqConfig().httpConfig.toHttpsUrl() + logoString;
        // The file name is the text after the last slash; for "img/a.png" this gives "a.png", and
        // with no slash lastIndexOf returns -1, so the whole string is kept.
        String fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
        logo = new Image(ImageType.InternetImage, imgUrl, fileName);

        model = new Model(jsonObject);
        JSONObject modelOptions = FastJsonUtil.getJSONObject(jsonObject, "model_options");
        // The colours are sent in _options, beside the map config.
        JSONObject options = FastJsonUtil.getJSONObject(jsonObject, "options");
        String strThemeColor = FastJsonUtil.getString(options, "themeColor");
        themeColor = BaseObjCreator.createColor(strThemeColor);

        String strTitleColor = FastJsonUtil.getString(options, "titleColor");
        titleColor = BaseObjCreator.createColor(strTitleColor);

        // MapConfig reads its settings from the whole application object, not from the options
        // object.
        mapConfig = new MapConfig(jsonObject);

        if (modelOptions != null) {
            // A null model type makes the switch throw NullPointerException; any type without its
            // own case, Custom included, goes to CustomModelData.
            switch (model.getType()) {
                case CommModel:
                    data = new CommModelData(modelOptions);
                    break;
                case EventModel:
                    data = new EventModelData(modelOptions);
                    break;
                case NotesModel:
                    data = new NotesModelData(modelOptions);
                    break;
                case MapModel:
                    data = new MapModelData(modelOptions);
                    break;
                case ProgressModel:
                    data = new ProgressModelData(modelOptions);
                    break;
                case ReportModel:
                    data = new ReportModelData(modelOptions);
                    break;
                case ConditionReportModel:
                    data = new ConditionReportModelData(modelOptions);
                    break;
                default:
                    data = new CustomModelData(modelOptions);
                    break;
            }
        } else {
            // With no model_options, data stays null, and toEdits then cannot be used, because it
            // reads data without a check.
            data = null;
        }

        // Only the value 1 counts as true; 0 or any other number gives false.
        isShowApp = FastJsonUtil.getInteger(jsonObject, "is_show_app") == 1;
        isPublish = FastJsonUtil.getInteger(jsonObject, "is_publish") == 1;
    }

    @Override
    public List<Edit> toEdits() {
        // The base edits come first and the application fields are appended after them.
        List<Edit> edits = super.toEdits();
        // Status is always sent as 1, whatever the record held.
        edits.add(new Edit("_status", 1L));
        // The model id comes from the options object's model type, not from model, so data must be
        // set before this call.
        edits.add(new Edit("_model_id", ModelType.enumToValue(data.getModelType())));
        edits.add(new Edit("_is_show_app", isShowApp ? 1L : 0L));
        edits.add(new Edit("_is_publish", isPublish ? 1L : 0L));
        // The options edit starts from the map config JSON, or from an empty object when there is
        // none, and both colours are added to it; themeColor and titleColor must therefore be
        // non-null.
        JSONObject options = null;
        if (mapConfig != null) {
            options = mapConfig.toJson();
        } else {
            options = new JSONObject();
        }
        options.put("themeColor", themeColor.getValue());
        options.put("titleColor", titleColor.getValue());
        edits.add(new Edit("_options", options));
        // The model-specific options are sent whole as their JSON object.
        edits.add(new Edit("_model_options", data.getJson()));

        return edits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base state comes first, then six objects and the two flags. Both readers must keep
        // this exact order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.model, flags);
        dest.writeParcelable(this.logo, flags);
        dest.writeParcelable(this.data, flags);
        dest.writeParcelable(this.mapConfig, flags);
        dest.writeParcelable(this.themeColor, flags);
        dest.writeParcelable(this.titleColor, flags);
        // Each flag takes one byte, 1 or 0, and the readers treat any non-zero byte as true.
        dest.writeByte(this.isShowApp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPublish ? (byte) 1 : (byte) 0);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // The class loaders let readParcelable find the nested Parcelable types, and the reads
        // follow the exact write order.
        this.model = source.readParcelable(Model.class.getClassLoader());
        this.logo = source.readParcelable(Image.class.getClassLoader());
        // readParcelable rebuilds the concrete subclass, such as CommModelData, from the class
        // name that writeParcelable stored.
        this.data = source.readParcelable(ModelData.class.getClassLoader());
        this.mapConfig = source.readParcelable(MapConfig.class.getClassLoader());
        this.themeColor = source.readParcelable(Color.class.getClassLoader());
        this.titleColor = source.readParcelable(Color.class.getClassLoader());
        this.isShowApp = source.readByte() != 0;
        this.isPublish = source.readByte() != 0;
    }

    /**
     * This constructor repeats readFromParcel step for step, so a change to the field order has to
     * be made in both places.
     */
    protected Application(Parcel in) {
        super(in);
        this.model = in.readParcelable(Model.class.getClassLoader());
        this.logo = in.readParcelable(Image.class.getClassLoader());
        this.data = in.readParcelable(ModelData.class.getClassLoader());
        this.mapConfig = in.readParcelable(MapConfig.class.getClassLoader());
        this.themeColor = in.readParcelable(Color.class.getClassLoader());
        this.titleColor = in.readParcelable(Color.class.getClassLoader());
        this.isShowApp = in.readByte() != 0;
        this.isPublish = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Application> CREATOR = new Parcelable.Creator<Application>() {
        @Override
        public Application createFromParcel(Parcel source) {
            return new Application(source);
        }

        @Override
        public Application[] newArray(int size) {
            return new Application[size];
        }
    };
}
