/*
 * Loads the album list from the repair repository and keeps the album screen's selection state.
 * Each change of a page counter fetches the list on the IO dispatcher, either grouped into month
 * sections or as a flat list of pictures. A selected set, an edit-mode flag and a cached list of
 * the grouped pictures back the selection helpers, and the selected ids feed deletion.
 * Dependencies are resolved lazily from the global Koin context, so Koin must be started before
 * their first use.
 */
package com.solsalix.photorepair.ui.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.ralterix.android.repository.network.Result
import com.ralterix.android.repository.network.api.model.AlbumInfo
import com.ralterix.android.repository.repo.repair.RepairRepository
import com.ralterix.android.repository.repo.user.UserInfoRepository
import com.solsalix.photorepair.bean.ImageItem
import com.solsalix.photorepair.extensions.handleResult
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.GlobalContext

class AlbumViewModel : ViewModel(), KoinComponent {


    private val gsonLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<Gson>()
    }

    private val userInfoRepoLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<UserInfoRepository>()
    }

    private val repairRepoLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<RepairRepository>()
    }

    /**
     * Starts at 0. A StateFlow hands its current value to each new collector, so collecting either
     * list loads it once, and every refresh() emits a new number that reloads it.
     */
    private val pageTrigger = MutableStateFlow(0)
    private val editMode = MutableStateFlow(false) //默认为非编辑状态
    val selectedItems = MutableStateFlow<Set<ImageItem>>(emptySet())

    val selectedItemsState: StateFlow<Set<ImageItem>> = selectedItems.asStateFlow()

    // Album items grouped by month, with a header item (type 1) per month
    // and a trailing item of type 2 while there is only one header
    val groupedItems = pageTrigger.flatMapLatest {
        val items = arrayListOf<ImageItem>()
        val resultData = repairRepository.getAlbumList()
        // Any result other than Success is treated as an album with no pictures.
        val data: List<AlbumInfo> = if (resultData is Result.Success) {
            resultData.data.list
        } else {
            emptyList()
        }
        if (data.isNotEmpty()) {
            data.forEach {
                // created_at is in seconds; multiplying by 1000 gives the milliseconds that the
                // formatter expects.
                val milliseconds = it.created_at * 1000
                val displayTime = SimpleDateFormat("MM月 yyyy", Locale.getDefault()).format(milliseconds)

                // This searches every item built so far, so a month that was seen earlier gets no
                // second header. With months A, B, A, the last picture is appended after B's
                // pictures.
                val existingHeader = items.firstOrNull { item ->
                    item.itemType == 1 && item.date == displayTime
                }

                if (existingHeader == null) {
                    val hasOneHeader = items.filter { item ->
                        item.itemType == 1
                    }.size == 1
                    // The single type 2 item goes just before the second header. For example,
                    // months A, A, B give header A, picture, picture, type 2, header B, picture.
                    // From the third month on, none is added here.
                    if (items.isNotEmpty() && hasOneHeader) {
                        items.add(ImageItem(itemType = 2))
                    }
                    items.add(ImageItem(date = displayTime, itemType = 1))
                }
                items.add(ImageItem(id = it.id, url = it.oss_url, date = displayTime, itemType = 0))
            }
            // When only one month was seen, the type 2 item goes at the end instead, so a
            // non-empty list always holds exactly one type 2 item.
            val hasOneHeader = items.filter { item ->
                item.itemType == 1
            }.size == 1
            if (items.isNotEmpty() && hasOneHeader) {
                items.add(ImageItem(itemType = 2))
            }
        }
        // Caches the pictures for selectAll() and toggleSelectAll(). This runs only while
        // groupedItems is collected; without a collector, those functions see an empty list.
        images = items.filter { it.itemType == 0 }
        // flatMapLatest cancels this block if refresh() emits again before it finishes, so only
        // the newest load is emitted.
        flowOf(items)
    }.flowOn(Dispatchers.IO)

    /**
     * Runs the same fetch without headers or dates. It is a separate cold flow, so collecting it
     * makes its own getAlbumList() call.
     */
    val flatItems = pageTrigger.flatMapLatest {
        val items = arrayListOf<ImageItem>()
        val resultData = repairRepository.getAlbumList()
        val data: List<AlbumInfo> = if (resultData is Result.Success) {
            resultData.data.list
        } else {
            emptyList()
        }
        if (data.isNotEmpty()) {
            data.forEach {
                items.add(ImageItem(id = it.id, date = "", url = it.oss_url, itemType = 0))
            }
        }
        flowOf(items)
    }.flowOn(Dispatchers.IO)

    fun refresh() {
        viewModelScope.launch {
            pageTrigger.update { it + 1 }
        }
    }

    val editModeState: StateFlow<Boolean> = editMode.asStateFlow()

    fun enterEditState() {
        viewModelScope.launch {
            editMode.update {
                true
            }
        }
    }

    fun exitEditState() {
        viewModelScope.launch {
            editMode.update {
                false
            }
            clearSelection()
        }
    }

    /**
     * Toggles the item: it is removed if the set already contains it (by ImageItem's equals) and
     * added otherwise.
     */
    fun selectItem(item: ImageItem) {
        viewModelScope.launch {
            selectedItems.update { set ->
                if (set.contains(item)) set - item else set + item
            }
        }
    }

    fun selectAll(list: List<ImageItem>) {
        if (list.isEmpty()) {
            return
        }
        viewModelScope.launch {
            selectedItems.update {
                it + list
            }
        }
    }

    /** The pictures (type 0) of the last grouped list. */
    private var images: List<ImageItem> = emptyList()

    val selectedImages: StateFlow<Set<ImageItem>>
        get() = selectedItemsState

    fun selectAll() = selectAll(images)

    fun cancelSelect() = clearSelection()

    /**
     * Selects every picture of the last grouped list, or clears the selection when all are
     * selected already; the pictures' flags follow. Returns whether all are selected now.
     */
    fun toggleSelectAll(): Boolean {
        // Only the counts are compared. With 5 pictures and 3 selected, all is true and all 5
        // become selected. With 5 selected, all is false and the set is cleared. With no pictures,
        // the set is cleared as well.
        val all = images.isNotEmpty() && selectedItems.value.size < images.size
        images.forEach { it.isSelected = all }
        // Assigned directly rather than in a coroutine, so the new set is visible before the
        // function returns.
        selectedItems.value = if (all) images.toSet() else emptySet()
        return all
    }

    fun clearSelection() {
        viewModelScope.launch {
            selectedItems.update { emptySet() }
        }
    }

    fun removeItem(item: ImageItem) {
        viewModelScope.launch {
            selectedItems.update { set ->
                set - item
            }
        }
    }

    /**
     * Joins the selected ids with commas in the set's iteration order; for example, ids 3 and 7
     * give "3,7".
     */
    val currentPids: String
        get() = selectedItemsState.value.joinToString(",") { imageItem ->
            imageItem.id.toString()
        }

    val repairRepository: RepairRepository
        get() = repairRepoLazy.value

    /**
     * Makes each get<...>() in this class resolve from the globally started Koin instance.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    fun deletePic(pids: String, onResult: () -> Unit) {
        viewModelScope.launch {
            // onResult is passed only as the success callback; no error callback is given.
            repairRepository.deletePic(pids).handleResult(success = {
                onResult()
            })
        }
    }

    /**
     * Returns the repository call without launching in viewModelScope, so where and how it runs is
     * up to the caller.
     */
    fun downloadPic(url: String, path: String) = repairRepository.downloadFile(url, path)

    fun repairPic(path: String, onResult: (String?) -> Unit, onFailed: () -> Unit) {
        viewModelScope.launch {
            // The success value, which may be null, goes to onResult, and the error path calls
            // onFailed.
            repairRepository.repairPhoto(path).handleResult(true, success = {
                onResult(it)
            }, error = {
                onFailed()
            })
        }
    }
}
