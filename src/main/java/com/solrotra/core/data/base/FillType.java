/*
 * Fill styles for an area: solid color, line hatching, or a line grid.
 */
package com.solrotra.core.data.base;

public enum FillType {
    /**
     * 纯色填充
     */
    PureColor,
    /**
     * 带线段的填充
     */
    Line,
    /**
     * 带Grid线段的填充
     */
    Grid
}
