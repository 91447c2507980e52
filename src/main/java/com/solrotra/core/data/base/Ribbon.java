/*
 * Names the label styles: thirteen colour names plus a Custom entry.
 */
package com.solrotra.core.data.base;

/**
 * 标签样式
 */
public enum Ribbon {
    Red,
    Volcano,
    Orange,
    Gold,
    Yellow,
    LightGreen,
    Green,
    Cyan,
    GeekBlue,
    Blue,
    Purple,
    Pink,
    Gray,
    Custom
}
