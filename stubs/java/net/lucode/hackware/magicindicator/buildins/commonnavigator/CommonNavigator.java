// Stand-in for MagicIndicator's CommonNavigator: AMapActivity only declares a field of this type and never
// uses it, so the type is all there is.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

public class CommonNavigator {
}
