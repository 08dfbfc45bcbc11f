/*
 * Decodes the picture once into source, lists the edit items for the chosen type, and renders a
 * new result bitmap through the GL preview whenever the item or the seek bar changes. Type 4 fills
 * gradingItem and every other type fills beautyItem, and render prefers gradingItem whenever it is
 * set. select is the common step: it shows or hides the bar, moves the bar to the item's
 * intensity, and renders. Drags on the bar then write the strength back into beautyItem. save
 * works only after render has produced result.
 */
package com.solsalix.photorepair.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hapi.avrender.renderview.HapiGLSurfacePreview
import com.hapi.pixelfree.PFBeautyFilterType.*
import com.hapi.pixelfree.PFBeautyTypeOneKey.*
import com.whymjy.photorepair.R
import com.solsalix.photorepair.event.SelectEvent
import com.solsalix.photorepair.extensions.imageDirectoryPath
import com.solsalix.photorepair.extensions.scanFile
import com.solsalix.photorepair.extensions.toast
import com.solsalix.photorepair.pixelfreeuikit.BeautyItem
import com.solsalix.photorepair.pixelfreeuikit.ColorGradingItem
import com.solsalix.photorepair.ui.adapter.ColorGradingItemAdapter
import com.solsalix.photorepair.ui.base.BaseActivity
import com.solsalix.photorepair.utils.getEditTypeName
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Edits the picked picture (IMG_PATH) with the items of EDIT_TYPE: 1 manual beauty, 2 one-key
 * beauty, 3 filters, 4 colour grading. Save writes the result to the image folder and opens
 * PsResultActivity; back posts SelectEvent so tab 1 replays the pick.
 */
class SelectPreviewActivity : BaseActivity() {
    private lateinit var preview: HapiGLSurfacePreview
    private lateinit var seekBar: SeekBar
    /**
     * Downsampled decode of IMG_PATH. It stays null when the file is missing, and render then does
     * nothing.
     */
    private var source: Bitmap? = null
    /**
     * The last bitmap returned by render. save writes exactly this bitmap, so nothing can be saved
     * before a render succeeds.
     */
    private var result: Bitmap? = null
    private var beautyItem: BeautyItem? = null
    private var gradingItem: ColorGradingItem? = null

    override fun initView() {
        setContentView(R.layout.activity_select_preview)
        // Any value other than 1, 2 or 4 gets the filter list from beautyItems.
        val editType = intent.getIntExtra("EDIT_TYPE", 1)
        preview = findViewById(R.id.iv_preview)
        seekBar = findViewById(R.id.sb_intensity)
        findViewById<TextView>(R.id.tv_title).text = getEditTypeName(editType)
        source = decode(intent.getStringExtra("IMG_PATH"))
        val list = findViewById<RecyclerView>(R.id.rv_items)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        if (editType == 4) {
            val adapter = ColorGradingItemAdapter()
            // Both clicks and the initial selection go through this callback, which keeps the
            // adapter's highlight, gradingItem and the seek bar in step. A null item clears
            // gradingItem and sets the bar to 100.
            adapter.itemChangeCall = { item ->
                adapter.selectedItem = item
                adapter.notifyDataSetChanged()
                gradingItem = item
                select(item?.intensity ?: 1f)
            }
            adapter.setList(gradingItems())
            list.adapter = adapter
            adapter.itemChangeCall(adapter.data.first())
        } else {
            val adapter = object : BaseQuickAdapter<BeautyItem, BaseViewHolder>(R.layout.item_beauty) {
                override fun convert(holder: BaseViewHolder, item: BeautyItem) {
                    holder.setText(R.id.tvTittle, item.name).setImageResource(R.id.ivIcon, item.iconRes)
                    holder.getView<View>(R.id.tvTittle).isSelected = item == beautyItem
                    holder.getView<View>(R.id.ivIcon).isSelected = item == beautyItem
                }
            }
            adapter.setOnItemClickListener { clickedAdapter, _, position ->
                beautyItem = clickedAdapter.data[position] as BeautyItem
                clickedAdapter.notifyDataSetChanged()
                // The bar takes the clicked item's stored intensity, so each item keeps the
                // strength last chosen for it while this list lives.
                select(beautyItem!!.intensity)
            }
            adapter.setList(beautyItems(editType))
            list.adapter = adapter
            beautyItem = adapter.data.first()
            select(beautyItem!!.intensity)
        }
        // The check comes after the lists are built, so the lists exist even when decoding failed.
        // render returns early while source is null, and the screen closes when the toast's
        // onDismiss runs.
        if (source == null) {
            toast("图片被移动或已删除", onDismiss = { finish() })
        }
    }

