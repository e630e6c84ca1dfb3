package unnamed;

/**
 *
 * Class for specifying colors using the HSV (hue, saturation, value).
 *
 * @property hue The hue value of the color, in degrees. Wrapped into the range `0.0` to `360.0` when converted.
 * @property saturation The saturation value of the color. Clamped to a value between `0.0` and `1.0` when converted.
 * @property value The brightness value of the color. Clamped to a value between `0.0` and `1.0` when converted.
 */
public final class HsvColor
{
    public final float hue;

    public final float saturation;

    public final float value;

    public HsvColor(float hue, float saturation, float value)
    {
        this.hue = hue;
        this.saturation = saturation;
        this.value = value;
    }

    public final int toArgb()
    {
        // The double modulo maps negative hues into [0, 360): -30 becomes (-30 + 360) % 360 = 330.
        float hueDegrees = (hue % 360.0f + 360.0f) % 360.0f;
        Float zero = 0.0f;
        float clampedSaturation = l50.m(saturation, 0.0f, 1.0f);
        float clampedValue = l50.m(value, 0.0f, 1.0f);
        // Each 60-degree sector fixes the order of chroma, secondary and zero. Example: 90 degrees
        // at full saturation and value gives sector 1.5, index 1, and secondary = (1 - |1.5 % 2 -
        // 1|) * 1 = 0.5, hence (0.5, 1, 0).
        float sector = hueDegrees / 60.0f;
        float chroma = clampedSaturation * clampedValue;
        float secondary = (1.0f - Math.abs((sector % 2.0f) - 1.0f)) * chroma;
        float match = clampedValue - chroma;
        int sectorIndex = (int) sector;
        // Index 5 and any other index beyond 4 take the last arrangement (chroma, 0, secondary).
        rg2 components = sectorIndex != 0 ? sectorIndex != 1 ? sectorIndex != 2 ? sectorIndex != 3 ? sectorIndex != 4 ? new rg2(chroma, zero, secondary) : new rg2(secondary, zero, chroma) : new rg2(zero, secondary, chroma) : new rg2(zero, chroma, secondary) : new rg2(secondary, chroma, zero) : new rg2(chroma, secondary, zero);
        float red = components.d.floatValue();
        float green = components.e.floatValue();
        float blue = ((Number) components.f).floatValue();
        // Adding match raises all channels equally; each is scaled to 0 to 255 and clamped.
        int redChannel = l50.n(f21.D((red + match) * 255.0f), 0, 255);
        int greenChannel = l50.n(f21.D((green + match) * 255.0f), 0, 255);
        // Packed as 0xAARRGGBB with alpha always 255.
        return l50.n(f21.D((blue + match) * 255.0f), 0, 255) | (redChannel << 16 | 0xff000000 | greenChannel << 8);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof HsvColor))
        {
            return false;
        }
        HsvColor hsvColor = (HsvColor) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, which agrees
        // with Float.hashCode.
        if (Float.compare(hue, hsvColor.hue) != 0)
        {
            return false;
        }
        if (Float.compare(saturation, hsvColor.saturation) != 0)
        {
            return false;
        }
        return Float.compare(value, hsvColor.value) == 0;
    }

    @Override
    public int hashCode()
    {
        int hueHash = Float.hashCode(hue);
        return Float.hashCode(value) + vc1.b(saturation, hueHash * 31, 31);
    }

    @Override
    public String toString()
    {
        return vc1.p("Hsv(hue=", hue, ", saturation=", saturation, ", value=").append(value).append(")").toString();
    }
}
