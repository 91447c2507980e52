package com.solrotra.core.data.base;

/**
 * 渲染要素对象
 */
public class Symbol {

    /**
     * 填充色
     */
    public Color fillColor;
    /**
     * 透明度
     */
    public float alpha;

}
