/*
 * Builds onboarding as a HorizontalPager with swiping turned off, so a page moves on only through
 * its own buttons. Pages 0 to 3 are fixed, and every higher index gets the finish page, the one
 * place here that calls onFinish. All pages are laid out with PageScaffold, PageTexts and
 * GreenButton. The identify and features pages share AnimationPage's Lottie animation, whose
 * progress drives the features page through Page3ScrollTrigger.
 */
package com.zaldanor.android.picturexx.splash.fragment.onboarding.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zaldanor.android.core.route.analysis.LogEventRequest
import com.zaldanor.android.picturexx.splash.R
import com.zaldanor.android.picturexx.splash.logevents.SplashLogEvents
import kotlinx.coroutines.launch

/**
 * The onboarding pager: welcome, identify, features (revealed as the animation plays), the
 * "do you grow plants" statement (yes / no / back) and the last page, whose button calls [onFinish].
 */
@Composable
fun OnBoardingScreen(onFinish: () -> Unit) {
    // The page count comes from Page4PagerStateCount; any index past 3 falls to the else branch.
    val pagerState = rememberPagerState(pageCount = Page4PagerStateCount)
    val scope = rememberCoroutineScope()
    // Scrolls one page past currentPage, whichever page called it, in a coroutine tied to this
    // composition.
    val next: () -> Unit = { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } }
    // With user scrolling off, a swipe cannot skip the statement page's choice or reach the finish
    // button without the earlier buttons.
    HorizontalPager(
        state = pagerState,
        userScrollEnabled = false,
        modifier = Modifier.fillMaxSize().background(Color.White)
    ) { page ->
        when (page) {
            0 -> WelcomePage(next)
            1 -> AnimationPage(R.string.onboarding_identify_title, R.string.onboarding_identify_text, next)
            2 -> FeaturesPage(next)
            // The statement page is given the pager state itself, because its yes, no and back
            // helpers take it to scroll.
            3 -> StatementPage(pagerState)
            else -> PageScaffold(R.string.onboarding_finish_title, null, buttons = {
                GreenButton(stringResource(R.string.onboarding_get_started), onFinish)
            })
        }
    }
}

@Composable
private fun WelcomePage(next: () -> Unit) {
    // Starts at 0 and is animated to -1 along BottomLogoOffsetYKeyframes. Multiplied by 160.dp
    // below, that moves the logo from the centre to 160.dp above it.
    val logoOffset = remember { Animatable(0f) }
    var textVisible by remember { mutableStateOf(false) }
    // animateTo suspends until the keyframes end, so the texts and the Continue button appear only
    // after the logo has risen.
    LaunchedEffect(Unit) {
        logoOffset.animateTo(-1f, keyframes(BottomLogoOffsetYKeyframes))
        textVisible = true
    }
    Box(Modifier.fillMaxSize().padding(40.dp)) {
        Image(
            painter = painterResource(R.mipmap.logo_aboutus),
            contentDescription = null,
            modifier = Modifier.size(120.dp).align(Alignment.Center).offset(y = 160.dp * logoOffset.value)
        )
        // Aligned to the bottom, so the texts and button sit below the raised logo.
        AnimatedVisibility(
            visible = textVisible,
            enter = slideIn(initialOffset = SlideUpInitialOffset),
            exit = slideOut(targetOffset = SlideUpTargetOffset),
            modifier = Modifier.align(Alignment.BottomCenter)
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                PageTexts(R.string.onboarding_welcome_title, R.string.onboarding_welcome_text)
                GreenButton(stringResource(R.string.base_widget_text_continue), next)
            }
        }
    }
}

/**
 * Shared by the identify and features pages. It plays the onboarding_grow animation once, reports
 * each progress value to onAnimationProcessUpdate, and places any extra content under the
 * animation.
 */
