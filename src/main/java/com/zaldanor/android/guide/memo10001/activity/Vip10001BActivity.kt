/*
 * Shows a full-screen subscription offer page, built with Jetpack Compose on top of
 * BasePurchaseActivity. Prices come in through changePrice, which writes three Compose state
 * holders that the plan cards read, so the cards redraw once billing data arrives. The selected
 * product id lives in currentSku. Tapping a plan card sets it and starts a purchase, while the
 * continue button buys whatever is selected, the yearly plan by default. Restore and close post
 * requests or call base-class helpers, and the policy notice underlines its two link texts and
 * passes taps to a click handler by character offset.
 */
package com.zaldanor.android.guide.memo10001.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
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

class Vip10001BActivity : BasePurchaseActivity() {
    /**
     * Product ids for the two plans; changePrice also uses the yearly id as the key for the
     * currency lookup.
     */
    private var yearSKU = "growit_yearly"
    private var monthSKU = "growit_monthly"
    /**
     * Delegated Compose state, so changing it recomposes the plan card borders. It starts on the
     * yearly id, which is what the continue button buys if no card has been tapped.
     */
    private var currentSku by mutableStateOf(yearSKU)
    /**
     * Empty until changePrice fills it; PurchaseView reads these holders through .value when
     * building its price lines.
     */
    private var yearPrice = mutableStateOf("")
    private var monthPrice = mutableStateOf("")
    private var priceSymbol = mutableStateOf("")
    /**
     * String resource ids listed by DescriptionView, one checkmark row per entry, in this order.
     */
    private var infoTexts = listOf(
        R.string.growit_conversionpage_cancellation_process,
        R.string.growit_conversionpage_diagnosis_solutions,
        R.string.growit_conversion_text1,
    )

    /**
     * Looks up the currency value first and returns without touching any state if it is null, so
     * the page keeps whatever it showed before. Otherwise each missing price becomes an empty
     * string, and all three states are written together, which recomposes the price lines in both
     * plan cards.
     */
    override fun changePrice() {
        val priceSymbol = BillingUIGetCurrencyCodeRequest(yearSKU).toResult() ?: return
        val yearPrice = BillingUIGetPriceBySkuRequest(yearSKU).toResult() ?: ""
        val monthPrice = BillingUIGetPriceBySkuRequest(monthSKU).toResult() ?: ""
        this.yearPrice.value = yearPrice
        this.monthPrice.value = monthPrice
        this.priceSymbol.value = priceSymbol
    }

