// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, hackware1993), not served by Maven Central.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Left/right edges of one title inside the navigator. */
public class PositionData {
    public int mLeft;
    public int mRight;

    public int width() {
        return mRight - mLeft;
    }
}
