/*
 * Image source kinds: an external link, a local image, Base64 bitmap data, or a custom SVG format.
 */
package com.solrotra.core.data.base;

public enum ImageType {
    /**
     * 外链图片
     */
    InternetImage,
    /**
     * 本地图片
     */
    LocalImage,
    /**
     * Base64格式Bitmap图片
     */
    Base64BMP,
    /**
     * SVG自定义格式.
     */
    SVG
}
