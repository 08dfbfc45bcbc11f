/*
 * Contract for album and repair work: all but downloadFile are suspend calls that return one
 * Result, while downloadFile returns a cold Flow that does nothing until it is collected.
 */
package com.ralterix.android.repository.repo.repair

import com.ralterix.android.repository.network.Result
import com.ralterix.android.repository.network.api.model.AlbumListResponse
import kotlinx.coroutines.flow.Flow

/**
 * 修复仓库: 相册列表、删除、下载到本地路径、上传修复
 */
interface RepairRepository {
    suspend fun getAlbumList(): Result<AlbumListResponse>

    /** pids: ids joined with "," */
    suspend fun deletePic(pids: String): Result<Boolean>

    /** Emits once: Success(path) after the file is written, or Error. */
    fun downloadFile(url: String, path: String): Flow<Result<String>>

    /** Uploads the picture at path; Success holds the repaired picture's url. */
    suspend fun repairPhoto(path: String): Result<String?>
}
