/*
 * Holds a report model's settings: its name, the chosen event ids and event set ids, the image and
 * text alignment, and whether event names are shown. Each setter also writes its value into the
 * inherited JSON under a fixed key, so the fields and the JSON stay in step. The JSON constructor
 * reads the same keys back and keeps the field defaults when a key is missing or an alignment
 * string cannot be converted. queryEvents then asks for the chosen events by id.
 */
package com.solrotra.core.data.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.task.CsCallback;
import com.solrotra.core.task.Filter;
import com.solrotra.core.task.FilterOperator;
import com.solrotra.core.task.QueryParam;
import com.solrotra.core.task.QueryResult;
import com.solrotra.core.task.QueryTask;
import com.solrotra.core.task.QueryType;

import java.util.ArrayList;
import java.util.List;

public class ReportModelData extends ModelData {
		
	private String reportName;
	private List<Long> eventIds = new ArrayList<>();
	private List<Long> eventSetIds = new ArrayList<>();
	private AlignType imgAlign = AlignType.Left;
	private boolean showEventName = true;
	private AlignType textAlign = AlignType.Left;
	
	public String getReportName() {
		return reportName;
	}
	
	public void setReportName(String reportName) {
		this.reportName = reportName;
		json.put("reportName", reportName);
	}
	public List<Long> getEventIds() {
		return eventIds;
	}
	/**
	 * Stores the given list as is and always writes "eventList", as an empty array when the list
	 * is null or empty.
	 */
	public void setEventIds(List<Long> eventIds) {
		this.eventIds = eventIds;
		JSONArray jsonArray = new JSONArray();
		if(eventIds != null && eventIds.size() > 0){
			for(Long id : eventIds){
				jsonArray.add(id);
			}
		}
		json.put("eventList", jsonArray);
	}
	
	
	
	/**
	 * Works like setEventIds, but writes the "eventTypes" key.
	 */
	public void setEventSetIds(List<Long> eventSetIds) {
		this.eventSetIds = eventSetIds;
		JSONArray jsonArray = new JSONArray();
		if(eventSetIds != null && eventSetIds.size() > 0){
			for(Long id : eventSetIds){
				jsonArray.add(id);
			}
		}
		json.put("eventTypes", jsonArray);
	}
	
	public List<Long> getEventSetIds() {
		return eventSetIds;
	}

	public AlignType getImgAlign() {
		return imgAlign;
	}
	public void setImgAlign(AlignType imgAlign) {
		this.imgAlign = imgAlign;
		
		json.put("imgAlign", imgAlign.name());
	}
	public boolean isShowEventName() {
		return showEventName;
	}
	public void setShowEventName(boolean showEventName) {
		this.showEventName = showEventName;
		
		json.put("showEventName", showEventName);
	}
	public AlignType getTextAlign() {
		return textAlign;
	}
	public void setTextAlign(AlignType textAlign) {
		this.textAlign = textAlign;
		
		json.put("textAlign", textAlign.name());
	}

	public ReportModelData(JSONObject jsonObject){
		super(jsonObject, ModelType.ReportModel);
		
		
		this.reportName = FastJsonUtil.getString(jsonObject, "reportName");
		// Passes the field's current value, true, as the default for a missing key.
		this.showEventName = FastJsonUtil.getBoolean(jsonObject, "showEventName", showEventName);
		
		// A string that cannot be converted only prints the exception, and Left stays in place.
		String strImgAlign = FastJsonUtil.getString(jsonObject, "imgAlign");
		if(strImgAlign != null){
			try {
				this.imgAlign = AlignType.convertFromValue(strImgAlign);
			} catch (CsException e) {
				e.printStackTrace();
			}
		}
		
		String strTextAlign = FastJsonUtil.getString(jsonObject, "textAlign");
		if(strTextAlign != null){
			try {
				this.textAlign = AlignType.convertFromValue(strTextAlign);
			} catch (CsException e) {
				e.printStackTrace();
			}
		}
		
		//事件ids
		JSONArray jaEventIds = json.getJSONArray("eventList");
		// An absent or empty array leaves the list empty rather than null, and the same holds for
		// the event set ids below.
		if(jaEventIds != null && jaEventIds.size() > 0){
			eventIds = jaEventIds.toJavaList(Long.class);
		}
		//事件类ids
		JSONArray jaEventTypes = json.getJSONArray("eventTypes");
		if(jaEventTypes != null && jaEventTypes.size() > 0){
			eventSetIds = jaEventTypes.toJavaList(Long.class);
		}
		
	}
	
	/**
	 * Starts from empty JSON, so each field keeps its default until a setter fills both the field
	 * and the JSON.
	 */
	public ReportModelData(){
		super(new JSONObject(), ModelType.ReportModel);
	}
	
	public void queryEvents(CsCallback<QueryResult<EventFeature>> callback){
		QueryType queryType = QueryType.EventFeature;

		QueryParam queryParam = new QueryParam();
		JSONArray jaEvent = new JSONArray();
		if(eventIds != null && eventIds.size() > 0){
			for(Long id : eventIds){
				jaEvent.add(id); 
			}
		}
		

		
		// Filters on event "id", so only the events listed in eventIds come back; an empty list
		// gives an empty "in" array.
		queryParam.addFilter(new Filter("id", FilterOperator.in, jaEvent));
		queryParam.setOrder(null); //做报告时，不需要排序
		new QueryTask().excute(queryType, queryParam, callback);
	}
}
