/*
 * Holds one scanned file's metadata and is Parcelable through @Parcelize, so instances can travel
 * in Intents and Bundles. The secondary constructor sets every field to an empty string, zero or
 * FileType.other.
 */
package com.solsalix.photorepair.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class FileBean constructor(
    val videoId: Int,
    val isSelect: Boolean,
    var fileName: String,
    var filePath: String,
    var fileType: FileType,
    var fileSize: Long,
    val childCount: Int,
    val apkName: String,
    val apkPackageName: String,
    val appIcoPath: String,
    var fileCreationDate: Long,
    var extension: String,
    val mp3Duration: String? = "",
    val mp3AlbumName: String? = "",
    val md5: String? = "",
    var longitude :Double = 0.0,
    var latitude :Double = 0.0 ,
    val fileTime : String? = ""
):Parcelable{
    /**
     * Every argument is passed explicitly here, so this constructor does not depend on the primary
     * constructor's defaults.
     */
    constructor() :
            this(
            0,
            isSelect = false,
            fileName = "",
            filePath = "",
            fileType = FileType.other,
            fileCreationDate = 0,
            fileSize = 0,
            childCount = 0,
            apkName = "",
            apkPackageName = "",
            appIcoPath = "",
            extension = "",
            md5 = "",
            mp3AlbumName = "",
            mp3Duration = "",
            longitude = 0.0,
            latitude = 0.0,
            fileTime = ""
        )
}
