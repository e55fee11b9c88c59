package com.zaldanor.android.guide.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.LayoutInflaterCompat
import com.zaldanor.android.core.data.logEventBundleOf
import com.zaldanor.android.core.route.analysis.LogEventRequest
import com.zaldanor.android.core.route.guide.BillingUIGetCurrencyCodeRequest
import com.zaldanor.android.core.route.guide.BillingUIGetPriceBySkuRequest
import com.zaldanor.android.core.route.guide.GuideBillingFreeRequest
import com.zaldanor.android.core.route.guide.GuidePurchaseWithoutDetainRequest
import com.zaldanor.android.core.utils.data.PersistData
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.payment.skumanager.ASkuConfig
import com.zaldanor.base.activity.CommonActivity
import com.zaldanor.base.skin.SkinLayoutFactory2

/**
 * Base of the purchase-guide pages: where the page was opened from and its test group, the count of
 * purchase-page openings (key_vip_open_count), close tracking, and the close-retain offer of
 * ASkuConfig.skuForCloseRetain shown once on back press when the page asks for it.
 * [changePrice] is called once the page is built and prices are known.
 */
abstract class BasePurchaseActivity : CommonActivity() {
    val pageFrom: String get() = intent.getStringExtra(EXTRA_FROM).orEmpty()
    val pageType: String get() = javaClass.simpleName.removeSuffix("Activity")
    val group: String get() = intent.getStringExtra(EXTRA_GROUP).orEmpty()
    val abtestId: String get() = intent.getStringExtra(EXTRA_ABTEST_ID).orEmpty()
    var openTimes = 0
        private set
    private var retainShown = false

    abstract fun changePrice()

    open fun showBackPressedCloseRetain(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        LayoutInflaterCompat.setFactory2(layoutInflater, SkinLayoutFactory2(delegate))
        super.onCreate(savedInstanceState)
        openTimes = PersistData.get(KEY_OPEN_COUNT, 0) + if (savedInstanceState == null) 1 else 0
        PersistData.set(KEY_OPEN_COUNT, openTimes)
        LogEventRequest("vip_show", bundle()).post()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (showBackPressedCloseRetain() && !retainShown) {
                    showCloseRetain()
                } else {
                    trackClose()
                    postUiCloseRequest()
                }
            }
        })
    }

    /** The views a page looks up always exist in its layout: typed non-null, as Kotlin's synthetic view ids were. */
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        changePrice()
    }

    fun trackClose() {
        LogEventRequest("vip_close", bundle()).post()
    }

    /** Closes the page and frees its billing connection. */
    fun postUiCloseRequest() {
        GuideBillingFreeRequest().post()
        finish()
    }

    /** Offers the close-retain sku; taking it starts its purchase, declining closes the page. */
    fun showCloseRetain() {
        val sku = ASkuConfig.current?.skuForCloseRetain ?: return
        retainShown = true
        val price = BillingUIGetCurrencyCodeRequest(sku).toResult().orEmpty() +
            BillingUIGetPriceBySkuRequest(sku).toResult().orEmpty()
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.purchase_retain_message, price))
            .setPositiveButton(R.string.personal_center_text_try_for_free) { _, _ -> GuidePurchaseWithoutDetainRequest(sku).post() }
            .setNegativeButton(R.string.text_cancel) { _, _ ->
                trackClose()
                postUiCloseRequest()
            }
            .show()
    }

    private fun bundle() = logEventBundleOf("from" to pageFrom, "name" to pageType, "group" to group, "step" to openTimes)

    companion object {
        const val KEY_OPEN_COUNT = "key_vip_open_count"
        const val EXTRA_FROM = "from"
        const val EXTRA_GROUP = "group"
        const val EXTRA_ABTEST_ID = "abtest_id"

        fun open(context: Context, page: Class<out BasePurchaseActivity>, from: String) {
            context.startActivity(Intent(context, page).putExtra(EXTRA_FROM, from)
                .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        }
    }
}
