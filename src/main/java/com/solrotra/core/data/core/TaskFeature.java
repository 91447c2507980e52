/*
 * Represents a task read from the server's JSON, with its start, end and finish times, its
 * execution state, its executor user ids and its task geometry ids. The JSON constructor fills
 * these fields. The two query methods use the stored ids to fetch member features and task graphs
 * through QueryTask, and toEdits turns the task back into edits for an update. The Parcel methods
 * write and read the fields in one fixed order so a task can be passed between Android components.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.data.base.DateTime;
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

public class TaskFeature extends Feature {
    private   DateTime startTime;
    private   DateTime endTime;
    private   DateTime finishTime;
    /**
     * Null only after a parcel read of -1; the JSON constructor either sets it or throws.
     */
    private   TaskExecuteState excuteState;
    /**
     * Ids of the task's geometries; null when "task_geom_ids" is missing or empty.
     */
    private   List<Long> graphIds;


    /**
     * User ids of the task's executors; null when "task_user_ids" is missing or empty.
     */
    private   List<Long> executorIds;

    public DateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(DateTime startTime) {
        this.startTime = startTime;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public void setEndTime(DateTime endTime) {
        this.endTime = endTime;
    }

    public DateTime getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(DateTime finishTime) {
        this.finishTime = finishTime;
    }

    public TaskExecuteState getExcuteState() {
        return excuteState;
    }

    public void setExcuteState(TaskExecuteState excuteState) {
        this.excuteState = excuteState;
    }

    TaskFeature(JSONObject jsonElement) throws CsException{
        super(ElementType.TaskFeature, FeatureType.Task, jsonElement);
        /*
        start_time        long        开始时间
        end_time          long        结束时间
        finish_time       long        完成时间
        task_user_ids     long[]      执行者ids
        task_geom_ids     long[]      空间要素ids
        status            int         状态
        */

        Long start_time = jsonElement.getLong("start_time");
        // Each time is optional, and a missing key leaves its field null.
        if(start_time != null){
            startTime = new DateTime(start_time);
        }

        Long end_time = jsonElement.getLong("end_time");
        if(end_time != null){
            endTime = new DateTime(end_time);
        }

        Long finish_time = jsonElement.getLong("finish_time");
        if(finish_time != null){
            finishTime = new DateTime(finish_time);
        }

        // Status is a server code, so 2 becomes Executing; an unknown code throws CsException and
        // construction stops.
        int status = FastJsonUtil.getInteger(jsonElement, "status");
        excuteState = TaskExecuteState.convertFromValue(status);
        JSONArray task_user_ids = FastJsonUtil.getJSONArray(jsonElement, "task_user_ids");
        if(task_user_ids != null && task_user_ids.size() > 0){
            executorIds = new ArrayList<>();
            // Each element is read with getLong, so a null entry in the array becomes a null id,
            // which the query and edit methods skip.
            for(int i = 0; i < task_user_ids.size(); i++){
                executorIds.add(task_user_ids.getLong(i));
            }
        }
        JSONArray task_geom_ids = FastJsonUtil.getJSONArray(jsonElement, "task_geom_ids");
        if(task_geom_ids != null && task_geom_ids.size() > 0){
            graphIds = new ArrayList<>();
            for(int i = 0; i < task_geom_ids.size(); i++){
                graphIds.add(task_geom_ids.getLong(i));
            }
        }

    }


    public void queryExecutors(CsCallback<QueryResult<MemberFeature>> callback){
        // When no executor ids are known, it fails at once through the callback and sends no
        // query.
        if(executorIds == null || executorIds.size() == 0){
            callback.onFailure(ErrorMessageFacts.nullValue("executorIds"));
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for(Long id : executorIds){
            if(id != null){
                jsonArray.add(id);
            }
        }

        QueryType queryType = QueryType.MemberFeature;
        QueryParam queryParam = new QueryParam();
        // Matches members by "user_id", not by their feature id.
        queryParam.addFilter(new Filter("user_id", FilterOperator.in, jsonArray));
        new QueryTask().excute(queryType, queryParam, callback);
    }

    public void queryTaskGraph(CsCallback<QueryResult<TaskGraph>> callback){
        // Unlike queryExecutors, missing graph ids still run the query, with an empty "in" array.
        JSONArray jaGraphIds = new JSONArray();
        if(graphIds != null && graphIds.size() > 0){
            for(Long id : graphIds){
                if(id != null){
                    jaGraphIds.add(id);
                }
            }
        }
        QueryType queryType = QueryType.TaskGraph;
        QueryParam queryParam = new QueryParam();
        queryParam.addFilter(new Filter("id", FilterOperator.in, jaGraphIds));
        new QueryTask().excute(queryType, queryParam, callback);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel and the Parcel constructor exactly: executor
        // ids, the three times, the state ordinal, then the graph ids.
        super.writeToParcel(dest, flags);
        dest.writeList(this.executorIds);
        dest.writeParcelable(this.startTime, flags);
        dest.writeParcelable(this.endTime, flags);
        dest.writeParcelable(this.finishTime, flags);
        // Writes the enum ordinal, not the server code, and -1 for no state; Waiting is ordinal 0
        // here but code 1 in JSON.
        dest.writeInt(this.excuteState == null ? -1 : this.excuteState.ordinal());
        dest.writeList(this.graphIds);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // A null list written by writeToParcel reads back here as an empty list.
        this.executorIds = new ArrayList<Long>();
        source.readList(this.executorIds, Long.class.getClassLoader());
        this.startTime = source.readParcelable(DateTime.class.getClassLoader());
        this.endTime = source.readParcelable(DateTime.class.getClassLoader());
        this.finishTime = source.readParcelable(DateTime.class.getClassLoader());
        int tmpExcuteState = source.readInt();
        // Maps the ordinal back through values(), so reordering the enum constants would misread
        // parcels written earlier.
        this.excuteState = tmpExcuteState == -1 ? null : TaskExecuteState.values()[tmpExcuteState];
        this.graphIds = new ArrayList<Long>();
        source.readList(this.graphIds, Long.class.getClassLoader());
    }

    /**
     * Used by CREATOR, it reads the same fields in the same order as readFromParcel.
     */
    protected TaskFeature(Parcel in) {
        super(in);
        this.executorIds = new ArrayList<Long>();
        in.readList(this.executorIds, Long.class.getClassLoader());
        this.startTime = in.readParcelable(DateTime.class.getClassLoader());
        this.endTime = in.readParcelable(DateTime.class.getClassLoader());
        this.finishTime = in.readParcelable(DateTime.class.getClassLoader());
        int tmpExcuteState = in.readInt();
        this.excuteState = tmpExcuteState == -1 ? null : TaskExecuteState.values()[tmpExcuteState];
        this.graphIds = new ArrayList<Long>();
        in.readList(this.graphIds, Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<TaskFeature> CREATOR = new Parcelable.Creator<TaskFeature>() {
        @Override
        public TaskFeature createFromParcel(Parcel source) {
            return new TaskFeature(source);
        }

        @Override
        public TaskFeature[] newArray(int size) {
            return new TaskFeature[size];
        }
    };

    @Override
    public List<Edit> toEdits(){
        List<Edit> edits = super.toEdits();
        // startTime and endTime must be set before this is called, because their values are read
        // directly.
        edits.add(new Edit("_start_time", startTime.value));
        edits.add(new Edit("_end_time", endTime.value));
        // Every saved task is marked public, just as createTask in TaskSet does.
        edits.add(new Edit("_is_public", 1L));

        // Executor and geometry ids are sent only when present, and null entries are dropped.
        if(executorIds != null && executorIds.size() > 0){
            JSONArray jsonArrUserIds = new JSONArray();
            for(Long id : executorIds){
                if(id != null){
                    jsonArrUserIds.add(id);
                }
            }
            edits.add(new Edit("_user_ids", jsonArrUserIds));
        }
        if(graphIds != null && graphIds.size() > 0){
            JSONArray jsonArrGraphIds = new JSONArray();
            for(Long id : graphIds){
                if(id != null){
                    jsonArrGraphIds.add(id);
                }
            }
            edits.add(new Edit("_task_geometry_ids", jsonArrGraphIds));
        }

        return edits;
    }

}
