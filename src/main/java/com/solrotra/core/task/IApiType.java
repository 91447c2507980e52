/*
 * Gives each API enum a server path and the ElementType it concerns.
 */
package com.solrotra.core.task;

import com.solrotra.core.data.core.ElementType;

public interface IApiType {
    String getApi();
    ElementType getElementType();
}
