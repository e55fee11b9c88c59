/*
 * Shows the result of a diagnosis as a full-screen Compose page. DiagnoseResultScreen reads the
 * DiagnoseMessage and picks one of two private layouts: SickPage when the message is flagged sick
 * and names a disease, HealthyPage otherwise. Both layouts show the message's first image at the
 * top, then a DiagnoseResultCard, and both put TopAppBarWithCircleDarkBg last in a Box so it is
 * drawn over the content. The sick layout hands the image and card to MarkDown as a header above
 * items built from the disease by DiagnoseUtils.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.DiagnoseResultCard
import com.zaldanor.android.picturexx.ui.components.MarkDown
import com.zaldanor.android.picturexx.ui.components.MarkDownItem
import com.zaldanor.android.picturexx.ui.components.TopAppBarWithCircleDarkBg
import com.zaldanor.android.picturexx.utils.DiagnoseUtils
import com.evberia.generatedAPI.kotlinAPI.diagnosis.DiagnoseMessage

@Composable
fun DiagnoseResultScreen(navHostController: NavHostController, diagnoseMessage: DiagnoseMessage) {
    Surface(modifier = Modifier.fillMaxSize()) {
        // Both checks must pass; a sick message with a null diseaseName falls through to the
        // healthy page, and this guard is what keeps the later diseaseName!! from throwing.
        if (diagnoseMessage.isSick && diagnoseMessage.diseaseName != null) {
            // A missing image or preferred name becomes an empty string instead of null.
            SickPage(
                navHostController,
                diagnoseMessage.image0?.absolutePath ?: "",
                diagnoseMessage.diseaseName?.name?.preferredName ?: "",
                DiagnoseUtils.parseResultToMarkdown(diagnoseMessage.diseaseName!!)
            )
        } else {
            HealthyPage(navHostController, diagnoseMessage.image0?.absolutePath ?: "")
        }
    }
}

@Composable
private fun HealthyPage(
    controller: NavHostController,
    userImage: String
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The image is 272dp tall, and the sheet below starts at 256dp, so the sheet overlaps the
        // image's bottom by 16dp, the same as its corner radius.
        GlImage(
            data = userImage,
            modifier = Modifier
                .fillMaxWidth()
                .height(272.dp)
        )
        // The background is applied before the inner padding, so the coloured sheet reaches the
        // edges while its content is inset by 16dp.
        Column(
            modifier = Modifier
                .padding(top = 256.dp)
                .fillMaxWidth()
                .fillMaxHeight()
                .background(
                    MaterialTheme.colorScheme.background,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DiagnoseResultCard(
                modifier = Modifier.fillMaxWidth(),
                isSick = false,
                title = R.string.food_vegetablelookshealthy_text.sr,
                desc = R.string.food_noissuesdetected_text.sr,
            )
            Text(
                modifier = Modifier.padding(16.dp),
                text = buildAnnotatedString {
                    append(R.string.food_confirmissuesymptoms_text.sr)
                    // Only the first character (range 0 until 1) of the localized text is coloured
                    // red; the rest keeps the default colour.
                    addStyle(SpanStyle(color = Color(0xffff0000)), 0, 1)
                },
                fontSize = 13.sp,
                fontWeight = FontWeight(400),
            )
        }
        // Declared after the image and sheet, so the bar is drawn on top of them.
        TopAppBarWithCircleDarkBg(
            navController = controller,
            showMore = false
        )
    }
}

@Composable
private fun SickPage(
    controller: NavHostController,
    userImage: String,
    cardTitle: String,
    markdownList: List<MarkDownItem>,
) {
    Box {
        // The markdown list fills the whole screen, and the photo and card are passed in through
        // header as an item, so they sit in the same list ahead of the disease entries.
        MarkDown(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            items = markdownList,
            style = MaterialTheme.typography.bodyLarge,
            header = {
                item {
                    Column {
                        GlImage(
                            data = userImage,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(272.dp)
                        )
                        // desc is left empty because the disease details come from markdownList,
                        // not from the card.
                        DiagnoseResultCard(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            isSick = true,
                            title = cardTitle,
                            desc = "",
                        )
                    }
                }
            },
        )
        // Placed after MarkDown in the Box so the bar stays drawn above the list.
        TopAppBarWithCircleDarkBg(
            navController = controller,
            showMore = false,
        )
    }
}
