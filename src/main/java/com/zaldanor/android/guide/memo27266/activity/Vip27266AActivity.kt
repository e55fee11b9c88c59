/*
 * Builds a subscription screen from a JSON layout asset through UIMaker, then changes the
 * resulting view tree in place. onCreate sets the content view, hooks the data policy view, sizes
 * the description texts, swaps a placeholder for an inflated purchase layout and loads the
 * background image. The purchase button and the price text both use the yearly SKU. changePrice
 * writes into purchaseView, so it shows nothing until onCreate has found the placeholder and
 * replaced it.
 */
package com.zaldanor.android.guide.memo27266.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.bumptech.glide.Glide
import com.zaldanor.android.core.route.guide.BillingUIGetCurrencyCodeRequest
import com.zaldanor.android.core.route.guide.BillingUIGetPriceBySkuRequest
import com.zaldanor.android.core.route.guide.BillingUIScrollToDataPolicyRequest
import com.zaldanor.android.core.route.guide.BillingUISetPolicyClickRequest
import com.zaldanor.android.core.route.guide.GuidePurchaseRequest
import com.zaldanor.android.core.route.guide.GuideRestoreRequest
import com.zaldanor.android.guide.base.BasePurchaseActivity
import com.zaldanor.android.guide.memo27266.R
import com.zaldanor.android.uimaker.UIMaker
import com.zaldanor.android.uimaker.parameter.ClickEnum
import com.zaldanor.android.uimaker.parameter.UiMakerOnClickListener
import com.zaldanor.widget.purchase.policy.GlBasePolicyView
import com.zaldanor.widget.uitls.TextSizeUtils

class Vip27266AActivity : BasePurchaseActivity() {
    /**
     * Stays null when the layout has no view tagged "icon_purchase_holder", and changePrice then
     * changes no text.
     */
    private var purchaseView: View? = null
    private lateinit var rootView: View
    private lateinit var uiMaker: UIMaker

    //已知商品
    private var yearlySKU = "sub_yearly_7dt"
    private var monthlySKU = "sub_month"
    private var weeklySKU = "sub_week"

    /**
     * Read whole as text in onCreate; the entire view tree comes from this asset.
     */
    private val jsonFile = "272661.json"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        uiMaker = UIMaker(this, true)
        val jsonString = assets.open(jsonFile).bufferedReader().readText()
        rootView = uiMaker.toView(jsonString, object : UiMakerOnClickListener {
            override fun onClickByTag(tag: String) {
                super.onClickByTag(tag)
            }

            // Only restore and close are handled; any other ClickEnum value matches no branch and
            // does nothing.
            override fun onClick(clickEnum: ClickEnum) {
                when (clickEnum) {
                    ClickEnum.restore -> {
                        GuideRestoreRequest().post()
                    }
                    ClickEnum.close -> {
                        // The close is tracked before the close request is posted.
                        trackClose()
                        postUiCloseRequest()
                    }
                }
            }
        })

        // 设置内容view

        setContentView(
            rootView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        //设置协议点击
        val policyContentView =
            (uiMaker.findViewByUiMakerTag("GlBasePolicyView", uiMaker.scrollView)!! as GlBasePolicyView)
                .getPolicyContentView()
        // The layout must contain a view tagged "GlBasePolicyView" under the scroll view,
        // otherwise the non-null assertion above throws before either request is posted.
        BillingUIScrollToDataPolicyRequest(uiMaker.scrollView, policyContentView).post()
        BillingUISetPolicyClickRequest(this, policyContentView).post()

        // A missing "billingDesGroup" gives null, and smartTextList then does nothing.
        smartTextList(rootView.findViewWithTag("billingDesGroup"))

        //设置自定义购买视图
        uiMaker.rootView.findViewWithTag<View>("icon_purchase_holder")?.let { holder ->
            val parent: ConstraintLayout = holder.parent as ConstraintLayout
            // Inflated without attaching, so it can be added by hand once the holder is gone.
            purchaseView = layoutInflater.inflate(
                R.layout.bui_memo27266_purchase_layout, holder.rootView as ViewGroup, false
            ).also {
                // Reusing the holder's id and layout params keeps the ConstraintLayout constraints
                // that refer to that id valid for the new view.
                it?.id = holder.id
                it?.layoutParams = holder.layoutParams
            }
            parent.removeView(holder)
            parent.addView(purchaseView)
            purchaseView?.findViewById<View?>(R.id.purchase_tv)?.setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    // The button always buys the yearly SKU.
                    GuidePurchaseRequest(yearlySKU).post()
                }
            })
        }

        //设置背景图
        val ownerImage = rootView.findViewWithTag<ImageView>("bg")
        Glide.with(this).load(R.drawable.md5_cc82e26963a6f180fac522f7c307df58)
            .centerCrop().into(ownerImage)

    }

    /**
     * Runs only when the yearly currency code is non-null, and a missing yearly price becomes "".
     * The code and price are joined with no space: "USD" and "49.99" give "USD49.99", which fills
     * the string resource.
     */
    override fun changePrice() {
        val yearCurrencyCode =
            BillingUIGetCurrencyCodeRequest(yearlySKU).toResult()
        yearCurrencyCode?.let {
            val yearCurrency = BillingUIGetPriceBySkuRequest(yearlySKU).toResult() ?: ""
            val monthCurrency = BillingUIGetPriceBySkuRequest(monthlySKU).toResult()
            val weeklyCurrency = BillingUIGetPriceBySkuRequest(weeklySKU).toResult()
            purchaseView?.findViewById<TextView>(R.id.info_tv)?.text = "${getString(R.string.bui_memo_27086_price_then_year, yearCurrencyCode + yearCurrency)}"
        }
    }

    /**
     * Only direct TextView children are collected, and they are sized together as one list.
     */
    private fun smartTextList(billingDescGroup: ViewGroup?) {
        billingDescGroup?.let {
            TextSizeUtils.smartTextListSize(it.children.filterIsInstance<TextView>().toList())
        }
    }

    /**
     * Always answers true to the base class.
     */
    override fun showBackPressedCloseRetain(): Boolean {
        return true
    }
}
