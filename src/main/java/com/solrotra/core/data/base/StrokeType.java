/*
 * Lists the two stroke styles a feature line can use: solid or dotted.
 */
package com.solrotra.core.data.base;

/**
 * 要素线的样式
 */
public enum StrokeType {
    SolidLine,
    DottedLine
}
