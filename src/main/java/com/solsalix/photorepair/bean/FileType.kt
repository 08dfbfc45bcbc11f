package com.solsalix.photorepair.bean

/** Kind of a scanned file. */
enum class FileType { image, other }
