/*
 * Holds one entry of a beauty effect: filter type, display name, icon resource and intensity.
 * Either a plain filter with an intensity or a one-key preset can be created.
 */
package com.solsalix.photorepair.pixelfreeuikit;

import com.hapi.pixelfree.PFBeautyFilterType;
import com.hapi.pixelfree.PFBeautyTypeOneKey;

public class BeautyItem{
    public final PFBeautyFilterType filterType;
    public PFBeautyTypeOneKey oneKeyType;
    public final int iconRes;
    public float intensity = 0;
    public final String name;

    /**
     * oneKeyType stays null on this path.
     */
    public BeautyItem(PFBeautyFilterType filterType, float intensity, String name, int iconRes) {
        this.filterType = filterType;
        this.intensity = intensity;
        this.name = name;
        this.iconRes = iconRes;
    }
    /**
     * The filter type is forced to the one-key kind, and intensity keeps its initial 0.
     */
    public BeautyItem(PFBeautyTypeOneKey oneKeyType,String name, int iconRes) {
        this.filterType = PFBeautyFilterType.PFBeautyFilterTypeOneKey;
        this.oneKeyType = oneKeyType;
        this.name = name;
        this.iconRes = iconRes;
    }
}
