/*
 * Backs RepairRepository with RepairService: album list, delete and repair go through
 * ResultFlowTransformer and share its IO switch and error mapping, while downloadFile writes the
 * raw body to disk itself inside a flow. Both dependencies come from the global Koin context
 * through getKoin.
 */
package com.ralterix.android.repository.repo.repair

import com.ralterix.android.repository.network.ApiException
import com.ralterix.android.repository.network.Result
import com.ralterix.android.repository.network.ResultFlowTransformer
import com.ralterix.android.repository.network.api.service.RepairService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

class RepairRepositoryImpl : RepairRepository, KoinComponent {

    /**
     * by inject() resolves on first read, so building this class needs no running Koin, but the
     * first call does.
     */
    private val repairService: RepairService by inject()
    private val resultFlowTransformer: ResultFlowTransformer by inject()

    override fun getKoin(): Koin = GlobalContext.get()

    override suspend fun getAlbumList() =
        resultFlowTransformer({
            repairService.getAlbumList(hashMapOf())
        }, map = { it })

    override suspend fun deletePic(pids: String) =
        resultFlowTransformer({
            repairService.deletePic(pids)
        }, map = { true })

    override fun downloadFile(url: String, path: String) = flow<Result<String>> {
        val result = try {
            val file = File(path)
            // Creates any missing parent folders first; a path without a parent leaves parentFile
            // null and skips this.
            file.parentFile?.mkdirs()
            // use closes the input and output streams even when the copy throws.
            repairService.download(url).byteStream().use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            Result.Success(path)
        } catch (e: Exception) {
            // Removes any partly written file, so a failed download leaves nothing at path.
            File(path).delete()
            Result.Error(ApiException(-1, e.message ?: "下载失败"))
        }
        // Emitting outside the try keeps an exception thrown downstream from being caught here and
        // turned into an Error.
        emit(result)
    }.flowOn(Dispatchers.IO)

    override suspend fun repairPhoto(path: String): Result<String?> {
        val file = File(path)
        // Checked before building the upload, so a moved or deleted picture fails with code -1
        // without sending a request.
        if (!file.isFile) return Result.Error(ApiException(-1, "图片被移动或已删除"))
        val part = MultipartBody.Part.createFormData(
            "file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull())
        )
        return resultFlowTransformer({
            repairService.repairPhoto(part)
        }, map = { it.oss_url })
    }
}
