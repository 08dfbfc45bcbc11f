// Stand-in for the hapi pixelfree beauty SDK's one-key presets (the SDK is not served); PFRenderer applies each.
package com.hapi.pixelfree;

public enum PFBeautyTypeOneKey {
    PFBeautyTypeOneKeyNatural,
    PFBeautyTypeOneKeyCute,
    PFBeautyTypeOneKeyGoddess,
    PFBeautyTypeOneKeyFair
}
