package com.solrotra.core.data.core;

/**
 * Application models. Each carries the fixed numeric code sent as "_model_id" and read back from
 * "model_id". The code is not the ordinal: Custom has code 0 but is declared last.
 */
public enum ModelType {
    /**
     * 普通应用
     */
    CommModel(1),

    /**
     * 事件应用
     */
    EventModel(2),

    /**
     * 记事应用
     */
    NotesModel(3),

    /**
     * 地图应用
     */
    MapModel(4),

    /**
     * 进度应用
     */
    ProgressModel(5),

    /**
     * 报告应用
     */
    ReportModel(6),

    /**
     * 条件报告应用
     */
    ConditionReportModel(7),

    /**
     * 自定义应用
     */
    Custom(0);

    int value;

    ModelType(int value) {
        this.value = value;
    }

    /**
     * Any code without a match returns Custom, so the result is never null.
     */
    public static ModelType convertFromValue(int value) {
        for (int index = 0, l = values().length; index < l; index++)
            if (values()[index].value == value)
                return values()[index];

        return Custom;
    }

    public static int enumToValue(ModelType modelType) {
        return modelType.value;
    }
}
