/*
 * Shows a subscription offer screen with two selectable price rows, fills their texts with prices
 * fetched through billing route requests, and fades its main views in one after another. onCreate
 * wires the policy text and then the click listeners. changePrice, an override of the base
 * activity, stores formatted price lines in two fields that the row listeners later copy into
 * tv_price_then1. The selected row sets currentSku, which the try-free button posts in a purchase
 * request.
 */
package com.zaldanor.android.guide.memo27551.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.zaldanor.android.core.data.logEventBundleOf
import com.zaldanor.android.core.route.guide.BillingUIGetCurrencyCodeRequest
import com.zaldanor.android.core.route.guide.BillingUIGetIntroductoryPriceBySkuRequest
import com.zaldanor.android.core.route.guide.BillingUIGetPriceBySkuRequest
import com.zaldanor.android.core.route.guide.BillingUIScrollToDataPolicyRequest
import com.zaldanor.android.core.route.guide.BillingUISetPolicyClickRequest
import com.zaldanor.android.core.route.guide.GuidePurchaseRequest
import com.zaldanor.android.core.route.guide.GuideRestoreRequest
import com.zaldanor.android.guide.base.BasePurchaseActivity
import com.zaldanor.android.guide.memo27551.R
import com.zaldanor.widget.GlTextView

import java.util.ArrayList
import java.util.Locale

