/*
 * Shows a result image: initView loads the path from the IMG_PATH extra into ivContent through
 * Coil's shared image loader, and both back controls finish the activity. Koin lookups go to the
 * global Koin instance.
 */
package com.solsalix.photorepair.ui.activity

import coil.Coil
import coil.request.ImageRequest
import com.solsalix.photorepair.databinding.ActivityPsResultBinding
import com.solsalix.photorepair.ui.base.BaseActivity
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class PsResultActivity : BaseActivity(), KoinComponent {

    private lateinit var binding: ActivityPsResultBinding

    override fun initView() {
        binding = ActivityPsResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val ivContent = binding.ivContent
        // A missing extra becomes the string "null" through toString, and Coil is then asked to
        // load that string.
        val data = intent.getStringExtra("IMG_PATH").toString()
        val imageLoader = Coil.imageLoader(ivContent.context)
        val request = ImageRequest.Builder(ivContent.context)
            .data(data)
            .target(ivContent)
            .build()
        // enqueue is asynchronous, so the image appears in ivContent only once the request
        // completes.
        imageLoader.enqueue(request)
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.apply {
            /**
             * 返回按钮
             */
            ivBack.setOnClickListener {
                finish()
            }

            /**
             * 返回按钮
             */
            layoutBack.setOnClickListener {
                finish()
            }
        }
    }

    override fun getKoin(): Koin {
        return GlobalContext.get()
    }

    companion object {
        private const val defaultValue = 0
    }
}