    override fun initListener() {
        findViewById<View>(R.id.tv_back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.tv_save).setOnClickListener { save() }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Moves that select makes in code are skipped here, since select already renders.
                // Only user drags store a new strength.
                if (fromUser) {
                    // Example: progress 37 stores 0.37. In grading mode beautyItem is null, so
                    // only render runs, and it still reads the new progress from the bar.
                    beautyItem?.intensity = progress / 100f
                    render()
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }

    private fun select(intensity: Float) {
        // One-key presets have no strength to set.
        seekBar.visibility = if (beautyItem?.oneKeyType != null) View.INVISIBLE else View.VISIBLE
        // Example: an intensity of 0.6 gives progress 60. render reads the strength from the bar,
        // not from the item.
        seekBar.progress = (intensity * 100).toInt()
        render()
    }

    private fun render() {
        val src = source ?: return
        val intensity = seekBar.progress / 100f
        // beautyItem is used only when gradingItem is null, or when the grading render itself
        // returns null, because the elvis operator then falls through. Grading never passes a
        // one-key type.
        result = gradingItem?.let { preview.render(src, it.filterType, null, intensity) }
            ?: beautyItem?.let { preview.render(src, it.filterType, it.oneKeyType, intensity) }
    }

    private fun save() {
        val bitmap = result ?: return
        // mkdirs returns false when the folder already exists, hence the isDirectory check. If
        // that folder cannot be used, the save falls back to app-specific external storage and
        // then to internal files.
        val dir = File(imageDirectoryPath).takeIf { it.mkdirs() || it.isDirectory } ?: getExternalFilesDir(null) ?: filesDir
        val file = File(dir, "ps_${System.currentTimeMillis()}.jpg")
        // use closes the stream even if compress throws. The JPEG is written at quality 95 out of
        // 100.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        scanFile(this, file.absolutePath)
        startActivity(Intent(this, PsResultActivity::class.java).putExtra("IMG_PATH", file.absolutePath))
        // Finishing here instead of through onBackPressed means that no SelectEvent is posted
        // after a save.
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        EventBus.getDefault().post(SelectEvent())
        finish()
    }

    /** Decodes at most about 1600 px on the long side; null when the file is gone. */
    private fun decode(path: String?): Bitmap? {
        if (path.isNullOrEmpty() || !File(path).isFile) return null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true; inSampleSize = 1 }
        // With inJustDecodeBounds set, this call only fills in outWidth and outHeight and
        // allocates no pixels.
        BitmapFactory.decodeFile(path, options)
        // Doubles inSampleSize until the long side divided by it is no more than 1600. Example:
        // for 4000x3000, 4000 and 2000 are too large and 1000 fits, so the sample size is 4 and
        // the bitmap is about 1000x750.
        while (maxOf(options.outWidth, options.outHeight) / options.inSampleSize > 1600) options.inSampleSize *= 2
        options.inJustDecodeBounds = false
        // The second decode uses the chosen sample size and returns the pixels. BitmapFactory
        // returns null for a file it cannot decode.
        return BitmapFactory.decodeFile(path, options)
    }

    private fun beautyItems(editType: Int): List<BeautyItem> {
        val icon = R.drawable.ui1_ic_effect
        return when (editType) {
            1 -> listOf(
                BeautyItem(PFBeautyFilterTypeFaceWhiten, 0.5f, "美白", icon),
                BeautyItem(PFBeautyFilterTypeFaceRuddy, 0.5f, "红润", icon),
                BeautyItem(PFBeautyFilterTypeFaceSmooth, 0.6f, "磨皮", icon),
                BeautyItem(PFBeautyFilterTypeSharpen, 0.3f, "清晰", icon)
            )
            // These items pass a one-key preset in place of a filter type and a strength.
            2 -> listOf(
                BeautyItem(PFBeautyTypeOneKeyNatural, "自然", icon),
                BeautyItem(PFBeautyTypeOneKeyCute, "可爱", icon),
                BeautyItem(PFBeautyTypeOneKeyGoddess, "女神", icon),
                BeautyItem(PFBeautyTypeOneKeyFair, "白净", icon)
            )
            else -> listOf(
                BeautyItem(PFBeautyFilterTypeSepia, 1f, "复古", icon),
                BeautyItem(PFBeautyFilterTypeGray, 1f, "黑白", icon),
                BeautyItem(PFBeautyFilterTypeWarm, 0.8f, "暖阳", icon),
                BeautyItem(PFBeautyFilterTypeCool, 0.8f, "清凉", icon),
                BeautyItem(PFBeautyFilterTypeVivid, 0.8f, "鲜艳", icon)
            )
        }
    }

    private fun gradingItems(): List<ColorGradingItem> {
        val icon = R.drawable.ui1_ic_effect
        // Grading items are immutable, and the seek bar only writes to beautyItem, so every switch
        // between items puts the bar back to 50.
        return listOf(
            ColorGradingItem("亮度", icon, PFBeautyFilterTypeFaceWhiten, 0.5f),
            ColorGradingItem("对比度", icon, PFBeautyFilterTypeSharpen, 0.5f),
            ColorGradingItem("饱和度", icon, PFBeautyFilterTypeVivid, 0.5f),
            ColorGradingItem("暖色调", icon, PFBeautyFilterTypeWarm, 0.5f),
            ColorGradingItem("冷色调", icon, PFBeautyFilterTypeCool, 0.5f)
        )
    }
}
