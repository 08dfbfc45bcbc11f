/*
 * Backs the login screen by resolving its repositories from the global Koin container and running
 * each phone, WeChat, unregister and asset request in viewModelScope, handing results to caller
 * callbacks through handleResult. Login state reaches the UI through userDataState, which mirrors
 * the user data store, and through wechatAuthState. codeCountDown feeds the resend timer started
 * by countDownCoroutines. A successful phone or WeChat login refreshes user info before its
 * callback runs. The agreement text it builds links to the policy and service URLs, each with the
 * channel name appended.
 */
package com.solsalix.photorepair.ui.vm

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.android.ad.core.config.ChannelInfoProvider
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.Result
import com.ralterix.android.repository.network.api.model.AssetInfoResponse
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.repository.repo.user.UserInfoRepository
import com.ralterix.android.utils.SpanUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.whymjy.photorepair.R
import com.solsalix.photorepair.extensions.handleResult
import com.solsalix.photorepair.utils.UrlClickableSpan
import com.solsalix.photorepair.wx.WechatAuthHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

class LoginViewModel : ViewModel(), KoinComponent {

    private val loginRepository by inject<LoginRepository>()
    private val userDataStore: UserDataStore by inject()
    private val userInfoRepository: UserInfoRepository by inject()
    val wechatAuthHelper: WechatAuthHelper by inject()
    private val channelInfoProvider: ChannelInfoProvider by inject()
    
    // 微信授权状态流，供UI观察
    val wechatAuthState = wechatAuthHelper.authState

    /**
     * The channel name is appended straight onto the configured base URL, so each distribution
     * channel gets its own page; both URLs are computed once, when the view model is created.
     */
    val policyUrl: String =
        getKoin().getProperty<String>("policyUrl") + channelInfoProvider.channel
    val serviceUrl: String =
        getKoin().getProperty<String>("serviceUrl") + channelInfoProvider.channel

    /**
     * Holds the seconds left before another code may be requested; 0 means no countdown is
     * running, which is also its starting value.
     */
    val codeCountDown = MutableLiveData<Int>(0)

    /**
     * Eagerly starts collecting as soon as the view model exists, so the value is null only until
     * the store first emits, and collection stops when viewModelScope is cleared.
     */
    val userDataState = userDataStore.userDataFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Every inject delegate above resolves through this override, so dependencies come from the
     * app-wide container held by GlobalContext.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    /**
     * 用户注销
     */
    fun unregister(callback: () -> Unit) {
        viewModelScope.launch {
            val result = loginRepository.unregister()
            // The callback is passed only as the success lambda, so the shown code invokes it only
            // when the unregister call succeeds.
            result.handleResult(
                success = {
                    callback.invoke()
                },
            )
        }
    }


    /**
     * 手机验证码登录
     */
    fun phoneLogin(phoneNumber: String, verifyCode: String, callback: () -> Unit) {
        viewModelScope.launch {
            val result = loginRepository.phoneLogin(phoneNumber, verifyCode)
            // The login answer lacks the cards and the gift state: the saved user is refreshed first.
            if (result is Result.Success) userInfoRepository.refreshUserInfo()
            result.handleResult(
                showToast = true,
                success = {
                    callback.invoke()
                }
            )
        }
    }

    /**
     * 发送验证码
     */
    fun sendVerifyCode(phoneNumber: String, callback: (Any?) -> Unit) {
        viewModelScope.launch {
            val result = loginRepository.sendVerifyCode(phoneNumber)
            result.handleResult(
                success = {
                    callback.invoke(it)
                }
            )
        }
    }

    /**
     * 微信登录
     * @param code 微信授权码
     * @param callback 成功回调
     */
    fun weChatLogin(code: String, callback: () -> Unit) {
        viewModelScope.launch {
            val result = loginRepository.wechatLogin(code)
            // As in phoneLogin, the refresh finishes before handleResult runs, so the success
            // callback is reached only after updated user info has been requested.
            if (result is Result.Success) userInfoRepository.refreshUserInfo()
            result.handleResult(
                success = {
                    callback.invoke()
                },
                error = {
                }
            )
        }
    }

