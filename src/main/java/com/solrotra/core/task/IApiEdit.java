/*
 * Lets an object supply its changes as a list of Edit entries.
 */
package com.solrotra.core.task;

import java.util.List;

public interface IApiEdit {
    List<Edit> toEdits();
}
