/*
 * Listens for the picker's result and hands the chosen media list to RepairExplainTask, which runs
 * in the fragment's activity.
 */
package com.solsalix.photorepair.ui.fragment

import com.solsalix.photorepair.ui.activity.RepairExplainTask
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/** The picked image of the explain page goes to the repair preview. */
class RepairTaskCallback(private val fragment: RepairExplainFragment) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        // Each result builds a new RepairExplainTask; requireActivity throws if the fragment has
        // detached.
        RepairExplainTask(fragment.requireActivity()).onResult(result)
    }

    /**
     * A cancelled pick leaves the explain page unchanged.
     */
    override fun onCancel() {}
}
