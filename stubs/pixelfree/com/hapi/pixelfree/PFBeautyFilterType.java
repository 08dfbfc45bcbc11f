// Stand-in for the hapi pixelfree beauty SDK's filter types (the SDK is not served); PFRenderer applies each.
package com.hapi.pixelfree;

public enum PFBeautyFilterType {
    PFBeautyFilterTypeFaceWhiten,
    PFBeautyFilterTypeFaceRuddy,
    PFBeautyFilterTypeFaceSmooth,
    PFBeautyFilterTypeSharpen,
    PFBeautyFilterTypeGray,
    PFBeautyFilterTypeSepia,
    PFBeautyFilterTypeWarm,
    PFBeautyFilterTypeCool,
    PFBeautyFilterTypeVivid,
    PFBeautyFilterTypeOneKey
}
