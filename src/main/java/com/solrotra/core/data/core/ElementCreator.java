/*
 * Maps each ElementType to the package-private constructor of its element class and builds one
 * element from a JSON object or a whole list from a JSON array. It also makes bare CommonInfo
 * objects for code outside the package. A type without a case in the switch raises CsException
 * instead of returning null.
 */
package com.solrotra.core.data.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.system.error.CsException;
import com.solrotra.core.system.error.ErrorMessageFacts;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds elements from server JSON. The element constructors are package-private, so the task and
 * account packages create every element through here.
 */
public class ElementCreator {

    /**
     * The switch picks the constructor; each constructor reads the JSON itself, and any
     * CsException it throws passes to the caller.
     */
    public static Element build(ElementType elementType, JSONObject jsonObject) throws CsException {
        switch (elementType) {
            case EventFeature:
                return new EventFeature(jsonObject);
            case EventSet:
                return new EventSet(jsonObject);
            case Map:
                return new Map(jsonObject);
            case Layer:
                return new Layer(jsonObject);
            case TaskFeature:
                return new TaskFeature(jsonObject);
            case TaskSet:
                return new TaskSet(jsonObject);
            case TaskGraph:
                return new TaskGraph(jsonObject);
            case DeviceFeature:
                return new DeviceFeature(jsonObject);
            case DeviceSet:
                return new DeviceSet(jsonObject);
            case MarkerFeature:
                return new MarkerFeature(jsonObject);
            case MarkerSet:
                return new MarkerSet(jsonObject);
            case LineFeature:
                return new LineFeature(jsonObject);
            case LineSet:
                return new LineSet(jsonObject);
            case AreaFeature:
                return new AreaFeature(jsonObject);
            case AreaSet:
                return new AreaSet(jsonObject);
            case Application:
                return new Application(jsonObject);
            case Group:
                return new Group(jsonObject);
            case MemberFeature:
                return new MemberFeature(jsonObject);
            case MemberRole:
                return new MemberRole(jsonObject);
            case FenceEvent:
                return new FenceEvent(jsonObject);
            // Reached for any ElementType not listed above, so adding a new element type needs a
            // case here.
            default:
                throw new CsException(ErrorMessageFacts.unDefineElementType(elementType));
        }
    }

    /**
     * The list is mutable, and a null array gives an empty list, because Organization adds to and
     * sorts the lists it is given.
     */
    public static List<? extends Element> build(ElementType elementType, JSONArray jsonArray) throws CsException {
        // Items keep their array order.
        List<Element> elements = new ArrayList<>();
        if (jsonArray != null) {
            // If any item fails to build, the exception ends the loop and the partly built list is
            // dropped.
            for (int i = 0; i < jsonArray.size(); i++) {
                elements.add(build(elementType, jsonArray.getJSONObject(i)));
            }
        }
        return elements;
    }

    /**
     * Needs no JSON; for example, buildCommonInfo(5, "Wells") gives an object with id 5 and name
     * Wells.
     */
    public static CommonInfo buildCommonInfo(long id, String name) {
        return new CommonInfo(id, name);
    }
}