class Vip27551AActivity : BasePurchaseActivity() {
    private val yearlySKU = "growit_yearly_pro_trial"
    private val monthlySKU = "growit_yearly_pro_30dt"
    /**
     * Starts equal to yearlySKU, so a purchase tap before any row is tapped buys the first row's
     * product.
     */
    private var currentSku ="growit_yearly_pro_trial"
    /**
     * Both stay empty until changePrice parses a price; tapping a row before that blanks
     * tv_price_then1.
     */
    private var text_price_then1 = ""
    private var text_price_then2 = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bui_27551_temp_activity)
        //订阅policy模块
        BillingUIScrollToDataPolicyRequest(
            findViewById<ScrollView>(R.id.sv_top),
            findViewById<TextView>(R.id.policy_tv)
        ).post()
        BillingUISetPolicyClickRequest(this, findViewById<TextView>(R.id.policy_tv)).post()

        initView()
        initReminder()
    }

    /**
     * The two listeners mirror each other: each swaps the two check image resources, copies its
     * cached price line, sets currentSku, and sets the button text, reminder visibility and
     * tv_17000_local text.
     */
    private fun initReminder() {
        findViewById<RelativeLayout>(R.id.layout_price_1).setOnClickListener {
            findViewById<ImageView>(R.id.iv_check_1).setImageResource(R.mipmap.md5_38d5d5924bde898fcc0d29560126fec5)
            findViewById<ImageView>(R.id.iv_check_2).setImageResource(R.mipmap.md5_8d97e0814ea4f821cbaded60fc367b07)
            findViewById<TextView>(R.id.tv_price_then1).text =
                text_price_then1
            currentSku = yearlySKU
            findViewById<TextView>(R.id.continue_tv).text =
                getString(R.string.personal_center_text_try_for_free)
            findViewById<LinearLayout>(R.id.reminder_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_17000_local).setText(R.string.ptioszy4_firstconversionpage_line0)
        }
        findViewById<RelativeLayout>(R.id.layout_price_2).setOnClickListener {
            findViewById<ImageView>(R.id.iv_check_1).setImageResource(R.mipmap.md5_8d97e0814ea4f821cbaded60fc367b07)
            findViewById<ImageView>(R.id.iv_check_2).setImageResource(R.mipmap.md5_38d5d5924bde898fcc0d29560126fec5)
            findViewById<TextView>(R.id.tv_price_then1).text =
                text_price_then2
            currentSku = monthlySKU
            findViewById<TextView>(R.id.continue_tv).text =
                getString(R.string.base_widget_text_continue)
            // INVISIBLE rather than GONE keeps the reminder's space, so the rows and button do not
            // shift when switching.
            findViewById<LinearLayout>(R.id.reminder_layout).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_17000_local).setText(R.string.conversionpage_text_firstmonth)
        }
    }

    private fun initView() {
        // The fade sequence starts 200 ms after initView, posted to the main thread's looper.
        Handler().postDelayed({
            playAnimSet()
        }, 200)
        findViewById<FrameLayout>(R.id.layout_try_free).setOnClickListener {
            GuidePurchaseRequest(currentSku).post()
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // The close is tracked before the close request is posted.
            trackClose()
            postUiCloseRequest()
        }
        findViewById<TextView>(R.id.tv_restore).setOnClickListener {
            GuideRestoreRequest().post()
        }
    }

    override fun changePrice() {
        val currencyCode = BillingUIGetCurrencyCodeRequest(yearlySKU).toResult()
        // Without a currency code nothing is updated and the texts keep their layout defaults.
        if (currencyCode != null) {
            val yearlyOriginalPrice =
                BillingUIGetPriceBySkuRequest(yearlySKU).toResult().orEmpty()
            val price = BillingUIGetPriceBySkuRequest(monthlySKU).toResult().orEmpty()
            val introductoryPrice =
                BillingUIGetIntroductoryPriceBySkuRequest(monthlySKU).toResult().orEmpty()
            val yearlyPrice = yearlyOriginalPrice.toFloatOrNull()
            if (null != yearlyPrice) {
                // Example: a yearly price of "59.99" with code "USD" gives "USD59.99" and 59.99 /
                // 12 = 4.999…, formatted by %.2f as "USD5.00". The format uses the default locale,
                // so the decimal separator may be a comma.
                text_price_then1 = getString(
                    R.string.conversionpage_price_7dayfree,
                    currencyCode + yearlyOriginalPrice,
                    currencyCode + String.format("%.2f", yearlyPrice / 12)
                )
                // Only the first row's line is shown at once, because that row is the default
                // selection.
                findViewById<TextView>(R.id.tv_price_then1).text = text_price_then1
            }
            // This line is only stored and appears when the second row is tapped. If the price
            // doesn't parse, the field keeps its previous value.
            val origin = price.toFloatOrNull()
            if (null != origin) {
                text_price_then2 = getString(
                    R.string.conversionpage_price_firstmonth,
                    currencyCode + introductoryPrice,
                    currencyCode + price,
                    currencyCode + String.format("%.2f", origin / 12)
                )
            }
            // Set whenever a currency code exists, even when the introductory price is empty, in
            // which case only the code shows.
            findViewById<GlTextView>(R.id.tv_1month).text = currencyCode + introductoryPrice
        }
    }

    private fun playAnimSet() {
        //淡入
        var viewList = arrayOf(
                findViewById<AppCompatTextView>(R.id.anim_view_0),
                findViewById<LinearLayout>(R.id.anim_view_1),
                findViewById<LinearLayout>(R.id.anim_view_2),
                findViewById<LinearLayout>(R.id.anim_view_3),
                findViewById<LinearLayout>(R.id.anim_view_4),
                findViewById<LinearLayout>(R.id.layout_price),
                findViewById<LinearLayout>(R.id.reminder_layout),
                findViewById<FrameLayout>(R.id.layout_try_free),
                findViewById<TextView>(R.id.tv_price_then1),
                findViewById<TextView>(R.id.policy_tv)
            ).toList()
        // Each view gets its own 300 ms alpha animator from 0 to 1 with an accelerating curve.
        val imagAlphaList = ArrayList<ObjectAnimator>()
        for (view in viewList) {
            val imag =
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
            imag.interpolator = AccelerateInterpolator()
            imag.duration = 300
            imagAlphaList.add(imag)
        }
        val animatorSet = AnimatorSet()
        // Chaining each pair with before makes the fades run strictly in list order. The ten 300
        // ms animators take about 3 s in all. The loop stops one short of the end because the last
        // animator has no successor.
        for (index in 0 until imagAlphaList.size - 1) {
            animatorSet.play(imagAlphaList[index]).before(imagAlphaList[index + 1])
        }
        animatorSet.start()
    }

    private fun getBundle1(): Bundle {
        val countryCode = Locale.getDefault().country
        // Collects analytics parameters from base activity fields plus the default locale's
        // country. An empty country is sent as "unknown".
        return logEventBundleOf(
            "from" to pageFrom,
            "name" to pageType,
            "group" to group,
            "string1" to abtestId,
            "code" to if (countryCode.isEmpty()) "unknown" else countryCode,
            "step" to openTimes
        )
    }

    override fun showBackPressedCloseRetain() = true


}
