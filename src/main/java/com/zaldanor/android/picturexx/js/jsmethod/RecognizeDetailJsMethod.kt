/*
 * Serves JavaScript calls from a recognition result page. One call opens a screen for the insight
 * at a given list position; the other runs the jumpHeaderUpdate callback. Insights, plant name and
 * user image are fixed at construction and are only read. Disease insights open a disease detail
 * screen keyed by CMS tags, and every other type opens a generic insights screen.
 */
package com.zaldanor.android.picturexx.js.jsmethod

import androidx.navigation.NavController
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.extensions.getStringValue
import com.zaldanor.android.picturexx.js.jsentity.JSPlantInsight
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.ui.base.RuntimePermissionActivity
import com.zaldanor.base.widget.webview.AbsJsMethod
import com.zaldanor.base.widget.webview.JsbWebView
import com.zaldanor.base.widget.webview.entity.MethodInvoke
import com.evberia.generatedAPI.kotlinAPI.enums.PlantInsightType

class RecognizeDetailJsMethod(
    activity: RuntimePermissionActivity,
    val page: GrowItPage,
    val navController: NavController,
    val plantInsights: List<JSPlantInsight?>?,
    val plantName: String?,
    val userImage: String?,
    val jumpHeaderUpdate: () -> Unit
) : AbsJsMethod(activity, page.name) {

    override fun availableApi(): MutableSet<String> {
        return mutableSetOf(
            "jumpInsightSubPage",
            "jumpHeaderUpdate"
        )
    }

    override fun invoke(methodInvoke: MethodInvoke, methodCallback: JsbWebView.MethodCallback?) {
        super.invoke(methodInvoke, methodCallback)
        when (methodInvoke.method) {
            "jumpInsightSubPage" -> {
                methodInvoke.getIntParams("index")?.let {
                    // The index is converted to Int before the lookup; a call without an index
                    // does nothing.
                    jumpInsightSubPage(it.toInt())
                }
            }
            "jumpHeaderUpdate" -> {
                jumpHeaderUpdate.invoke()
            }
        }
    }

    private fun jumpInsightSubPage(index: Int) {
        // Failures such as an out-of-range index are ignored
        runCatching {
            // A null list or a null entry at the index skips navigation.
            plantInsights?.get(index)?.let {
                val content = it.content
                if (it.type == PlantInsightType.DISEASE) {
                    val commonName = it.cmsTags?.getStringValue("CommonName")
                    // Missing tags become empty strings in the navigate call below rather than
                    // stopping it.
                    val uid = it.cmsTags?.getStringValue("EdiblePlant:DiseaseContent")
                    Screen.DiseasesDetail2.navigate(
                        navController,
                        uid ?: "",
                        userImage ?: "",
                        commonName ?: ""
                    )
                } else {
                    val title = it.title
                    // Nothing opens unless both title and content are present. Each literal %3$s
                    // in the content is replaced by the plant name, so "Water %3$s weekly" with
                    // plantName Basil gives "Water Basil weekly"; a null plantName gives an empty
                    // string.
                    if (title != null && content != null) {
                        Screen.InsightsScreen.navigate(
                            navController, title, content
                                .replace("%3\$s", (plantName ?: ""))
                        )
                    }
                }

            }
        }
    }
}
