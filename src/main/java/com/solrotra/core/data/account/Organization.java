/*
 * Holds an organization's profile and the lists of marker, line, area, event, task and device
 * sets, member roles, groups, applications and maps loaded for it, and sends create, update,
 * delete and query requests for those items through the task classes. Each write method builds a
 * parameter object of named Edit entries and hands it, with the caller's callback, to a
 * CreateTask, UpdateTask or DeleteTask. Most of them wrap that callback in an InnerCallback whose
 * beforeOnSuccess changes local state from the returned object. Wrapped creates add to the lists
 * of the shared Solrotra.organization instance and re-sort them, updates copy returned values onto
 * the caller's object, and deletes remove it from this instance's own list. Profile fields are
 * read once from JSON in the constructor, and the setters change them only in memory.
 */
package com.solrotra.core.data.account;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.base.util.BeanUtil;
import com.solrotra.core.base.util.FastJsonUtil;
import com.solrotra.core.data.base.Color;
import com.solrotra.core.data.base.GeometryType;
import com.solrotra.core.data.base.Icon;
import com.solrotra.core.data.base.Image;
import com.solrotra.core.data.base.ImageType;
import com.solrotra.core.data.base.Location;
import com.solrotra.core.data.base.MapConfig;
import com.solrotra.core.data.base.PointSymbol;
import com.solrotra.core.data.base.PolygonSymbol;
import com.solrotra.core.data.base.PolylineSymbol;
import com.solrotra.core.data.core.Application;
import com.solrotra.core.data.core.AreaFeature;
import com.solrotra.core.data.core.AreaSet;
import com.solrotra.core.data.core.CommonInfo;
import com.solrotra.core.data.core.DeviceProduct;
import com.solrotra.core.data.core.DeviceSet;
import com.solrotra.core.data.core.ElementCreator;
import com.solrotra.core.data.core.EventSet;
import com.solrotra.core.data.core.FenceEvent;
import com.solrotra.core.data.core.Group;
import com.solrotra.core.data.core.Layer;
import com.solrotra.core.data.core.LineFeature;
import com.solrotra.core.data.core.LineSet;
import com.solrotra.core.data.core.Map;
import com.solrotra.core.data.core.MapFeature;
import com.solrotra.core.data.core.MarkerFeature;
import com.solrotra.core.data.core.MarkerSet;
import com.solrotra.core.data.core.MemberFeature;
import com.solrotra.core.data.core.MemberRole;
import com.solrotra.core.data.core.ModelData;
import com.solrotra.core.data.core.ModelType;
import com.solrotra.core.data.core.TaskSet;
import com.solrotra.core.system.Solrotra;
import com.solrotra.core.system.error.ErrorMessageFacts;
import com.solrotra.core.task.CreateParam;
import com.solrotra.core.task.CreateTask;
import com.solrotra.core.task.CreateType;
import com.solrotra.core.task.CsCallback;
import com.solrotra.core.task.DeleteParam;
import com.solrotra.core.task.DeleteTask;
import com.solrotra.core.task.DeleteType;
import com.solrotra.core.task.Edit;
import com.solrotra.core.task.ElementComparator;
import com.solrotra.core.task.InnerCallback;
import com.solrotra.core.task.Order;
import com.solrotra.core.task.OrderOperator;
import com.solrotra.core.task.QueryParam;
import com.solrotra.core.task.QueryResult;
import com.solrotra.core.task.QueryTask;
import com.solrotra.core.task.QueryType;
import com.solrotra.core.task.UpdateParam;
import com.solrotra.core.task.UpdateTask;
import com.solrotra.core.task.UpdateType;

import java.util.List;

/**
 * Fields are package-private, so other classes in this package can read and assign them directly
 * without going through the getters and setters below.
 */
public class  Organization{
    /**
     * Read from the JSON key "id" in the constructor; no method changes it afterwards.
     */
    long id;//机构id 
    String name;//机构名称
    String abbreviation;//机构简称
    Image logo;//机构标识
    String contactPerson;//联系人
    String contactMobile;//联系人手机号码
    String contactEmail;//联系人邮箱
    String contactAddress;//联系人地址
    /**
     * Built in the constructor from the two JSON keys owner_member_id and owner_member_name, and
     * never replaced, since there is no setter for it.
     */
    CommonInfo owner; //机构所有人
    /**
     * The list fields below keep the exact list objects handed to the constructor, so changes made
     * through the getters, by the create callbacks or by delete callbacks are seen by every holder
     * of those lists.
     */
    List<MarkerSet> markerSets; //图标集
    List<LineSet> lineSets;  //线集
    List<AreaSet> areaSets; //多边形集
    List<EventSet> eventSets;//事件集
    List<MemberRole> memberRoles;//成员角色
    List<Group> groups; //分组
    List<Application> applications; //应用
    List<Map> maps; //地图
    List<TaskSet> taskSets;//任务集
    List<DeviceSet> deviceSets;//设备集

