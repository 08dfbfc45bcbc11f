/*
 * Fetches extra-info entries for a key and type through the mediator and rebuilds the mediator's
 * layout with one inflated row per entry, or logs the error code and message when the request
 * fails.
 */
package com.ralterix.android.extrainfo

import android.util.Log
import android.widget.TextView
import android.view.LayoutInflater

import com.ralterix.android.extrainfo.network.Result
import com.ralterix.android.extrainfo.network.ResultTransformer
import com.whymjy.photorepair.R

internal class ExtraInfoAttachTask(
    private val mediator: ExtraInfoLayoutMediator,
    private val onItemClicked: (ExtraInfoLayout.ExtraInfo) -> Unit,
    private val key: String,
    private val type: String
) {

    suspend fun execute() {
        val result = ResultTransformer.transform { mediator.attachResult(key, type) }
        if (result is Result.Success) {
            val layout = mediator.layout
            result.data.list.run {
                // Old rows are removed first, so repeated runs replace the rows rather than append
                // to them.
                layout.removeAllViews()
                forEach { extraInfo ->
                    val infoItemView = LayoutInflater.from(layout.context)
                        .inflate(R.layout.item_extra_info, layout, false)
                    infoItemView.findViewById<TextView>(R.id.title).text = extraInfo.title
                    val contentView = infoItemView.findViewById<TextView>(R.id.content)
                    // Only entries with a link are marked selected and made clickable, passing the
                    // entry to onItemClicked.
                    if (extraInfo.link.isNullOrEmpty()) {
                        contentView.isSelected = false
                    } else {
                        contentView.isSelected = true
                        infoItemView.setOnClickListener {
                            onItemClicked.invoke(extraInfo)
                        }
                    }
                    contentView.text = extraInfo.content
                    layout.addView(infoItemView)
                }
            }
        } else if (result is Result.Error) {
            // On error the layout keeps its current rows.
            Log.e("Api", "error, code: ${result.error.code} , msg: ${result.error.msg}")
        }
    }
}
