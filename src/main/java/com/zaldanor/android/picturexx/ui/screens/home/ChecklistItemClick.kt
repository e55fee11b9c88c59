/*
 * Handles a click on a checklist entry by navigating to the simple web view screen with the
 * entry's url. The navigation is tagged as the checklist detail page and carries the selected
 * month as a log parameter.
 */
package com.zaldanor.android.picturexx.ui.screens.home

import androidx.navigation.NavHostController
import com.zaldanor.android.picturexx.entity.CheckListEntity
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import com.zaldanor.android.picturexx.viewmodel.HomeViewModel
import com.zaldanor.android.ui.base.BaseActivity

class ChecklistItemClick(
    private val navController: NavHostController,
    private val context: BaseActivity,
    private val homeViewModel: HomeViewModel
) :
    Function1<CheckListEntity, Unit> {
    override fun invoke(it: CheckListEntity) =
        Screen.SimpleWebview.navigate(
            navController,
            "",
            url = it.url,
            page = GrowItPage.CHECKLIST_DETAIL,
            logparamters = hashMapOf(
                "month" to context.getString(GrowItDateUtils.monthEnumMap[homeViewModel.checklistMonth.value]!!)
            )
        )
}
