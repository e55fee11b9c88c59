/*
 * Shows a full-screen subscription page in Compose and turns taps into purchase and restore
 * requests. onCreate caps the font scale and sets PurchasePage as the content. PurchasePage stacks
 * a header image with a restore/close bar, then description lines that fade in one by one, then,
 * after a fixed timer, the plan cards, reminder bar, continue button and policy text. The chosen
 * plan lives in currentSku and isTrialSkuSelected; each card click sets both and then calls
 * startPurchase, which posts a GuidePurchaseRequest for currentSku. Prices stay empty until the
 * changePrice override copies them from billing requests into state, which recomposes the cards.
 */
package com.zaldanor.android.guide.memo10001.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zaldanor.android.compose.preview.PreviewUi
import com.zaldanor.android.compose.ui.GlVerticalLinearGradient
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.core.data.logEventBundleOf
import com.zaldanor.android.core.route.guide.BillingUIGetCurrencyCodeRequest
import com.zaldanor.android.core.route.guide.BillingUIGetPriceBySkuRequest
import com.zaldanor.android.core.route.guide.GuidePurchaseRequest
import com.zaldanor.android.core.route.guide.GuideRestoreRequest
import com.zaldanor.android.guide.base.BasePurchaseActivity
import com.zaldanor.android.picturexx.business.R
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Vip10001AActivity : BasePurchaseActivity() {

    /**
     * The three SKU ids that the cards, the price lookups in changePrice and the purchase request
     * all compare against; currentSku must hold one of these values for a card border to be
     * highlighted.
     */
    private var yearlyTrialSKU =  "growit_yearly_pro_trial"
    private var yearSKU = "growit_yearly"
    private var monthSKU = "growit_monthly"

    /**
     * Compose state, so changing it recomposes borders, the badge colour and the continue label.
     * It starts at the same value as yearlyTrialSKU, so the trial card is selected on first show.
     */
    private var currentSku:String by mutableStateOf( "growit_yearly_pro_trial")
    /**
     * Kept in step with currentSku by every card click (true only for the trial card). ReminderBar
     * uses it as visibility, and startPurchase uses it to gate the reminder flag.
     */
    var isTrialSkuSelected = mutableStateOf(true)
    /**
     * Chooses the ReminderBar text and feeds isReminderReminded; false unless set elsewhere.
     */
    private var reminderOpen:Boolean by mutableStateOf(false)
    /**
     * Price strings shown on the cards; each is an empty string until changePrice runs, so the
     * cards first render only the symbol and a space.
     */
    private var yearPrice = mutableStateOf("")
    private var monthPrice = mutableStateOf("")
    private var weekPrice = mutableStateOf("")
    private var priceSymbol = mutableStateOf("")
    /**
     * Order sets the fade-in order in DescriptionView, and the list size sets how long
     * PurchasePage waits before showing the purchase area (4 items × 400 ms = 1600 ms).
     */
    var infoTexts = listOf(R.string.growit_conversionpage_trial_period,
        R.string.growit_conversionpage_cancellation_process,
        R.string.growit_conversionpage_diagnosis_solutions,
        R.string.growit_conversion_text1
    )

    override fun onCreate(savedInstanceState: Bundle?) {

        // 限制系统字体大小
        if(resources.configuration.fontScale > 1.3f){
            // Clamps the scale before super.onCreate and setContent so composed text sees the
            // capped value; for example 1.5 becomes 1.3, while 1.15 is left alone.
            resources.configuration.fontScale = 1.3f
        }
        super.onCreate(savedInstanceState)
        setContent {
            PurchasePage()
        }
    }

    @PreviewUi
    @Composable
    private fun PurchasePage() {
        val scrollState = rememberScrollState()
        val configuration = LocalConfiguration.current
        val screenHeight = configuration.screenHeightDp.dp
        // Minimum height reserved for the description column, so space is held while its items are
        // still hidden; on an 800 dp tall screen this is 291.2 dp.
        val descriptionHeight = screenHeight * 0.364f

        // 0 hides the purchase area and 1 shows it. The timer below is the only writer, because
        // the DescriptionView callback here does nothing.
        var show by remember { mutableStateOf(0) }
        LaunchedEffect(Unit) {
            // Reveal the purchase area once the description items have faded in
            delay(ANIMATION_DURATION.toLong() * infoTexts.size)
            // Runs once per composition lifetime (key Unit). It fires at about the moment the last
            // description item's own 400 ms delay ends, so the purchase area fades in right after
            // the description sequence.
            show = 1
        }

        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme.copy(
                primary = Color(0xFF6EBC00)
            )
        ) {
            // The black background matches the bottom of the header gradient, so the image blends
            // into the page.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
            ) {
                // The whole page scrolls as one column; the same scrollState is handed to
                // PolicyView so it can re-run its bring-into-view effect.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Box layering draws the restore/close bar over the top of the header image
                    // instead of below it.
                    Box {
                        HeaderImage()
                        RestoreAndCloseBar()
                    }
                    DescriptionView(Modifier.heightIn(min = descriptionHeight), onAnimatedFinish = {})
                    // Only fadeIn is given, so the content appears in place without sliding.
                    AnimatedVisibility(
                        visible = show >= 1,
                        enter = fadeIn(tween(ANIMATION_DURATION))
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            PurchaseView()
                            // Passes the shared trial-selection state, so the reminder bar hides
                            // whenever a non-trial card is chosen.
                            ReminderBar(Modifier.padding(top = 8.dp), isTrialSkuSelected)
                            ContinueButton()
                            PolicyView(scrollState)
                        }
                    }
                }
            }
        }

    }


    @Composable
    private fun RestoreAndCloseBar() {
        // statusBarsPadding keeps the bar clear of the status bar, since it is drawn over the
        // image at the very top.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
            .padding(start = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,//左右对齐，右对齐
            verticalAlignment = Alignment.Top,
        ){
            // Tapping the restore label only posts a GuideRestoreRequest; the page stays open.
            ResizableText(
                text = stringResource(R.string.base_widget_text_restore),
                fontSize = 16.sp,
                modifier = Modifier
                    .alpha(0.8f)
                    .widthIn(min = 160.dp)
                    .clickable { GuideRestoreRequest().post() },
                color = Color.White,
                fontWeight =  FontWeight(500),
                maxLines = 1,
            )
            Image(
                painter = painterResource(R.drawable.memo_100001_icon_close),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // Tracking runs before the close request, so the event is logged while the
                        // activity is still live.
                        trackClose()
                        postUiCloseRequest()
                    }
            )
        }
    }

    @Composable
    fun HeaderImage() {

        val configuration = LocalConfiguration.current
        // The image height is the smaller of two screen-based limits. On a 360 × 800 dp screen:
        // 360 × 0.89166665 ≈ 321 dp and 800 × 0.5015625 ≈ 401 dp, so 321 dp is used.
        val widthBasedHeight = (configuration.screenWidthDp * 0.89166665f).dp
        val heightBasedHeight = (configuration.screenHeightDp * 0.5015625f).dp
        val imageHeight = minOf(widthBasedHeight, heightBasedHeight)
        // The gradient covers the lower 40 % of the image (about 128 dp in the example above),
        // fading from transparent to black at the bottom edge.
        val gradientHeight = imageHeight * 0.40f

        Box(Modifier.fillMaxWidth()) {
            Image(
                painter = painterResource(id = R.drawable.memo_100001_bg),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(imageHeight),
                contentScale = ContentScale.Crop
            )

            GlVerticalLinearGradient(
                Color.Transparent, Color.Black,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(gradientHeight)
            )
        }
    }


    /**
     * Fades infoTexts in one after another, 400 ms apart, and calls onAnimatedFinish inside the
     * last item's AnimatedVisibility scope once that item has been visible for 400 ms.
     */
    @Composable
    fun DescriptionView(modifier: Modifier, onAnimatedFinish: AnimatedVisibilityScope.() -> Unit) {
        Column(
            modifier = modifier
                .width(340.dp)
                .padding(top = 6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Number of items allowed to show: item i is visible when show ≥ i + 1. It starts at 0
            // so that the first item also gets an enter fade when the effect below sets it to 1.
            var show by remember { mutableStateOf(0) }

            LaunchedEffect(Unit) {
                show = 1
            }

            // Each item's LaunchedEffect starts only when its content enters composition, so the
            // chain is: item 0 at 0 ms, item 1 at 400 ms, item 2 at 800 ms, item 3 at 1200 ms, and
            // the finish callback at 1600 ms.
            infoTexts.forEachIndexed { index, textId ->
                AnimatedVisibility(
                    visible = show >= index + 1,
                    enter = fadeIn(tween(ANIMATION_DURATION))
                ) {
                    Text(
                        text = stringResource(textId),
                        modifier = Modifier.padding(top = 6.dp),
                        color = Color.White,
                        fontSize = 14.sp
                    )
                    // Each item shows the next one; the last one reports the end of the sequence
                    LaunchedEffect(Unit) {
                        delay(ANIMATION_DURATION.toLong())
                        if (index == infoTexts.lastIndex) {
                            // `this@AnimatedVisibility` passes the last item's visibility scope to
                            // the receiver lambda.
                            onAnimatedFinish(this@AnimatedVisibility)
                        } else {
                            // Reveals exactly the next item. If this item is re-composed later,
                            // its effect restarts and writes the same value again.
                            show = index + 2
                        }
                    }
                }
            }

        }
    }

    /**
     * Three plan cards in a fixed 340 dp row, plus a line below for the trial's follow-up yearly
     * price. Each card click both selects a plan and starts a purchase immediately.
     */
    @Composable
    fun PurchaseView(modifier: Modifier = Modifier) {
        Column {
            Row(
                modifier = modifier
                    .width(340.dp)
                    .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weights 102 : 120 : 102 split the row, so the side cards get about 107 dp and
                // the middle trial card about 126 dp of the 340 dp, padding included.
                Column(
                    modifier = Modifier
                        .padding(end = 3.5.dp)
                        .heightIn(min = 115.dp)
                        .weight(102f)  // 两个 Column 的权重相同
                        .border(
                            width = 2.dp,
                            color = if (currentSku == monthSKU) Color(0xFF6EBC00) else Color.Transparent,
                            shape = RoundedCornerShape(10)
                        )
                        .clip(RoundedCornerShape(10))
                        .background(Color(0x30C4C4C4))
                        .clickable {
                            currentSku = monthSKU
                            isTrialSkuSelected.value = false
                            // The selection is written before startPurchase, because startPurchase
                            // reads currentSku and isTrialSkuSelected when it builds the request.
                            startPurchase()
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 上方文本
                    ResizableText(
                        text = stringResource(R.string.gf_conversionpage_1month),
                        modifier = Modifier.padding(horizontal = 2.dp),
                        color = Color(0xFFFFFFFF),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )

                    // On this card weekPrice is shown; changePrice fills weekPrice from the
                    // monthSKU lookup.
                    ResizableText(
                        text = "${priceSymbol.value} ${weekPrice.value}",
                        modifier = Modifier.padding(top = 6.dp),
                        color = Color(0xFFFFFFFF),
                        fontSize = 14.sp,
                        fontStyle = FontStyle.Normal,
                        fontWeight = FontWeight(700),
                        textAlign = TextAlign.Center,
                        maxLines = 2
                    )
                }

                // The trial card has no minimum height of its own; its inner Box with a 110 dp
                // minimum, plus the badge, sets its height.
                Column(
                    modifier = Modifier
                        .padding(start = 3.5.dp, end = 3.5.dp)
                        .border(
                            width = 2.dp,
                            color = if (currentSku == yearlyTrialSKU) Color(0xFF6EBC00) else Color(0xFFBDBDBD),
                            shape = RoundedCornerShape(10)
                        )
                        .weight(120f)
                        .clip(RoundedCornerShape(10))
                        .background(Color(0x30C4C4C4))
                        .clickable {
                            currentSku = yearlyTrialSKU
                            isTrialSkuSelected.value = true
                            startPurchase()
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The badge background follows the same selected/unselected colours as the
                    // trial card's border, so both change together.
                    ResizableText(
                        text = stringResource(R.string.base_widget_text_most_popular),
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                if (currentSku == yearlyTrialSKU) Color(0xFF6EBC00) else Color(
                                    0xFFBDBDBD
                                )
                            )
                            .padding(horizontal = 4.dp, vertical = 2.5.dp),
                        color = Color(0xFF252525),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(700),
                        textAlign = TextAlign.Center,
                        lineHeight = 13.sp,
                        maxLines = 2
                    )

                    // 居中显示
                    Box(
                        modifier = Modifier.heightIn(min = 110.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // 下方文本
                        ResizableText(
                            text = stringResource(R.string.base_widget_text_7_day_free_trial),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(4.dp),
                            color = Color(0xFFFFFFFF),
                            fontSize = 17.sp,
                            fontWeight = FontWeight(700),
                            textAlign = TextAlign.Center,
                            maxLines = 3
                        )
                    }
                }

                Column(
                    modifier = Modifier
                        .padding(start = 3.5.dp)
                        .heightIn(min = 115.dp)
                        .weight(102f)  // 两个 Column 的权重相同
                        .border(
                            width = 2.dp,
                            color = if (currentSku == yearSKU) Color(0xFF6EBC00) else Color.Transparent,
                            shape = RoundedCornerShape(10)
                        )
                        .clip(RoundedCornerShape(10))
                        .background(Color(0x30C4C4C4), shape = RoundedCornerShape(10))
                        .clickable {
                            // Selects the yearly card; it also clears the trial flag, which hides
                            // the reminder bar.
                            currentSku = yearSKU
                            isTrialSkuSelected.value = false
                            startPurchase()
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 上方文本
                    ResizableText(
                        text = stringResource(R.string.gf_conversionpage_1year),
                        modifier = Modifier.padding(horizontal = 2.dp),
                        color = Color(0xFFFFFFFF),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )

                    // On this card monthPrice is shown; changePrice fills monthPrice from the
                    // yearSKU lookup.
                    ResizableText(
                        text = "${priceSymbol.value} ${monthPrice.value}",
                        modifier = Modifier.padding(top = 6.dp),
                        color = Color(0xFFFFFFFF),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(700),
                        textAlign = TextAlign.Center,
                        maxLines = 2
                    )
                }
            }

            // 第二排文本
            Text(
                text = stringResource(R.string.base_widget_text_then_s_year, " ${priceSymbol.value}${yearPrice.value}"),
                modifier = Modifier
                    .padding(top = 7.dp)
                    .fillMaxWidth(),
                color = Color(0xFFBDBDBD),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }


    /**
     * Alpha 0 hides the bar but keeps its space in the layout, so the button below does not shift
     * when the trial selection changes.
     */
    @Composable
    fun ReminderBar(modifier: Modifier = Modifier, visible: MutableState<Boolean>) {
        Row(
            modifier = modifier
                .alpha(if (visible.value) 1f else 0f)
                .border(0.5.dp, Color(0x7FFFF6F6), RoundedCornerShape(60))
                .width(330.dp)
                .clip(RoundedCornerShape(60))
                .background(Color(0x19FFFFFF)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Text depends only on reminderOpen. Nothing in the bar toggles it.
            ResizableText(
                text = if (reminderOpen) stringResource(R.string.ptandroidzy1_enabledtext_text) else  stringResource(R.string.growit_yearly_pro_trial),
                fontSize = 14.sp,
                color = Color(0xFFFFFFFF),
                modifier = Modifier
                    .padding(start = 12.dp, top = 9.dp, end = 6.dp, bottom = 9.dp)
                    .weight(1f),
                maxLines = 1
            )
        }
    }


    @Composable
    fun ContinueButton(modifier: Modifier = Modifier) {
        // Loads the Lottie composition from a raw resource, with its bitmaps taken from the given
        // assets folder; composition is null until loading finishes.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.memo100001_lottie),
            imageAssetsFolder = "memo_100001_images"
        )
        // Loops forever; progress is read in a lambda, so each frame redraws without recomposing
        // the button.
        val progressState = animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)

        // The whole Box, including the Lottie overlay, is the click target, and it buys whatever
        // currentSku holds at tap time.
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .clickable {
                    startPurchase()
                },
            contentAlignment = Alignment.Center
        ) {
            // The label reads as a free trial only while the trial SKU is selected; any other plan
            // shows the continue text.
            Row (modifier = Modifier
                .width(330.dp)
                .height(50.dp)
                .background(Color(0xFF6EBC00), shape = RoundedCornerShape(60)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // 居中显示
                Text(
                    text = stringResource(
                        if (currentSku == yearlyTrialSKU) R.string.personal_center_text_try_for_free else R.string.base_widget_text_continue
                    ),
                    color = Color.Black,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Image(
                    painter = painterResource(R.drawable.memo_100001_icon_arrow),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 8.dp)
                )
            }
            // Declared after the Row, so it is drawn on top of the green button; at 350 × 65 dp it
            // is larger than the 330 × 50 dp button and spills past its edges.
            LottieAnimation(
                composition = composition,
                progress = { progressState.value },
                modifier = Modifier
                    .height(65.dp)
                    .width(350.dp),
                contentScale = ContentScale.FillWidth
            )
        }
    }

    /**
     * Builds the policy sentence from two localized link labels, underlines both, and routes taps
     * on them to PolicyLinkClickHandler.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun PolicyView(scrollState: ScrollState, modifier: Modifier = Modifier) {

        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        val context = LocalContext.current
        val termsOfUse = context.resources.getString(R.string.bui_common_notice_terms_of_use)
        val privacyPolicy = context.resources.getString(R.string.bui_common_notice_privacy_policy)
        // Depends on the formatted sentence containing both labels; indexOf finds only their first
        // occurrence, and the underline and click ranges are built from it.
        val policyText = stringResource(R.string.bui_common_notice_pay_with_trial, termsOfUse, privacyPolicy)
        val startIndex = policyText.indexOf(termsOfUse)
        // Ends are exclusive. If the terms label is 12 characters long and starts at offset 30, it
        // covers offsets 30 to 41, and offset 42 is ignored.
        val endIndex = termsOfUse.length + startIndex
        val policyStartIndex = policyText.indexOf(privacyPolicy)
        val policyEndIndex = policyStartIndex + privacyPolicy.length
        val annotatedString = buildAnnotatedString {
            append(policyText)
            addStyle(SpanStyle(textDecoration = TextDecoration.Underline), startIndex, endIndex)
            addStyle(SpanStyle(textDecoration = TextDecoration.Underline), policyStartIndex, policyEndIndex)
        }
        ClickableText(
            text = annotatedString,
            modifier = modifier
                .padding(start = 20.dp, top = 10.dp, end = 20.dp)
                .navigationBarsPadding()
                .fillMaxWidth()
                .bringIntoViewRequester(bringIntoViewRequester),
            style = TextStyle.Default.copy(
                color = Color(0xFFA4A6A5),
                fontSize = 10.sp,
                lineHeight = 12.sp,
            ),
            onClick = { offset ->
                if (offset in startIndex until endIndex || offset in policyStartIndex until policyEndIndex) {
                    PolicyLinkClickHandler(startIndex, endIndex, policyStartIndex, policyEndIndex)(offset)
                }
            }
        )
        val scope = rememberCoroutineScope()
        // Re-runs when the scrollState instance changes. It asks the scroll container to bring the
        // policy text into view, and the request is launched in the composition's scope.
        LaunchedEffect(scrollState) {
            scope.launch {
                bringIntoViewRequester.bringIntoView()
            }
        }
    }

    /**
     * Base-class hook. The currency code is looked up for the trial SKU; if it is null the method
     * returns and leaves every price unchanged. A missing single price becomes an empty string.
     */
    override fun changePrice() {
        val currency = BillingUIGetCurrencyCodeRequest(sku = yearlyTrialSKU).toResult() ?: return
        val yearPriceTemp = BillingUIGetPriceBySkuRequest(sku = yearlyTrialSKU).toResult() ?: ""
        val monthPriceTemp = BillingUIGetPriceBySkuRequest(sku = yearSKU).toResult() ?: ""
        val weekPriceTemp = BillingUIGetPriceBySkuRequest(sku = monthSKU).toResult() ?: ""
        // All state writes happen after all lookups, so the cards recompose with a full set of
        // values rather than one at a time.
        yearPrice.value = yearPriceTemp
        monthPrice.value = monthPriceTemp
        weekPrice.value = weekPriceTemp
        priceSymbol.value = currency
    }


    /**
     * Event bundle for analytics. The country comes from the default Locale and falls back to
     * "unknown" when it is empty, for example a locale with only a language such as "en".
     */
    private fun getBundle1(): Bundle {
        var countrySuffix = Locale.getDefault().country
        if (countrySuffix.isEmpty()) {
            countrySuffix = "unknown"
        }
        return logEventBundleOf(
            "from" to pageFrom,
            "name" to pageType,
            "group" to group,
            "string1" to abtestId,
            "code" to countrySuffix,
            "step" to openTimes,
        )
    }

    /**
     * The reminder flag is true only when the reminder is open and the trial card is selected, so
     * a reminder is never requested for the monthly or yearly plans.
     */
    private fun startPurchase() {
        GuidePurchaseRequest(
            sku = currentSku,
            isReminderReminded = reminderOpen && isTrialSkuSelected.value
        ).post()
    }

    /**
     * Answers true to the base-class back-press hook on every call.
     */
    override fun showBackPressedCloseRetain(): Boolean {
        return true
    }


    companion object {
        /**
         * Milliseconds; used for each fade, for each step between description items, and
         * multiplied by the item count for the purchase-area timer.
         */
        private const val ANIMATION_DURATION = 400
    }
}
