/*
 * Holds an event model's selected event-set ids in two forms kept in step: the eventSetIds list
 * and the eventTypes array in the inherited json object. The constructors, setEvents, addEvent and
 * removeEvent update both forms, and getEventSets resolves the ids against the organization's
 * event sets. Only the id list is written to parcels, after the superclass data.
 */
package com.solrotra.core.data.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.JARemoveIDPredicate;
import com.solrotra.core.system.Solrotra;

import java.util.ArrayList;
import java.util.List;

public class EventModelData extends ModelData{
    /**
     * Starts empty so that add, remove and clear work before any event is set.
     */
    private List<Long> eventSetIds = new ArrayList<>();

    public EventModelData(JSONObject jsonObject) {
        super(jsonObject, ModelType.EventModel);

        JSONArray eventTypes = json.getJSONArray("eventTypes");
        if(eventTypes != null && eventTypes.size() > 0){
            // Replaces the empty default only when the array has entries.
            eventSetIds = eventTypes.toJavaList(Long.class);
        }
    }

    public EventModelData(List<EventSet> eventSets){
        super(new JSONObject(),ModelType.EventModel);

        setEvents(eventSets);
    }

    public void setEvents(List<EventSet> eventSets){
        String eventTypesKey = "eventTypes";
        // A null or empty list clears the ids and drops the eventTypes key instead of writing an
        // empty array.
        if(eventSets != null && eventSets.size()> 0){
            eventSetIds.clear();
            JSONArray jaEvent = new JSONArray();
            for(EventSet eventSet : eventSets){
                eventSetIds.add(Long.valueOf(eventSet.getId()));
                jaEvent.add(eventSet.getId());
            }

            json.put(eventTypesKey,jaEvent);
        }else{
            eventSetIds.clear();
            //没有事件类型时移除该属性
            json.remove(eventTypesKey);
        }
    }

    public void addEvent(EventSet eventSet){
        // Appends without a duplicate check, so adding the same set twice stores its id twice in
        // both forms.
        eventSetIds.add(Long.valueOf(eventSet.getId()));
        JSONArray jaEvent = json.getJSONArray("eventTypes");
        if(jaEvent == null){
            jaEvent = new JSONArray();
        }

        jaEvent.add(eventSet.getId());
        json.put("eventTypes",jaEvent);
    }

    public void removeEvent(EventSet eventSet){
        // List.remove(Object) drops only the first equal id, while the JSON array drops every
        // entry that the id predicate matches.
        eventSetIds.remove(Long.valueOf(eventSet.getId()));
        JSONArray jaEvent = json.getJSONArray("eventTypes");
        if(jaEvent == null){
            // When there is no array yet, an empty eventTypes array is written.
            jaEvent = new JSONArray();
        }else{
            jaEvent.removeIf(new JARemoveIDPredicate(eventSet.getId()));
        }
        json.put("eventTypes",jaEvent);
    }

    public List<EventSet> getEventSets() {
        List<EventSet> allEventSet  = Solrotra.organization.getEventSets();
        // Returns null, not an empty list, when either the organization's sets or the stored ids
        // are empty.
        if(allEventSet  != null && allEventSet .size() > 0
        && eventSetIds != null && eventSetIds.size() > 0){
            List<EventSet> results = new ArrayList<>();
            // Results follow the stored id order and skip ids with no matching set; ids [5, 2]
            // checked against sets 2, 5 and 7 give [set 5, set 2].
            for(Long id : eventSetIds){
                for(EventSet eventSet : allEventSet){
                    if(eventSet.id == id.longValue()){
                        results.add(eventSet);
                        break;
                    }
                }
            }
            return  results;
        }else{
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.eventSetIds);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // A fresh list is needed because readList appends into the list it is given.
        this.eventSetIds = new ArrayList<>();
        source.readList(this.eventSetIds, Long.class.getClassLoader());
    }

    protected EventModelData(Parcel in) {
        super(in);
        this.eventSetIds = new ArrayList<>();
        in.readList(this.eventSetIds, Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<EventModelData> CREATOR = new Parcelable.Creator<EventModelData>() {
        @Override
        public EventModelData createFromParcel(Parcel source) {
            return new EventModelData(source);
        }

        @Override
        public EventModelData[] newArray(int size) {
            return new EventModelData[size];
        }
    };
}