@Composable
private fun AnimationPage(
    title: Int,
    text: Int?,
    next: () -> Unit,
    onAnimationProcessUpdate: (Float) -> Unit = LottieAnimEmptyListener,
    content: @Composable () -> Unit = {}
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.onboarding_grow))
    val animationState = animateLottieCompositionAsState(composition)
    // Keyed on the state object, so only one collector runs; snapshotFlow emits each new progress
    // value it reads.
    LaunchedEffect(animationState) {
        snapshotFlow { animationState.progress }.collect(LottieProgressCollector<Float>(onAnimationProcessUpdate))
    }
    PageScaffold(title, text, buttons = { GreenButton(stringResource(R.string.base_widget_text_continue), next) }) {
        LottieAnimation(composition, LottieProgressProvider(animationState), Modifier.size(160.dp))
        content()
    }
}

@Composable
private fun FeaturesPage(next: () -> Unit) {
    // How many feature lines are shown: features[i] is visible while i < visibleCount, so 2 shows
    // reminders and diagnose.
    val visibleCount = remember { mutableStateOf(0) }
    val logFlag = remember { mutableStateOf(false) }
    // Re-runs each time logFlag changes; the exposure event is posted only when it has become
    // true.
    LaunchedEffect(logFlag.value) {
        if (logFlag.value) LogEventRequest(SplashLogEvents.Launch_Statement_Page_Exposure).post()
    }
    val features = listOf(
        R.string.onboarding_feature_reminders,
        R.string.onboarding_feature_diagnose,
        R.string.onboarding_feature_season
    )
    // visibleCount and logFlag are changed only by Page3ScrollTrigger, which they are handed to as
    // the progress callback. This page just reads them.
    AnimationPage(R.string.onboarding_features_title, null, next, Page3ScrollTrigger(visibleCount, logFlag)) {
        features.forEachIndexed { index, feature ->
            AnimatedVisibility(visible = index < visibleCount.value, enter = slideIn(initialOffset = PageContentSlideOffset)) {
                Text(stringResource(feature), fontSize = 16.sp, color = Color(0xFF333333), modifier = Modifier.padding(6.dp))
            }
        }
    }
}

@Composable
private fun StatementPage(pagerState: PagerState) {
    // Each tap launches its helper in this page's scope with the pager state: yes runs
    // page4NextWithLog, no runs page4NextWithoutLog, back runs page4PreviousClick.
    val scope = rememberCoroutineScope()
    PageScaffold(R.string.onboarding_statement_title, null, buttons = {
        GreenButton(stringResource(R.string.onboarding_statement_yes)) { scope.launch { page4NextWithLog(pagerState) } }
        GreenButton(stringResource(R.string.onboarding_statement_no)) { scope.launch { page4NextWithoutLog(pagerState) } }
        Text(
            stringResource(R.string.onboarding_back),
            color = Color(0xFF666666),
            modifier = Modifier.padding(16.dp).clickable { scope.launch { page4PreviousClick(pagerState) } }
        )
    })
}

/** A page: its texts and content (scrolling when the screen is short) above its buttons. */
@Composable
private fun PageScaffold(title: Int, text: Int?, buttons: @Composable () -> Unit, content: @Composable () -> Unit = {}) {
    // The buttons come after a column weighted to fill the remaining height, so they stay at the
    // bottom and only the texts and content scroll.
    Column(modifier = Modifier.fillMaxSize().padding(40.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // weight(1f) gives the scrolling column a bounded height; content that fits is centred
        // vertically.
        Column(
            modifier = Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            PageTexts(title, text)
            content()
        }
        buttons()
    }
}

@Composable
private fun PageTexts(title: Int, text: Int?) {
    Text(stringResource(title), fontSize = 24.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, color = Color(0xFF333333))
    // Without a body text, only the title and the 24.dp gap below it are drawn.
    if (text != null) {
        Spacer(Modifier.height(12.dp))
        Text(stringResource(text), fontSize = 16.sp, textAlign = TextAlign.Center, color = Color(0xFF666666))
    }
    Spacer(Modifier.height(24.dp))
}

@Composable
private fun GreenButton(text: String, onClick: () -> Unit) {
    // padding comes before clickable, so the 8.dp margins above and below are not tappable, while
    // the whole 50.dp pill is. The corner size is 60 percent of the smaller side.
    Box(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .height(50.dp)
            .background(Color(0xFF6EBC00), RoundedCornerShape(60)),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }
}
