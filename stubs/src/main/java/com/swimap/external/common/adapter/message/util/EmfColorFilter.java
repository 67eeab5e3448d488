/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.external.common.adapter.message.util;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/** Makes the pixels near a key colour transparent (or, with changeRGB, replaces them by white). */
public class EmfColorFilter extends RGBImageFilter
{
    private final boolean changeRGB;

    private final int count;

    private final double range;

    private final Color keyColor;

    public EmfColorFilter(boolean changeRGB, int nCount, double dwordRage, Color keyColor)
    {
        this.changeRGB = changeRGB;
        this.count = nCount;
        this.range = dwordRage;
        this.keyColor = keyColor;
        canFilterIndexColorModel = true;
    }

    public int filterRGB(int x, int y, int rgb)
    {
        int dr = ((rgb >> 16) & 0xff) - keyColor.getRed();
        int dg = ((rgb >> 8) & 0xff) - keyColor.getGreen();
        int db = (rgb & 0xff) - keyColor.getBlue();
        if (Math.sqrt(dr * dr + dg * dg + db * db) > range * count)
        {
            return rgb;
        }
        return changeRGB ? 0xffffffff : rgb & 0x00ffffff;
    }
}