    /**
     * 实例化机构
     * @param joOrg
     */
    public Organization(JSONObject joOrg, List<MarkerSet> markerSets, List<LineSet> lineSets, List<AreaSet> areaSets, List<EventSet> eventSets, List<MemberRole> memberRoles, List<Group> groups, List<Application> applications, List<Map> maps, List<TaskSet> taskSets, List<DeviceSet> deviceSets) {
        // The JSON keys do not all match the field names: contactPerson comes from "contact",
        // contactMobile from "phone", contactEmail from "email" and contactAddress from "address".
        id = FastJsonUtil.getLong(joOrg, "id");
        name = FastJsonUtil.getString(joOrg, "name");
        abbreviation = FastJsonUtil.getString(joOrg, "abbreviation");
        contactPerson = FastJsonUtil.getString(joOrg, "contact");
        contactMobile =FastJsonUtil.getString(joOrg, "phone");
        contactEmail = FastJsonUtil.getString(joOrg, "email");
        contactAddress = FastJsonUtil.getString(joOrg, "address");
        String logoString = FastJsonUtil.getString(joOrg, "logo");
        String imgUrl = Solrotra.getReqConfig().httpConfig.toHttpsUrl()+ logoString;
        String fileName = imgUrl.substring(imgUrl.lastIndexOf("/")+1);
        long owner_member_id = FastJsonUtil.getLong(joOrg,"owner_member_id");
        String owner_member_name = FastJsonUtil.getString(joOrg,"owner_member_name");
        // The owner id and name are only passed on to ElementCreator here; they are not stored in
        // any field of their own.
        owner = ElementCreator.buildCommonInfo(owner_member_id,owner_member_name);
        // The logo is always recorded as an internet image, using the full URL built above and the
        // file name taken from its end.
        logo = new Image(ImageType.InternetImage,imgUrl,fileName);
        // The ten collections are assigned as given, with no null check, so a null argument stays
        // null until something assigns the field again.
        this.markerSets = markerSets;
        this.lineSets = lineSets;
        this.areaSets = areaSets;
        this.eventSets = eventSets;
        this.memberRoles = memberRoles;
        this.groups = groups;
        this.applications = applications;
        this.maps = maps;
        this.taskSets = taskSets;
        this.deviceSets = deviceSets;
    }

    /**
     * 获取机构id
     * @return 机构id
     */
    public long getId() {
        return id;
    }

    /**
     * 获取机构所有人
     * @return 机构所有人
     */
    public CommonInfo getOwner() {
        return owner;
    }

    /**
     * 获取机构名称
     * @return 机构名称
     */
    public String getName() {
        return name;
    }
    /**
     * 设置机构名称
     */

    public void setName(String name) {
        // Like every setter in this class, this only assigns the field and sends nothing to the
        // server.
        this.name = name;
    }
    /**
     * 获取机构简称
     * @return 机构简称
     */
    public String getAbbreviation() {
        return abbreviation;
    }
    /**
     * 获取机构图标
     * @return 机构图标
     */
    public Image getLogo() {
        return logo;
    }
    /**
     * 设置机构图标
     */
    public void setLogo(Image image) {
        this.logo = image;
    }
    /**
     * 获取机构联系人
     * @return 机构联系人
     */
    public String getContactPerson() {
        return contactPerson;
    }
    /**
     * 设置机构联系人
     */
    public void setContactPerson(String name) {
        this.contactPerson = name;
    }
    /**
     * 获取机构联系人手机号码
     * @return 机构联系人手机号码
     */
    public String getContactMobile() {
        return contactMobile;
    }
    /**
     * 设置机构联系人手机
     */
    public void setContactMobile(String mobile) {
        this.contactMobile = mobile;
    }
    /**
     * 获取机构联系人邮箱
     * @return 机构联系人邮箱地址
     */
    public String getContactEmail() {
        return contactEmail;
    }
    /**
     * 设置机构联系人邮箱
     */
    public void setContactEamil(String email) {
        this.contactEmail = email;
    }

    /**
     * 设置机构联系人地址
     * @param address
     */
    public void setContactAddress(String address){
        this.contactAddress = address;
    }

    /**
     * 获取机构联系人地址
     * @return 机构联系人地址
     */
    public String getContactAddress() {
        return contactAddress;
    }

    /**
     * Returns the live list rather than a copy. The create callbacks call add and sort on the list
     * returned for Solrotra.organization, so that list must be mutable.
     */
    public List<MarkerSet> getMarkerSets() {
        return markerSets;
    }

    public List<LineSet> getLineSets() {
        return lineSets;
    }

    public List<AreaSet> getAreaSets() {
        return areaSets;
    }

    public List<EventSet> getEventSets() {
        return eventSets;
    }