    /**
     * 获取资源信息
     */
    fun getAssetInfo(callback: (AssetInfoResponse) -> Unit) {
        viewModelScope.launch {
            val result = userInfoRepository.getAssetInfo()
            result.handleResult(
                success = {
                    callback.invoke(it)
                }
            )
        }
    }

    /**
     * Reloads the signed-in user's info and assets from the server into the data store.
     */
    suspend fun loadUserInfo(activity: FragmentActivity) {
        // Without a non-blank token there is no signed-in user, so no request is made.
        if (!userDataStore.token.isNullOrBlank()) {
            userInfoRepository.getAssetInfo()
        }
    }

    /**
     * 退出登录
     */
    fun logout(callback: () -> Unit) {
        viewModelScope.launch {
            // The callback runs only after clearUserData has returned, because both steps run in
            // sequence in the same coroutine.
            loginRepository.clearUserData()
            callback.invoke()
        }
    }

    /**
     * 构建协议内容
     */
    fun buildAgreementContent(context: Context, box: CheckBox): SpannedString {
        val builder = SpannableStringBuilder()
        // Tapping the lead-in text toggles the checkbox, so the phrase acts as its label;
        // underlining is turned off so it looks like plain text.
        builder.append(SpanUtils.span("我已阅读并同意", object : ClickableSpan() {
            override fun onClick(widget: View) {
                box.toggle()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }))
        // The finished text reads 我已阅读并同意《用户服务协议》和《隐私政策》, and only the two bracketed titles link
        // out, to serviceUrl and policyUrl, drawn in the primary colour.
        builder.append(
            SpanUtils.span(
                "《用户服务协议》",
                UrlClickableSpan(
                    serviceUrl,
                    context.getColor(R.color.primaryColor),
                    "用户服务协议"
                )
            )
        )
        builder.append("和")
        builder.append(
            SpanUtils.span(
                "《隐私政策》",
                UrlClickableSpan(
                    policyUrl,
                    context.getColor(R.color.primaryColor),
                    "隐私政策"
                )
            )
        )
        // Copying into a SpannedString returns an immutable snapshot, so later changes to the
        // builder cannot reach the text the view shows.
        return SpannedString(builder)
    }

    /**
     * 通过微信SDK发起授权登录，未安装微信时发出错误状态
     */
    fun loginWithWechat() {
        val helper = wechatAuthHelper
        // Without the app installed no request is sent, and the UI receives an Error state instead
        // of Loading.
        if (helper.wxApi.isWXAppInstalled) {
            // Loading is set before sendReq so the UI can show progress; the answer to the request
            // does not come back through this method, and wechatAuthState was read from this same
            // authState property.
            helper.authState.value = WechatAuthHelper.WechatAuthState.Loading
            val req = SendAuth.Req()
            // snsapi_userinfo asks for access to the user's profile, and the state value is sent
            // back by WeChat with its response.
            req.scope = "snsapi_userinfo"
            req.state = "menu"
            helper.wxApi.sendReq(req)
        } else {
            helper.authState.value = WechatAuthHelper.WechatAuthState.Error("您尚未安装微信")
        }
    }

    /**
     * 开始倒计时
     */
    fun countDownCoroutines() {
        // Emits 59 down to 0, one value per second, so the countdown lasts about 60 seconds and
        // codeCountDown ends at 0. The first flowOn moves only this block onto Default; the later
        // flowOn(Main) makes onEach run on the main thread, which setting a LiveData value
        // requires.
        flow {
            for (i in 59 downTo 0) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.Default)
            .onEach {
                codeCountDown.value = it
            }.flowOn(Dispatchers.Main)
            .catch {
            }.launchIn(viewModelScope)
    }

    private class AgreementSpanOne() : ClickableSpan() {
        override fun onClick(widget: View) {
            throw NullPointerException()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    private class AgreementSpanThree() : ClickableSpan() {
        override fun onClick(widget: View) {
            throw NullPointerException()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }
}
