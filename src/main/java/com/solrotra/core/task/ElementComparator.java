package com.solrotra.core.task;

import com.solrotra.core.data.core.Element;

import java.util.Comparator;

/**
 * Orders elements by id, ascending: the order the organization's lists have after Init.
 */
public class ElementComparator implements Comparator<Element> {
    @Override
    public int compare(Element o1, Element o2) {
        return Long.compare(o1.getId(), o2.getId());
    }
}
