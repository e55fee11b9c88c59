/*
 * Two composables for the splash flow: one shows the onboarding screen and logs an exposure event,
 * the other shows a consent page with two images, a policy sentence with two underlined, tappable
 * titles, and a continue button. SplashGuideOnboarding posts its event when it enters composition,
 * then returns control to the caller through onAnimationFinish once OnBoardingScreen invokes its
 * lambda. ContinuePage finds each title inside the formatted sentence by character index, styles
 * those ranges, and maps a tap offset back to the matching callback. Neither composable navigates
 * itself; every user action is passed up through the lambdas the caller supplies.
 */
package com.zaldanor.android.picturexx.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldanor.android.core.route.analysis.LogEventRequest
import com.zaldanor.android.picturexx.splash.fragment.onboarding.screen.OnBoardingScreen

@Composable
fun SplashGuideOnboarding(modifier: Modifier, onAnimationFinish: () -> Unit) {
    var state by remember { mutableStateOf(false) }

    Box(modifier = modifier.fillMaxSize()) {
        // This runs once when the Box enters composition, not on every recomposition, so the
        // exposure event is posted once per display.
        LaunchedEffect(Unit) {
            LogEventRequest("launchguidepage_exposure")
                .post()
        }

        // OnBoardingScreen decides when its trailing lambda runs; this composable only forwards
        // that signal to onAnimationFinish.
        OnBoardingScreen {
            onAnimationFinish.invoke()
        }
    }
}

@Composable
fun ContinuePage(
    onPrivacyPolicyClick: () -> Unit,
    onTermsOfUseClick: () -> Unit,
    onContinueClick: () -> Unit) {

        val configuration = LocalConfiguration.current
        val screenHeight = configuration.screenHeightDp.dp
        // The logo column starts a quarter of the way down the screen, so an 800dp-tall screen
        // gives a 200dp top padding.
        val firstImageTopOffset = screenHeight * 0.25f
        val context = LocalContext.current.resources
        // Both titles are resolved separately so the same strings can be inserted into the
        // sentence and then located in it by text search.
        val termsOfService = context.getString(R.string.agreement_protocol_termsofuse)
        val privacy = context.getString(R.string.agreement_protocol_privacypolicy)

        // The two titles fill the format arguments in the order terms first, then privacy, so the
        // sentence contains both verbatim.
        val policyText = stringResource(R.string.agreement_text_policy_tapping_continue,
            termsOfService,
            privacy)

        // The start comes from the first occurrence of each title, and the end is start plus
        // length. For example, a 12-character title found at index 30 gives a range from 30 to 42.
        // This only works if each title appears in policyText exactly as resolved above.
        val termsOfUseStartIndex = policyText.indexOf(termsOfService)
        val termsOfUseEndIndex = termsOfUseStartIndex + termsOfService.length
        val privacyPolicyStartIndex = policyText.indexOf(privacy)
        val privacyPolicyEndIndex = privacyPolicyStartIndex + privacy.length

        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.White)) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = firstImageTopOffset),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.logo_aboutus),
                    contentDescription = "App Logo",
                    modifier = Modifier.size(120.dp),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.height(20.dp))
                Image(
                    painter = painterResource(id = R.mipmap.ic_growit),
                    contentDescription = "App Logo",
                    modifier = Modifier.width(120.dp),
                    contentScale = ContentScale.Fit
                )
            }

            // Box stacks its children, so this full-size layer draws over the logo column. Its
            // content is pinned to the bottom center, 40dp in from each edge.
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(40.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                Column(horizontalAlignment = Alignment.Start) {
                    Row(verticalAlignment = Alignment.Top) {
                        val annotatedString = buildAnnotatedString {
                            append(policyText)
                            // SpanStyle end indices are exclusive, so the underline and darker
                            // color cover exactly the title characters. For a range from 30 to 42,
                            // that is characters 30 through 41.
                            addStyle(
                                style = SpanStyle(
                                    color = Color(0xFF333333),
                                    textDecoration = TextDecoration.Underline
                                ),
                                start = termsOfUseStartIndex,
                                end = termsOfUseEndIndex
                            )

                            addStyle(
                                style = SpanStyle(
                                    color = Color(0xFF333333),
                                    textDecoration = TextDecoration.Underline
                                ),
                                start = privacyPolicyStartIndex,
                                end = privacyPolicyEndIndex
                            )
                        }
                        // This is the grey base style for the whole sentence; the two spans above
                        // override only the color and decoration on the title ranges.
                        val textStyle = TextStyle.Default.copy(color = Color(0xFF666666), fontSize = 12.sp, lineHeight = 20.sp)
                        ClickableText(
                            text = annotatedString,
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .fillMaxWidth(),
                            style = textStyle,
                            onClick = {offset ->
                                if (offset in termsOfUseStartIndex..termsOfUseEndIndex) {
                                    onTermsOfUseClick.invoke()
                                } else if (offset in privacyPolicyStartIndex..privacyPolicyEndIndex) {
                                    onPrivacyPolicyClick.invoke()
                                }
                            })
                    }

                    Spacer(modifier = Modifier.height(20.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Because clickable comes before height, the tappable area is the whole
                        // 50dp-high, full-width row. The shape argument of 60 is a percentage of
                        // the shape's size, giving 30dp corners at this height.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    onContinueClick.invoke()
                                }
                                .height(50.dp)
                                .background(
                                    color = Color(0xFF6EBC00),
                                    shape = RoundedCornerShape(60)
                                ),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.base_widget_text_continue),
                                color = Color.White,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                    // This trailing spacer adds 20dp below the button, on top of the 40dp outer
                    // padding.
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }
}
