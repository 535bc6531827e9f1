// Stand-in for the AMap search SDK's PoiItem: our code only names the type (no POI search is made).
package com.amap.api.services.core;

public class PoiItem {
}