    public List<MemberRole> getMemberRoles() {
        return memberRoles;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public List<Application> getApplications() {
        return applications;
    }

    public List<Map> getMaps() {
        return maps;
    }

    public List<TaskSet> getTaskSets() {
        return taskSets;
    }
    public List<DeviceSet> getDeviceSets() {
        return deviceSets;
    }

    /**
     * 查询机构层列表
     * @param callback
     */
    public void queryLayer(CsCallback<QueryResult<Layer>> callback){
        // Queries layers with no filter, only an ordering on "id" descending, so the newest ids
        // come first when ids grow over time. The results go straight to the caller's callback and
        // nothing is cached in this object.
        QueryType queryType = QueryType.Layer;
        QueryParam queryParam = new QueryParam();
        //排序条件
        queryParam.setOrder(new Order("id", OrderOperator.DESC));

        // The query runs with the caller's callback unwrapped, so no local field is updated from
        // the returned layers.
        QueryTask queryTask = new QueryTask();
        queryTask.excute(queryType,queryParam,callback);
    }

    /**
     * 查询围栏事件列表
     * @param callback
     */
    public void queryFenceEvent(CsCallback<QueryResult<FenceEvent>> callback){
        // No order or filter is set on this query, so the ordering of the returned fence events
        // depends on what QueryTask does with an empty QueryParam.
        QueryType queryType = QueryType.FenceEvent;
        QueryParam queryParam = new QueryParam();
        QueryTask queryTask = new QueryTask();
        queryTask.excute(queryType,queryParam,callback);
    }

    /**
     * 创建图标集
     * @param name
     * @param remark
     * @param callback
     */
    public void createMarkerSet(String name, String remark, CsCallback<MarkerSet> callback) {
        // Passing a null icon means the overload below sends no _style edit at all, rather than a
        // default style.
        createMarkerSet(name, remark, null, callback);
    }

    /**
     * 创建图标集
     * @param name
     * @param remark
     * @param icon
     * @param callback
     */
    public void createMarkerSet(String name, String remark, @Nullable Icon icon, CsCallback<MarkerSet> callback) {
        // The request always carries _name and _description, even when they are null. _style is
        // added only when an icon is given, as the JSON from icon.toStyleJson().
        CreateType createType = CreateType.MarkerSet;
        CreateParam createParam = new CreateParam();
        createParam.addEdit(new Edit("_name",name));
        createParam.addEdit(new Edit("_description",remark));
        if (icon != null) {
            createParam.addEdit(new Edit("_style", icon.toStyleJson()));
        }

        // The caller's callback is wrapped so that the local list update in beforeOnSuccess
        // happens before the caller is notified through InnerCallback.
        CreateTask createTask = new CreateTask();
        createTask.excute(createType, createParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                // The returned object is cast without a check; if the task delivered something
                // other than a MarkerSet, the cast would throw a ClassCastException inside the
                // callback.
                MarkerSet markerSet = (MarkerSet) t;
                // On success the new set is added to the list held by Solrotra.organization, not to
                // this instance's field. The list is then re-sorted with ElementComparator so it
                // keeps the same order it would have after a full reload. This throws if that list
                // is null.
                Solrotra.organization.getMarkerSets().add(markerSet);
                Solrotra.organization.getMarkerSets().sort(new ElementComparator());
            }
        });
    }

    /**
     * 更新图标集
     * @param markerSet
     * @param callback
     */
    public void updateMarkerSet(MarkerSet markerSet, CsCallback callback) {
        // Sends every edit produced by markerSet.toEdits(), so which fields change on the server
        // is decided by MarkerSet, not by this method.
        UpdateType updateType = UpdateType.MarkerSet;
        UpdateParam updateParam = new UpdateParam();
        updateParam.addEdits(markerSet.toEdits());
        UpdateTask updateTask = new UpdateTask();
        // On success, the values of the returned object are copied onto the caller's instance, so
        // references already held in lists stay valid and show the new values without being
        // replaced.
        updateTask.excute(updateType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                // Any exception from the reflective copy is printed and swallowed here, so a
                // failed copy does not stop the rest of the success path.
                try {
                    BeanUtil.copyValue(t, markerSet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除图标集
     * @param markerSet
     * @param callback
     */
    public void deleteMarkerSet(MarkerSet markerSet, CsCallback callback) {
        // Deletion is keyed only by the set's id, sent as the _id edit; no other field of the set
        // is sent.
        DeleteType deleteType = DeleteType.MarkerSet;
        DeleteParam deleteParam = new DeleteParam();
        deleteParam.addEdit(new Edit("_id", markerSet.getId()));
        DeleteTask deleteTask = new DeleteTask();
        deleteTask.excute(deleteType, deleteParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    // Removes from this instance's markerSets field, while createMarkerSet adds to
                    // the list of Solrotra.organization. List.remove matches by equals, so an
                    // absent element leaves the list unchanged, and an exception such as a null
                    // list is caught and printed.
                    markerSets.remove(markerSet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建线集
     * @param name
     * @param remark
     * @param lineSymbol
     * @param callback
     */
    public void createLineSet(String name, String remark, @Nullable PolylineSymbol lineSymbol, CsCallback<LineSet> callback) {
        // A null symbol is replaced by a polyline symbol built from a default Color. This way a
        // _style edit is always sent, unlike the marker set overloads, which omit it when the icon
        // is null.
        if (lineSymbol == null) {
            lineSymbol = new PolylineSymbol(new Color());
        }
        CreateParam createParam = new CreateParam();
        createParam.addEdit(new Edit("_name",name));
        createParam.addEdit(new Edit("_description",remark));
        createParam.addEdit(new Edit("_style", lineSymbol.toJson()));

        CreateTask createTask = new CreateTask();
        // The create type is passed inline, but the flow is the same as for marker sets: the new
        // set is added to Solrotra.organization's list, which is then sorted with
        // ElementComparator.
        createTask.excute(CreateType.LineSet, createParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                LineSet lineSet = (LineSet) t;
                Solrotra.organization.getLineSets().add(lineSet);
                Solrotra.organization.getLineSets().sort(new ElementComparator());
            }
        });
    }

    /**
     * 更新线集
     * @param lineSet
     * @param callback
     */
    public void updateLineSet(LineSet lineSet, CsCallback callback) {
        // Same update pattern as for marker sets: send lineSet.toEdits(), then on success copy the
        // returned values onto the given lineSet.
        UpdateType updateType = UpdateType.LineSet;
        UpdateParam updateParam = new UpdateParam();
        updateParam.addEdits(lineSet.toEdits());
        UpdateTask updateTask = new UpdateTask();
        updateTask.excute(updateType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    BeanUtil.copyValue(t, lineSet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除线集
     * @param lineSet
     * @param callback
     */
    public void deleteLineSet(LineSet lineSet, CsCallback callback) {
        // Only the line set's id is sent. On success it is removed from this instance's lineSets
        // field, with any exception caught and printed.
        DeleteType deleteType = DeleteType.LineSet;
        DeleteParam deleteParam = new DeleteParam();
        deleteParam.addEdit(new Edit("_id", lineSet.getId()));
        DeleteTask deleteTask = new DeleteTask();
        deleteTask.excute(deleteType, deleteParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    lineSets.remove(lineSet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建多边形集
     * @param name
     * @param remark
     * @param polygonSymbol
     * @param callback
     */
    public void createAreaSet(String name, String remark, PolygonSymbol polygonSymbol, CsCallback<AreaSet> callback) {
        // The parameter is not marked @Nullable, but a null value is still accepted and replaced
        // by a polygon symbol built from a default Color before its JSON is sent as _style.
        if (polygonSymbol == null) {
            polygonSymbol = new PolygonSymbol(new Color());
        }
        CreateParam createParam = new CreateParam();
        createParam.addEdit(new Edit("_name",name));
        createParam.addEdit(new Edit("_description",remark));
        createParam.addEdit(new Edit("_style", polygonSymbol.toJson()));

        CreateTask createTask = new CreateTask();
        // On success the new area set is added to Solrotra.organization's area set list, which is
        // then re-sorted with ElementComparator.
        createTask.excute(CreateType.AreaSet, createParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                AreaSet areaSet = (AreaSet) t;
                Solrotra.organization.getAreaSets().add(areaSet);
                Solrotra.organization.getAreaSets().sort(new ElementComparator());
            }
        });
    }

    /**
     * 更新多边形集
     * @param areaSet
     * @param callback
     */
    public void updateAreaSet(AreaSet areaSet, CsCallback callback) {
        // Sends areaSet.toEdits() and copies the server's returned values back onto the same
        // areaSet object on success.
        UpdateType updateType = UpdateType.AreaSet;
        UpdateParam updateParam = new UpdateParam();
        updateParam.addEdits(areaSet.toEdits());
        UpdateTask updateTask = new UpdateTask();
        updateTask.excute(updateType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    BeanUtil.copyValue(t, areaSet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除多边形集
     * @param areaSet
     * @param callback
     */
    public void deleteAreaSet(AreaSet areaSet, CsCallback callback) {
        // Deletes by id alone; the local removal in the callback uses this instance's areaSets
        // field.
        DeleteType deleteType = DeleteType.AreaSet;
        DeleteParam deleteParam = new DeleteParam();
        deleteParam.addEdit(new Edit("_id", areaSet.getId()));
        DeleteTask deleteTask = new DeleteTask();
        deleteTask.excute(deleteType, deleteParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    areaSets.remove(areaSet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建成员角色
     * @param name
     * @param remark
     * @param callback
     */
    public void createMemberRole(String name, String remark, CsCallback<MemberRole> callback) {
        // Delegates with a null icon, so the role is created with only a name and a description.
        createMemberRole(name, remark, null, callback);
    }

    /**
     * 创建成员角色
     * @param name
     * @param remark
     * @param icon
     * @param callback
     */
    public void createMemberRole(String name, String remark, Icon icon, CsCallback<MemberRole> callback) {
        // Mirrors createMarkerSet: _name and _description always, and _style only when an icon is
        // supplied.
        CreateType createType = CreateType.MemberRole;
        CreateParam createParam = new CreateParam();
        createParam.addEdit(new Edit("_name",name));
        createParam.addEdit(new Edit("_description",remark));
        if (icon != null) {
            createParam.addEdit(new Edit("_style", icon.toStyleJson()));
        }

        CreateTask createTask = new CreateTask();
        createTask.excute(createType, createParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                MemberRole memberRole = (MemberRole) t;
                // The new role goes into Solrotra.organization's memberRoles, so that list must be
                // non-null and mutable when the request succeeds.
                Solrotra.organization.getMemberRoles().add(memberRole);
                Solrotra.organization.getMemberRoles().sort(new ElementComparator());
            }
        });
    }

    /**
     * 更新成员角色
     * @param memberRole
     * @param callback
     */
    public void updateMemberRole(MemberRole memberRole, CsCallback callback) {
        // The edits come from memberRole.toEdits(); on success BeanUtil copies the returned values
        // onto the caller's memberRole.
        UpdateType updateType = UpdateType.MemberRole;
        UpdateParam updateParam = new UpdateParam();
        updateParam.addEdits(memberRole.toEdits());
        UpdateTask updateTask = new UpdateTask();
        updateTask.excute(updateType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    BeanUtil.copyValue(t, memberRole);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除成员角色
     * @param memberRole
     * @param callback
     */
    public void deleteMemberRole(MemberRole memberRole, CsCallback callback) {
        // Sends only the role id. On success the role is removed from this instance's memberRoles
        // list, with errors caught.
        DeleteType deleteType = DeleteType.MemberRole;
        DeleteParam deleteParam = new DeleteParam();
        deleteParam.addEdit(new Edit("_id", memberRole.getId()));
        DeleteTask deleteTask = new DeleteTask();
        deleteTask.excute(deleteType, deleteParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    memberRoles.remove(memberRole);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建任务集
     * @param name
     * @param remark
     * @param callback
     */
    public void createTaskSet(String name, String remark, CsCallback<TaskSet> callback) {
        // Task sets take no icon or style, so the request carries only _name and _description.
        CreateType createType = CreateType.TaskSet;
        CreateParam createParam = new CreateParam();
        createParam.addEdit(new Edit("_name",name));
        createParam.addEdit(new Edit("_description",remark));


        CreateTask createTask = new CreateTask();
        createTask.excute(createType, createParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                TaskSet taskSet = (TaskSet) t;
                // The new task set is added to Solrotra.organization's taskSets and the list is
                // sorted again with ElementComparator.
                Solrotra.organization.getTaskSets().add(taskSet);
                Solrotra.organization.getTaskSets().sort(new ElementComparator());
            }
        });
    }

    /**
     * 更新任务集
     * @param taskSet
     * @param callback
     */
    public void updateTaskSet(TaskSet taskSet, CsCallback callback) {
        // Same update flow as the other sets: send taskSet.toEdits() and copy the response onto
        // taskSet on success.
        UpdateType updateType = UpdateType.TaskSet;
        UpdateParam updateParam = new UpdateParam();
        updateParam.addEdits(taskSet.toEdits());
        UpdateTask updateTask = new UpdateTask();
        updateTask.excute(updateType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    BeanUtil.copyValue(t, taskSet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除任务集
     * @param taskSet
     * @param callback
     */
    public void deleteTaskSet(TaskSet taskSet, CsCallback callback) {
        // Only the id is sent. On success the task set is removed from this instance's taskSets
        // field.
        DeleteType deleteType = DeleteType.TaskSet;
        DeleteParam deleteParam = new DeleteParam();
        deleteParam.addEdit(new Edit("_id", taskSet.getId()));
        DeleteTask deleteTask = new DeleteTask();
        deleteTask.excute(deleteType, deleteParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    taskSets.remove(taskSet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建事件集
     * @param name
     * @param remark
     * @param callback
     */
    public void createEventSet(String name, String remark, CsCallback<EventSet> callback) {
        // Delegates with a null icon, so no _style edit is sent.
        createEventSet(name, remark, null, callback);
    }

    /**
     * 创建事件集
     * @param name
     * @param remark
     * @param icon
     * @param callback
     */
    public void createEventSet(String name, String remark, Icon icon, CsCallback<EventSet> callback) {
        CreateType createType = CreateType.EventSet;
        CreateParam createParam = new CreateParam();
        createParam.addEdit(new Edit("_name",name));
        createParam.addEdit(new Edit("_description",remark));
        // Event sets are always created with a fixed _is_publish value of 1, which callers cannot
        // change through this method.
        createParam.addEdit(new Edit("_is_publish", 1L));
        if (icon != null) {
            createParam.addEdit(new Edit("_style", icon.toStyleJson()));
        }

        CreateTask createTask = new CreateTask();
        createTask.excute(createType, createParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                EventSet eventSet = (EventSet) t;
                // On success the event set joins Solrotra.organization's eventSets, which is then
                // re-sorted.
                Solrotra.organization.getEventSets().add(eventSet);
                Solrotra.organization.getEventSets().sort(new ElementComparator());
            }
        });
    }

    /**
     * 更新事件集
     * @param eventSet
     * @param callback
     */
    public void updateEventSet(EventSet eventSet, CsCallback callback) {
        // Sends eventSet.toEdits(); returned values are copied onto eventSet, and any copy error
        // is only printed.
        UpdateType updateType = UpdateType.EventSet;
        UpdateParam updateParam = new UpdateParam();
        updateParam.addEdits(eventSet.toEdits());
        UpdateTask updateTask = new UpdateTask();
        updateTask.excute(updateType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    BeanUtil.copyValue(t, eventSet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除事件集
     * @param eventSet
     * @param callback
     */
    public void deleteEventSet(EventSet eventSet, CsCallback callback) {
        // Deletes by id; the callback removes the set from this instance's eventSets.
        DeleteType deleteType = DeleteType.EventSet;
        DeleteParam deleteParam = new DeleteParam();
        deleteParam.addEdit(new Edit("_id", eventSet.getId()));
        DeleteTask deleteTask = new DeleteTask();
        deleteTask.excute(deleteType, deleteParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    eventSets.remove(eventSet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建设备集
     * @param name
     * @param remark
     * @param deviceProduct
     * @param callback
     */
    public void createDeviceSet(String name, String remark, DeviceProduct deviceProduct, CsCallback<DeviceSet> callback) {
        // Delegates with a null icon; the device product is still required, because the overload
        // below turns it into the _type edit.
        createDeviceSet(name, remark, deviceProduct, null, callback);
    }


    /**
     * 创建设备集
     * @param name
     * @param remark
     * @param deviceProduct
     * @param icon
     * @param callback
     */
    public void createDeviceSet(String name, String remark, DeviceProduct deviceProduct, Icon icon, CsCallback<DeviceSet> callback) {
        CreateType createType = CreateType.DeviceSet;
        CreateParam createParam = new CreateParam();
        createParam.addEdit(new Edit("_name",name));
        createParam.addEdit(new Edit("_description",remark));
        createParam.addEdit(new Edit("_is_publish", 1L));
        // The device product is turned into the value sent as _type by DeviceProduct.enumToValue.
        // The same conversion is used again when the set is deleted.
        createParam.addEdit(new Edit("_type", DeviceProduct.enumToValue(deviceProduct)));
        if (icon != null) {
            createParam.addEdit(new Edit("_style", icon.toStyleJson()));
        }

        CreateTask createTask = new CreateTask();
        createTask.excute(createType, createParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                DeviceSet deviceSet = (DeviceSet) t;
                // The new device set is added to Solrotra.organization's deviceSets and the list
                // is sorted with ElementComparator.
                Solrotra.organization.getDeviceSets().add(deviceSet);
                Solrotra.organization.getDeviceSets().sort(new ElementComparator());
            }
        });
    }

    /**
     * 更新设备集
     * @param deviceSet
     * @param callback
     */
    public void updateDeviceSet(DeviceSet deviceSet, CsCallback callback) {
        // Sends deviceSet.toEdits() and copies the server's response onto deviceSet on success.
        UpdateType updateType = UpdateType.DeviceSet;
        UpdateParam updateParam = new UpdateParam();
        updateParam.addEdits(deviceSet.toEdits());
        UpdateTask updateTask = new UpdateTask();
        updateTask.excute(updateType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    BeanUtil.copyValue(t, deviceSet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除设备集
     * @param deviceSet
     * @param callback
     */
    public void deleteDeviceSet(DeviceSet deviceSet, CsCallback callback) {
        // Unlike the other deletes, this one sends three edits: the id, a _type derived from the
        // set's own device product, and a fixed _confirm value of 1.
        DeleteType deleteType = DeleteType.DeviceSet;
        DeleteParam deleteParam = new DeleteParam();
        deleteParam.addEdit(new Edit("_id", deviceSet.getId()));
        deleteParam.addEdit(new Edit("_type", DeviceProduct.enumToValue(deviceSet.getDeviceProduct())));
        deleteParam.addEdit(new Edit("_confirm", 1L));
        DeleteTask deleteTask = new DeleteTask();
        deleteTask.excute(deleteType, deleteParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    // On success the device set is removed from this instance's deviceSets field;
                    // exceptions are printed and swallowed.
                    deviceSets.remove(deviceSet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建分组
     * @param name
     * @param remark
     * @param callback
     */
    public void createGroup(String name, String remark, CsCallback<Group> callback) {
        // Delegates with a null icon, so no _style edit is included.
        createGroup(name, remark, null, callback);
    }

    /**
     * 创建分组
     * @param name
     * @param remark
     * @param icon
     * @param callback
     */
    public void createGroup(String name, String remark, Icon icon, CsCallback<Group> callback) {
        CreateType createType = CreateType.Group;
        CreateParam createParam = new CreateParam();
        createParam.addEdit(new Edit("_name",name));
        createParam.addEdit(new Edit("_description",remark));
        // Groups are created with fixed _status and _is_publish values of 1, in addition to the
        // name, the description and the optional style.
        createParam.addEdit(new Edit("_status", 1L));
        createParam.addEdit(new Edit("_is_publish", 1L));
        if (icon != null) {
            createParam.addEdit(new Edit("_style", icon.toStyleJson()));
        }

        CreateTask createTask = new CreateTask();
        createTask.excute(createType, createParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                Group group = (Group) t;
                // The new group is added to Solrotra.organization's groups and re-sorted there,
                // not in this instance's list unless the two are the same object.
                Solrotra.organization.getGroups().add(group);
                Solrotra.organization.getGroups().sort(new ElementComparator());
            }
        });
    }

    /**
     * 更新分组
     * @param group
     * @param callback
     */
    public void updateGroup(Group group, CsCallback callback) {
        // Sends group.toEdits(); on success the returned values are copied onto group.
        UpdateType updateType = UpdateType.Group;
        UpdateParam updateParam = new UpdateParam();
        updateParam.addEdits(group.toEdits());
        UpdateTask updateTask = new UpdateTask();
        updateTask.excute(updateType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    BeanUtil.copyValue(t, group);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除分组
     * @param group
     * @param callback
     */
    public void deleteGroup(Group group, CsCallback callback) {
        // Only the group id is sent; on success the group is removed from this instance's groups.
        DeleteType deleteType = DeleteType.Group;
        DeleteParam deleteParam = new DeleteParam();
        deleteParam.addEdit(new Edit("_id", group.getId()));
        DeleteTask deleteTask = new DeleteTask();
        deleteTask.excute(deleteType, deleteParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    groups.remove(group);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建图层（点）
     * @param name
     * @param remark
     * @param markerSet
     * @param callback
     */
    public void createLayer(String name, String remark, MarkerSet markerSet, CsCallback<Layer> callback){
        // Passing a null symbol makes the overload below fall back to the marker set's own symbol.
        createLayer(name, remark, markerSet, null, callback);
    }

    /**
     * 创建图层（点）
     * @param name
     * @param remark
     * @param markerSet
     * @param pointSymbol
     * @param callback
     */
    public void createLayer(String name, String remark, MarkerSet markerSet, PointSymbol pointSymbol, CsCallback<Layer> callback){
        // Builds a point layer bound to a marker set. markerSet must be non-null, because its id
        // is read before the try block and a NullPointerException there would reach the caller.
        CreateType createType = CreateType.Layer;
        CreateParam createParam = new CreateParam();
        createParam.addEdit(new Edit("_name", name));
        createParam.addEdit(new Edit("_description",remark));
        createParam.addEdit(new Edit("_geometry_type", GeometryType.enumToValue(GeometryType.Point)));

        JSONObject jsonDataParam = new JSONObject();
        // The set's id is stored under the key "type" inside the _data_param JSON object, for
        // example {"type": 12} for a set with id 12.
        jsonDataParam.put("type", markerSet.getId());
        createParam.addEdit(new Edit("_data_param",jsonDataParam));

        // When no symbol is given, the set's symbol is used. If that is also null, toJson throws a
        // NullPointerException, which is caught: the caller gets a nullStyle failure and no
        // request is sent.
        try{
            //采用的markerset样式进行创建图层
            if(pointSymbol == null){
                pointSymbol = markerSet.getSymbol();
            }
            createParam.addEdit(new Edit("_style",pointSymbol.toJson()));
        }catch (NullPointerException e){
            callback.onFailure(ErrorMessageFacts.nullStyle());
            return;
        }
        CreateTask createTask = new CreateTask();
        // The caller's callback is passed unwrapped, so a created layer is not added to any list
        // here; layers are obtained through queryLayer instead.
        createTask.excute(createType,createParam,callback);
    }

    /**
     * 创建图层(线)
     * @param name
     * @param remark
     * @param lineSet
     * @param callback
     */
    public void createLayer(String name, String remark, LineSet lineSet, CsCallback<Layer> callback){
        // Delegates with a null symbol, so the line set's own symbol is used.
        createLayer(name, remark, lineSet, null, callback);
    }

    /**
     * 创建图层(线)
     * @param name
     * @param remark
     * @param lineSet
     * @param polylineSymbol
     * @param callback
     */
    public void createLayer(String name, String remark, LineSet lineSet, PolylineSymbol polylineSymbol, CsCallback<Layer> callback){
        // Same steps as the point layer, but with the Polyline geometry type and the line set's id
        // in _data_param.
        CreateType createType = CreateType.Layer;
        CreateParam createParam = new CreateParam();
        createParam.addEdit(new Edit("_name", name));
        createParam.addEdit(new Edit("_description",remark));
        createParam.addEdit(new Edit("_geometry_type", GeometryType.enumToValue(GeometryType.Polyline)));

        JSONObject jsonDataParam = new JSONObject();
        jsonDataParam.put("type", lineSet.getId());
        createParam.addEdit(new Edit("_data_param",jsonDataParam));

        // A null symbol from both the argument and lineSet.getSymbol() ends in a nullStyle failure
        // before any request is made.
        try{
            //采用的line set样式进行创建图层
            if(polylineSymbol == null){
                polylineSymbol = lineSet.getSymbol();
            }
            createParam.addEdit(new Edit("_style",polylineSymbol.toJson()));
        }catch (NullPointerException e){
            callback.onFailure(ErrorMessageFacts.nullStyle());
            return;
        }
        CreateTask createTask = new CreateTask();
        createTask.excute(createType,createParam,callback);
    }

    /**
     * 创建图层（面）
     * @param name
     * @param remark
     * @param areaSet
     * @param callback
     */
    public void createLayer(String name, String remark, AreaSet areaSet, CsCallback<Layer> callback){
        // Delegates with a null symbol so that the area set's symbol is used.
        createLayer(name, remark, areaSet, null, callback);
    }

    /**
     * 创建图层（面）
     * @param name
     * @param remark
     * @param areaSet
     * @param polygonSymbol
     * @param callback
     */
    public void createLayer(String name, String remark, AreaSet areaSet, PolygonSymbol polygonSymbol, CsCallback<Layer> callback){
        // Same steps as the other layer overloads, with the Polygon geometry type and the area
        // set's id as the "type" value.
        CreateType createType = CreateType.Layer;
        CreateParam createParam = new CreateParam();
        createParam.addEdit(new Edit("_name", name));
        createParam.addEdit(new Edit("_description",remark));
        createParam.addEdit(new Edit("_geometry_type", GeometryType.enumToValue(GeometryType.Polygon)));

        JSONObject jsonDataParam = new JSONObject();
        jsonDataParam.put("type", areaSet.getId());
        createParam.addEdit(new Edit("_data_param",jsonDataParam));

        // If neither the argument nor areaSet.getSymbol() supplies a symbol, the
        // NullPointerException is turned into a nullStyle failure, and the method returns before
        // CreateTask runs.
        try{
            //采用的area set样式进行创建图层
            if(polygonSymbol == null){
                polygonSymbol = areaSet.getSymbol();
            }
            createParam.addEdit(new Edit("_style",polygonSymbol.toJson()));
        }catch (NullPointerException e){
            callback.onFailure(ErrorMessageFacts.nullStyle());
            return;
        }
        CreateTask createTask = new CreateTask();
        createTask.excute(createType,createParam,callback);
    }

    /**
     * 更新图层
     * @param layer
     * @param callback
     */
    public void updateLayer(Layer layer, CsCallback callback) {
        // Sends layer.toEdits(), and on success copies the returned values onto the caller's layer
        // object.
        UpdateType updateType = UpdateType.Layer;
        UpdateParam updateParam = new UpdateParam();
        updateParam.addEdits(layer.toEdits());
        UpdateTask updateTask = new UpdateTask();
        updateTask.excute(updateType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    BeanUtil.copyValue(t, layer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除图层
     * @param layer
     * @param callback
     */
    public void deleteLayer(Layer layer, CsCallback callback) {
        // Deletes by id and passes the caller's callback unwrapped, since there is no local layer
        // list to update.
        DeleteType deleteType = DeleteType.Layer;
        DeleteParam deleteParam = new DeleteParam();
        deleteParam.addEdit(new Edit("_id", layer.getId()));
        DeleteTask deleteTask = new DeleteTask();
        deleteTask.excute(deleteType, deleteParam, callback);
    }

    /**
     * 创建地图
     * @param name
     * @param remark
     * @param callback
     */
    public void createMap(String name, String remark, CsCallback<Map> callback) {
        // Delegates with a null icon and a null map config, so neither _style nor _options is
        // sent.
        createMap(name, remark, null, null, callback);
    }

    /**
     * 创建地图
     * @param name
     * @param remark
     * @param callback
     */
    public void createMap(String name, String remark, Icon icon, MapConfig mapConfig, CsCallback<Map> callback) {
        // Maps are created with a fixed _is_publish value of 1. _options is added only for a
        // non-null mapConfig, and _style only for a non-null icon.
        CreateType createType = CreateType.Map;
        CreateParam createParam = new CreateParam();
        createParam.addEdit(new Edit("_name",name));
        createParam.addEdit(new Edit("_description",remark));
        createParam.addEdit(new Edit("_is_publish", 1L));
        if (mapConfig != null) {
            createParam.addEdit(new Edit("_options", mapConfig.toJson()));
        }
        if (icon != null) {
            createParam.addEdit(new Edit("_style", icon.toStyleJson()));
        }

        CreateTask createTask = new CreateTask();
        createTask.excute(createType, createParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                Map map = (Map) t;
                // On success the map is added to Solrotra.organization's maps, which is then
                // sorted with ElementComparator.
                Solrotra.organization.getMaps().add(map);
                Solrotra.organization.getMaps().sort(new ElementComparator());
            }
        });
    }

    /**
     * 更新地图
     * @param map
     * @param callback
     */
    public void updateMap(Map map, CsCallback callback) {
        // Sends map.toEdits(); returned values are copied onto the given map on success.
        UpdateType updateType = UpdateType.Map;
        UpdateParam updateParam = new UpdateParam();
        updateParam.addEdits(map.toEdits());
        UpdateTask updateTask = new UpdateTask();
        updateTask.excute(updateType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    BeanUtil.copyValue(t, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除地图
     * @param map
     * @param callback
     */
    public void deleteMap(Map map, CsCallback callback) {
        // Sends only the map id. The callback removes the map through getMaps(), which returns
        // this instance's maps field.
        DeleteType deleteType = DeleteType.Map;
        DeleteParam deleteParam = new DeleteParam();
        deleteParam.addEdit(new Edit("_id", map.getId()));
        DeleteTask deleteTask = new DeleteTask();
        deleteTask.excute(deleteType, deleteParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    getMaps().remove(map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建应用
     * @param name
     * @param remark
     * @param modelData
     * @param mapconfig
     * @param callback
     */
    public void createApp(String name, String remark, ModelData modelData, MapConfig mapconfig, CsCallback<Application> callback){
       // Defaults are a new Color for both the theme and the title colour, and true for isShowApp,
       // which the overload below sends as 1.
       createApp(name, remark, modelData, mapconfig, new Color(),new Color(),true, callback);
    }
    /**
     * 创建应用
     * @param name
     * @param remark
     * @param modelData
     * @param mapconfig
     * @param isShowApp
     * @param callback
     */
    public void createApp(String name, String remark, ModelData modelData, MapConfig mapconfig, Color themeColor, Color titleColor, boolean isShowApp, CsCallback<Application> callback){
        CreateType createType = CreateType.Application;
        CreateParam createParam = new CreateParam();
        createParam.addEdit(new Edit("_name",name));
        createParam.addEdit(new Edit("_description",remark));
        createParam.addEdit(new Edit("_status",1L));
        // modelData must be non-null: its model type gives _model_id here, and its JSON gives
        // _model_options below.
        createParam.addEdit(new Edit("_model_id", ModelType.enumToValue(modelData.getModelType())));
        // The boolean is sent as a number: true becomes 1L and false becomes 0L.
        createParam.addEdit(new Edit("_is_show_app", isShowApp?1L:0L));
        createParam.addEdit(new Edit("_is_publish",1L));

        // The options object starts from the map config's JSON, or is empty when there is no
        // config, and always gets the two colour entries added afterwards.
        JSONObject options = null;
        if(mapconfig != null){
            options = mapconfig.toJson();
        }else
        {
            options = new JSONObject();
        }
        // JSONObject.put replaces an existing key, so themeColor and titleColor override any
        // entries of the same name from the map config. With no config, the result holds only
        // these two keys.
        options.put("themeColor",themeColor.getValue());//标示应用主题色
        options.put("titleColor",titleColor.getValue());//标示标题色
        createParam.addEdit(new Edit("_options",options));
        // The whole options object, map settings plus colours, is sent as _options, and the
        // model's JSON is sent separately as _model_options.
        createParam.addEdit(new Edit("_model_options",modelData.getJson()));

        CreateTask createTask = new CreateTask();
        createTask.excute(createType, createParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                Application application = (Application) t;
                // The new application is added to Solrotra.organization's applications and the
                // list is re-sorted.
                Solrotra.organization.getApplications().add(application);
                Solrotra.organization.getApplications().sort(new ElementComparator());
            }
        });

    }

    /**
     * 更新应用
     * @param app
     * @param callback
     */
    public void updateApp(Application app, CsCallback callback) {
        // Sends app.toEdits(); on success BeanUtil copies the returned values onto app, and any
        // error is printed.
        UpdateType updateType = UpdateType.Application;
        UpdateParam updateParam = new UpdateParam();
        updateParam.addEdits(app.toEdits());
        UpdateTask updateTask = new UpdateTask();
        updateTask.excute(updateType, updateParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    BeanUtil.copyValue(t, app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除应用
     * @param app
     * @param callback
     */
    public void deleteApp(Application app, CsCallback callback) {
        // Deletes by id; on success the application is removed from this instance's applications
        // field.
        DeleteType deleteType = DeleteType.Application;
        DeleteParam deleteParam = new DeleteParam();
        deleteParam.addEdit(new Edit("_id", app.getId()));
        DeleteTask deleteTask = new DeleteTask();
        deleteTask.excute(deleteType, deleteParam, new InnerCallback(callback) {
            @Override
            public void beforeOnSuccess(Object t) {
                try {
                    applications.remove(app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建围栏事件
     * @param member 触发围栏事件的成员
     * @param location 成员触发围栏时的地理位置
     * @param fence 被触发的围栏
     * @param callback
     */
    public void createFenceEvent(MemberFeature member, Location location, MapFeature fence, CsCallback<FenceEvent> callback){
        // The fence's geometry type is chosen from its runtime class: marker gives Point, line
        // gives Polyline, and area gives Polygon.
        GeometryType geometryType;
        if(fence instanceof MarkerFeature){
            geometryType = GeometryType.Point;
        }else if(fence instanceof LineFeature){
            geometryType = GeometryType.Polyline;
        }else if(fence instanceof AreaFeature){
            geometryType = GeometryType.Polygon;
        }else{
            // Any other class, including a null fence (instanceof is false for null), is reported
            // as an unDefineMapFenceClass failure, and no request is sent.
            callback.onFailure(ErrorMessageFacts.unDefineMapFenceClass());
            return;
        }

        CreateType createType = CreateType.FenceEvent;
        CreateParam createParam = new CreateParam();
        // The geometry type travels as its numeric value from GeometryType.enumToValue, next to
        // the fence's id.
        createParam.addEdit(new Edit("_fence_type",GeometryType.enumToValue(geometryType)));
        createParam.addEdit(new Edit("_fence_id",fence.getId()));
        // The member's id is sent under the plain _id key, while the fence's id goes under
        // _fence_id.
        createParam.addEdit(new Edit("_id",member.getId()));
        // The member's position is sent as GeoJSON from location.mapPoint, so location and its
        // mapPoint must both be non-null.
        createParam.addEdit(new Edit("_user_geom",location.mapPoint.toGeoJson()));
        CreateTask createTask = new CreateTask();
        // The caller's callback is passed through unwrapped, so the created fence event is not
        // stored anywhere in this object.
        createTask.excute(createType,createParam,callback);
    }

}
