/*
 * Holds a progress model's event set ids and keeps them in step with the "eventTypes" array in the
 * inherited JSON. The ids are read from that JSON on construction, or written by setEvents, which
 * updates the list and the JSON together. They are then either resolved against the organization's
 * event sets or sent as a filter in an event query.
 */
package com.solrotra.core.data.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.system.Solrotra;
import com.solrotra.core.task.CsCallback;
import com.solrotra.core.task.Filter;
import com.solrotra.core.task.FilterOperator;
import com.solrotra.core.task.QueryParam;
import com.solrotra.core.task.QueryResult;
import com.solrotra.core.task.QueryTask;
import com.solrotra.core.task.QueryType;

import java.util.ArrayList;
import java.util.List;

public class ProgressModelData extends ModelData{
	
	/**
	 * Ids of the selected event sets, in the order given; this is an empty list, never null, when
	 * none are stored.
	 */
	private List<Long> eventSetIds = new ArrayList<>();
	
	public ProgressModelData(JSONObject jsonObject){
		super(jsonObject, ModelType.ProgressModel);
		//事件类ids
		JSONArray eventTypes = json.getJSONArray("eventTypes");
		if(eventTypes != null && eventTypes.size() > 0){
			eventSetIds = eventTypes.toJavaList(Long.class);
		}
	}
	
	public ProgressModelData(List<EventSet> eventSets){
		super(new JSONObject(), ModelType.ProgressModel);
		setEvents(eventSets);
	}
	
	
	/**
	 * A null or empty list clears both the ids and the "eventTypes" key, so the JSON never keeps a
	 * stale array.
	 */
	public void setEvents(List<EventSet> eventSets){
		
		if(eventSets != null && eventSets.size() > 0) {
			eventSetIds.clear();
			JSONArray jaEvent = new JSONArray();
			for(EventSet eventSet : eventSets){
				eventSetIds.add(eventSet.getId());
				jaEvent.add(eventSet.getId());
			}
			json.put("eventTypes", jaEvent);
		}else{
			eventSetIds.clear();
			json.remove("eventTypes");
		}
	}
	
	public List<EventSet> getEventSets(){
		List<EventSet> allEventSet = Solrotra.organization.getEventSets();
		// Returns null, not an empty list, when either the organization's sets or the stored ids
		// are empty.
		if(allEventSet == null || allEventSet.size() <= 0 || eventSetIds == null || eventSetIds.size() <= 0)
			return null;
		List<EventSet> results = new ArrayList<>();
		// Results follow the order of eventSetIds, and an id with no matching set is skipped.
		for(Long id : eventSetIds){
			for(EventSet eventSet : allEventSet){
				if(eventSet.id == id){
					results.add(eventSet);
					break;
				}
			}
		}
		return results;
	}
	

	public void queryEvents(CsCallback<QueryResult<EventFeature>> callback){
		QueryType queryType = QueryType.EventFeature;

		QueryParam queryParam = new QueryParam();
		JSONArray jaSets = new JSONArray();
		if(eventSetIds != null && eventSetIds.size() > 0){
			for(Long id : eventSetIds){
				jaSets.add(id); 
			}
		}
		

		
		// With no stored ids, the filter on "type" gets an empty "in" array.
		queryParam.addFilter(new Filter("type", FilterOperator.in, jaSets));
		new QueryTask().excute(queryType, queryParam, callback);
	}

}
