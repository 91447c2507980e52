/*
 * Coordinate system a geometry's points are in: AMap, BaiduMap or WGS84.
 */
package com.solrotra.core.data.base;

public enum CoordinateSystem {
	AMap,

	BaiduMap,

	WGS84

}
