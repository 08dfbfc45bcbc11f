/*
 * Checks how AlbumViewModel groups a user's album into month headers and pictures, and how it
 * tracks selection and edit mode. grouped() takes the first value of groupedItems on every call,
 * so changes made to user.album on the stub server are expected to show on the next call. vm is
 * created lazily and is first used only after albumUser has logged in the user.
 */
package com.solsalix.photorepair.ui.vm

import com.solsalix.photorepair.AppTest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class AlbumViewModelTest : AppTest() {
    private val vm by lazy { AlbumViewModel() }
    private fun grouped() = runBlocking { vm.groupedItems.first() }

    @Test
    fun monthHeadersAndTheType2ItemAfterTheFirstMonthOrAtTheEnd() {
        val user = albumUser(month(1), month(3), month(3))
        // A header (itemType 1) is written as its date and any other item as its type number, e.g.
        // "0" for a picture.
        fun shape() = grouped().map { if (it.itemType == 1) it.date else "${it.itemType}" }
        // Months run newest first, March holds both month(3) pictures, and the type-2 item follows
        // the first month's pictures.
        assertEquals(listOf("03月 2024", "0", "0", "2", "01月 2024", "0"), shape())
        addPictures(user, month(5))
        // Adding May makes it the first month, so the type-2 item moves to follow May's single
        // picture.
        assertEquals(listOf("05月 2024", "0", "2", "03月 2024", "0", "0", "01月 2024", "0"), shape())
        user.album.removeIf { it.createdAt != month(3) }
        // With only March left, the type-2 item ends the list.
        assertEquals(listOf("03月 2024", "0", "0", "2"), shape())
        user.album.clear()
        // An empty album gives no items at all, not even the type-2 one.
        assertEquals(emptyList<String>(), shape())
    }

    @Test
    fun selectToggleSelectAllAddsRemoveAndCurrentPids() {
        albumUser(month(1), month(3))
        // Pictures come newest first, so a is the March picture and b the January one.
        val (a, b) = grouped().filter { it.itemType == 0 }
        // Selecting a a second time deselects it, leaving only b.
        vm.selectItem(a); vm.selectItem(b); vm.selectItem(a)
        assertEquals(setOf(b), vm.selectedItemsState.value)
        vm.selectAll(listOf(a))
        // currentPids joins ids in selection order: b was chosen first and selectAll then added a,
        // giving "b.id,a.id".
        assertEquals("${b.id},${a.id}", vm.currentPids)
        vm.removeItem(b)
        assertEquals(a.id, vm.currentPids)
        // toggleSelectAll returns true when it selects every picture, marking each isSelected, and
        // false when it clears them all.
        assertTrue(vm.toggleSelectAll())
        assertEquals(setOf(a, b), vm.selectedItemsState.value)
        assertTrue(a.isSelected && b.isSelected)
        assertFalse(vm.toggleSelectAll())
        assertEquals("", vm.currentPids)
        assertFalse(a.isSelected || b.isSelected)
        vm.enterEditState(); vm.selectItem(a)
        assertTrue(vm.editModeState.value)
        // Leaving edit mode also empties the selection.
        vm.exitEditState()
        assertFalse(vm.editModeState.value)
        assertTrue(vm.selectedItemsState.value.isEmpty())
    }
}