    override fun showBackPressedCloseRetain(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Cap the font scale so the page layout still fits
        if (resources.configuration.fontScale > 1.3f) {
            // For example, a system scale of 1.5 becomes 1.3, while 1.2 is left alone; the change
            // is made ahead of super.onCreate and setContent.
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
        // Created here and handed to PolicyView, whose effect is keyed on it.
        val scrollState = rememberScrollState()
        val configuration = LocalConfiguration.current
        val screenHeight = configuration.screenHeightDp.dp
        // Height of the spacer that pushes the text below the header area; on an 800 dp tall
        // screen this is 291.2 dp.
        val topSpace = screenHeight * 0.364f

        // Replaces only the primary color of the current scheme; every other color comes from the
        // surrounding theme.
        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme.copy(primary = Color(0xFF6EBC00))
        ) {
            // Box stacks its children, so HeaderImage is drawn first and stays fixed behind the
            // column, which scrolls over it on the black background.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
            ) {
                HeaderImage()
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                ) {
                    // The bar sits inside the scrolling column, so restore and close scroll away
                    // with the content; statusBarsPadding keeps it below the status bar.
                    RestoreAndCloseBar()
                    Spacer(modifier = Modifier.height(topSpace))
                    DescriptionView()
                    PurchaseView()
                    ContinueButton()
                    PolicyView(scrollState)
                }
            }
        }
    }

    @Composable
    fun RestoreAndCloseBar() {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 0.dp)

        ) {
            ResizableText(
                stringResource(id = R.string.base_widget_text_restore),
                color = Color.White, fontSize = 16.sp,
                fontWeight = FontWeight(500),
                maxLines = 1,
                modifier = Modifier
                    .alpha(0.8f)
                    .widthIn(min = 160.dp)
                    .clickable {
                        // Restore is only posted as a request; nothing on this page waits for an
                        // answer.
                        GuideRestoreRequest().post()
                    }
            )
            Image(
                painter = painterResource(id = R.drawable.memo_100001_icon_close),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // The close is tracked before the close request is posted.
                        trackClose()
                        postUiCloseRequest()
                    })
        }
    }

    @Composable
    fun HeaderImage() {
        val configuration = LocalConfiguration.current
        // Both dimensions are scaled and the smaller one is used. A 360 by 800 dp screen gives 321
        // dp against 401.25 dp, so the image is 321 dp tall and the fade below it is 128.4 dp.
        val screenWidth = (configuration.screenWidthDp * 0.89166665f).dp
        val configuration1 = LocalConfiguration.current
        val screenHeight = (configuration1.screenHeightDp * 0.5015625f).dp
        val imageHeight = minOf(screenWidth, screenHeight)
        val height = imageHeight * 0.4f
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.memo_100001_bg),
                contentDescription = "",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(imageHeight)
            )
            // Drawn after the image and aligned to its bottom, the gradient fades from transparent
            // to black so the picture blends into the page background.
            GlVerticalLinearGradient(
                Color.Transparent,
                Color.Black,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(height = height)
            )
        }
    }

    @Composable
    fun DescriptionView() {
        // The fixed 340 dp width keeps rows from stretching to the screen edge, and long strings
        // wrap within it.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .width(340.dp)
                .padding(start = 0.dp, top = 6.dp, end = 0.dp, bottom = 0.dp)

        ) {
            // Each entry is a string resource id, resolved with stringResource inside the row.
            infoTexts.forEach { text ->
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = 8.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )

                ) {
                    Image(
                        painter = painterResource(id = R.drawable.memo_100001_check),
                        contentDescription = "",
                        modifier = Modifier
                            .size(20.dp)
                    )
                    Text(
                        text = stringResource(id = text),
                        modifier = Modifier.padding(
                            start = 8.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ), color = Color(0xFFFFFFFF),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 20.sp
                    )
                }
            }
        }
    }

    @Composable
    fun PurchaseView(modifier: Modifier = Modifier) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier
        ) {
            // Month card: the tap sets currentSku before startPurchase, which reads it, so the
            // purchase uses the tapped plan and the green border moves to this card.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .width(320.dp)
                    .clickable {
                        currentSku = monthSKU
                        startPurchase()
                    }
                    .border(
                        1.dp,
                        if (currentSku == monthSKU) Color(0xFF6FBD00) else Color.Transparent,
                        RoundedCornerShape(16.dp)
                    )
                    .background(Color(0x33C4C4C4), RoundedCornerShape(16.dp))
                    .padding(vertical = 8.dp)

            ) {
                ResizableText(
                    stringResource(id = R.string.gf_conversionpage_1month),
                    color = Color(0xFFFFFFFF), fontSize = 14.sp,
                    fontWeight = FontWeight(600),
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
                // Currency value and price joined by a space; until changePrice has filled them
                // this is just a single space.
                val sum = "${priceSymbol.value} ${monthPrice.value}"
                ResizableText(
                    sum,
                    color = Color(0xCCFFFFFF), fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight(600),
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = 2.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                )
            }
            // Year card: the 12 dp top padding comes before border, background and clickable, so
            // that gap is neither outlined nor tappable. In the month card, clickable is applied
            // first.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 12.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                    .width(320.dp)
                    .border(
                        1.dp,
                        if (currentSku == yearSKU) Color(0xFF6FBD00) else Color.Transparent,
                        RoundedCornerShape(16.dp)
                    )
                    .background(Color(0x33C4C4C4), RoundedCornerShape(16.dp))
                    .clickable {
                        currentSku = yearSKU
                        startPurchase()
                    }
                    .padding(vertical = 8.dp)

            ) {
                ResizableText(
                    stringResource(id = R.string.gf_conversionpage_1year),
                    color = Color(0xFFFFFFFF), fontSize = 14.sp,
                    fontWeight = FontWeight(600),
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
                val sumYear = "${priceSymbol.value} ${yearPrice.value}"
                ResizableText(
                    sumYear,
                    color = Color(0xCCFFFFFF), fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight(600),
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = 2.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                )
            }
        }
    }

    @Composable
    fun ContinueButton(modifier: Modifier = Modifier) {
        // The animation is loaded from a raw resource with its images in the named assets folder;
        // progress loops forever once the composition is ready.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.memo100001_lottie),
            imageAssetsFolder = "memo_100001_images"
        )
        val progress by animateLottieCompositionAsState(
            composition,
            iterations = LottieConstants.IterateForever
        )
        // The whole box is the tap target and buys currentSku, which is yearly unless a plan card
        // was tapped.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp)
                .clickable {
                    startPurchase()
                }
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier
                    .width(330.dp)
                    .height(50.dp)
                    .background(Color(0xFF6EBC00), RoundedCornerShape(60))
            ) {
                Text(
                    stringResource(id = R.string.base_widget_text_continue),
                    color = Color(0xFF000000), fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                Image(
                    painter = painterResource(id = R.drawable.memo_100001_icon_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                )
            }
            // Declared after the button row, the animation is drawn on top of it and is larger,
            // 350 by 65 dp against 330 by 50 dp. Progress is passed as a lambda, so the changing
            // value is read inside it rather than when ContinueButton composes.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.height(65.dp).width(350.dp),
                contentScale = ContentScale.FillWidth
            )
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun PolicyView(
        scrollState: ScrollState,
        modifier: Modifier = Modifier
            .padding(start = 20.dp, top = 10.dp, end = 20.dp)
            .navigationBarsPadding()
    ) {
        // The requester is remembered so the same instance stays attached to the text across
        // recompositions. launchBringPolicyIntoView uses it to bring the notice into view.
        val requester = remember { BringIntoViewRequester() }
        // The two link texts are fetched separately so they can be formatted into the notice and
        // then located in it.
        val termsText = LocalContext.current.resources.getString(R.string.bui_common_notice_terms_of_use)
        val privacyText = LocalContext.current.resources.getString(R.string.bui_common_notice_privacy_policy)
        val text = stringResource(id = R.string.bui_common_notice_pay_direct, termsText, privacyText)

        // The formatted notice must contain both link texts, since the underline ranges come from
        // indexOf, which finds the first match. For example, a term found at 27 with length 5
        // gives the range 27 to 32.
        val termStartIndex = text.indexOf(termsText)
        val termEndIndex = termStartIndex + termsText.length
        val privacyStartIndex = text.indexOf(privacyText)
        val privacyEndIndex = privacyStartIndex + privacyText.length

        // Both underlines share one style and cover only the link texts; the rest of the notice
        // keeps the plain style given to ClickableText.
        val annotatedString = androidx.compose.ui.text.buildAnnotatedString {
            append(text)
            addStyle(
                style = SpanStyle(
                    textDecoration = TextDecoration.Underline
                ),
                start = termStartIndex,
                end = termEndIndex
            )
            addStyle(
                style = SpanStyle(
                    textDecoration = TextDecoration.Underline
                ),
                start = privacyStartIndex,
                end = privacyEndIndex
            )
        }
        // A tap reports a character offset, and the handler is built with the two ranges computed
        // above.
        ClickableText(
            text = annotatedString,
            style = TextStyle.Default.copy(
                color = Color(0xFFA4A6A5),
                fontSize = 10.sp, lineHeight = 12.sp
            ),
            onClick = {
                PolicyLinkClickHandler(termStartIndex, termEndIndex, privacyStartIndex, privacyEndIndex)(it)
            },
            modifier = modifier.fillMaxWidth().bringIntoViewRequester(requester)
        )
        val scope = rememberCoroutineScope()
        // The key is the remembered scroll state, so the effect runs when the notice first enters
        // composition and again only if a different ScrollState is passed in. The work is launched
        // in the remembered scope with the requester that is attached to the text.
        LaunchedEffect(key1 = scrollState) {
            scope.launchBringPolicyIntoView(requester)
        }
    }

    /**
     * Event parameters come from base-class fields, and an empty locale country is logged as
     * unknown.
     */
    private fun getBundle1(): Bundle {
        val countryCode = Locale.getDefault().country.ifEmpty { "unknown" }
        val eventBundle = logEventBundleOf(
            "from" to pageFrom,
            "name" to pageType,
            "group" to group,
            "string1" to abtestId,
            "code" to countryCode,
            "step" to openTimes,
        )
        return eventBundle
    }

    /**
     * Buys whichever product id is currently selected, so any caller that changes the plan must
     * set currentSku first.
     */
    private fun startPurchase() {
        GuidePurchaseRequest(currentSku).post()
    }
}
