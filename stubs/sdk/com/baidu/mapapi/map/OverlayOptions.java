/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.OverlayOptions: what is added to a BaiduMap
 * (no Maven registry serves the Baidu map SDK).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
