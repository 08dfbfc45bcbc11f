/*
 * Abstract RecyclerView adapter whose onCreateViewHolder turns view types into three holder
 * classes; subclasses supply only the ad and data layout ids. Empty rows are bound by clearing
 * their container.
 */
package com.solsalix.photorepair.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.whymjy.photorepair.R

/**
 * View type 0 inflates getAdLayoutId(), type 1 getDataLayoutId(); any other type gets
 * R.layout.item_empty.
 */
abstract class BaseListAdAdapter<T> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun getAdLayoutId(): Int

    abstract fun getDataLayoutId(): Int

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is EmptyItemViewHolder -> {
                // Clears any views left in a recycled row's container; the safe call does nothing
                // when the layout has no R.id.container.
                holder.itemView.findViewById<LinearLayout>(R.id.container)?.removeAllViews()
            }

            is DataItemViewHolder -> throw NullPointerException()

            is AdItemViewHolder -> throw NullPointerException()
        }
    }

    final override fun getItemCount(): Int {
        throw NullPointerException()
    }

    final override fun getItemViewType(position: Int): Int {
        throw NullPointerException()
    }

    // 创建ViewHolder
    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val holder: BaseViewHolder

        if (viewType == 0) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the view, because RecyclerView attaches it itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(getAdLayoutId(), parent, false)
            holder = AdItemViewHolder(view)
        } else if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(getDataLayoutId(), parent, false)
            holder = DataItemViewHolder(view)

        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_empty, parent, false)
            holder = EmptyItemViewHolder(view)
        }

        return holder
    }


    /**
     * These subclasses add nothing to BaseViewHolder; their type alone tells onBindViewHolder
     * which kind of row it is binding.
     */
    class DataItemViewHolder(view: View) : BaseViewHolder(view)
    class AdItemViewHolder(view: View) : BaseViewHolder(view)

    class EmptyItemViewHolder(view: View) : BaseViewHolder(view)

    class AdBean
    class EmptyBean
}
