/*
 * Renders the reminder list of the garden screen: an empty state when there are no sections,
 * otherwise a lazy list. In that list the day-0 section gets a dated header, an optional weather
 * row and today's actionable cards, and any other day gets an "upcoming" header and cards that
 * only confirm. TodayItem and OtherDayItem each keep their own remembered dialog and loading
 * flags. A card callback stores the tapped ReminderEntity in selectedItem and raises a dialog
 * flag, and the dialog's confirm then calls MyGardenViewModel, showing the loading dialog until
 * the view model's callback runs. Card expansion is written straight onto each ReminderCardEntity,
 * so it lives with the section data rather than in Compose state.
 */
package com.zaldanor.android.picturexx.ui.screens.mygarden

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zaldanor.android.compose.extensions.rs
import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.entity.ReminderCardEntity
import com.zaldanor.android.picturexx.entity.ReminderEntity
import com.zaldanor.android.picturexx.entity.ReminderPageEntity
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.enums.ReminderOptionType
import com.zaldanor.android.picturexx.manager.GrowingManager
import com.zaldanor.android.picturexx.manager.WeatherManager
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.components.MyGardenEmpty
import com.zaldanor.android.picturexx.ui.components.ReminderCard
import com.zaldanor.android.picturexx.ui.components.WeatherItem
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.screens.dialog.BitTooSoonDialog
import com.zaldanor.android.picturexx.ui.screens.dialog.LoadingDialog
import com.zaldanor.android.picturexx.ui.screens.dialog.LogLastBottomSheetDialog
import com.zaldanor.android.picturexx.ui.screens.dialog.SnoozeBottomSheetDialog
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel
import com.zaldanor.network.model.Status
import com.zaldanor.utils.ui.ToastUtils
import java.util.Date

/**
 * Picks between the empty state and the section list, then emits list items section by section in
 * the order given by reminderPageEntity, with the footer always last.
 */
@Composable
internal fun ReminderPage(
    navController: NavController,
    reminderPageEntity: ReminderPageEntity,
    myGardenViewModel: MyGardenViewModel
) {
    // Observed from WeatherManager's LiveData, so this is null until it emits, and the weather row
    // is simply left out until then.
    val weather by WeatherManager.weatherLiveData.observeAsState()
    // An empty section list, not empty cards inside sections, is what selects the empty state.
    if (reminderPageEntity.reminderSections.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 1 : 1.5 weights split the free height so 40% sits above the empty view and 60%
            // below, lifting it above centre.
            Spacer(modifier = Modifier.weight(1f))
            MyGardenEmpty(
                Modifier,
                navController,
                R.string.growit_reminder_noreminder_title.sr,
                R.string.growit_reminder_noreminder_text.sr
            )
            Spacer(modifier = Modifier.weight(1.5f))
        }
    } else {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // A section with day 0 is treated as today, and every other day value, whatever its
            // sign, goes to the upcoming branch.
            reminderPageEntity.reminderSections.forEach { sec ->
                if (sec.day == 0) {
                    // The header reads the current Date() when the item composes, so the shown
                    // date is the device date at that moment, not a date carried by the section.
                    item(contentType = "today") {
                        val text = stringResource(R.string.growit_reminder_today) + ", " +
                                GrowItDateUtils.formatDateTime(Date(), "MMMMdd_yyyy")
                        Text(
                            text = text.uppercase(),
                            modifier = Modifier.padding(top = 16.dp),
                            style = MaterialTheme.typography.labelLarge
                        )
                    }
                    // it is the weather value captured at this composition, so the item shows that
                    // snapshot until the list recomposes.
                    weather?.let {
                        item(contentType = "weather") {
                            WeatherItem(Modifier.fillMaxWidth(), it)
                        }
                    }
                    // Both lists null or empty counts as all done; TodayItem below is still added
                    // after this message.
                    if (sec.waterCardEntity?.dataList.isNullOrEmpty() &&
                        sec.fertilizeCardEntity?.dataList.isNullOrEmpty()) {
                        item(contentType = "today empty") {
                            AllPlantDoneItem()
                        }
                    }
                    // The only item here without a contentType, so it is not grouped with other
                    // items for layout reuse.
                    item {
                        TodayItem(
                            sec.waterCardEntity, sec.fertilizeCardEntity,
                            myGardenViewModel, navController,
                        )
                    }
                } else {
                    item(contentType = "other day title") {
                        // The day count is passed as the string's format argument, then a space
                        // and a second resource string are appended.
                        val text = stringResource(
                            R.string.growit_reminder_upcoming_time,
                            sec.day.toString()
                        ) + " " + R.string.growit_snoozepop_onemoreday_text.rs
                        Text(
                            text = text,
                            modifier = Modifier.padding(top = 16.dp),
                            style = MaterialTheme.typography.labelLarge
                        )
                    }
                    // Cards for future days, built by OtherDayItem with the option button hidden.
                    item(contentType = "other day item") {
                        OtherDayItem(
                            sec.waterCardEntity, sec.fertilizeCardEntity,
                            myGardenViewModel, navController,
                        )
                    }
                }
            }
            item(contentType = "foot") { FooterItem() }
        }
    }
}

/**
 * Shows the watering card then the fertilizing card, skipping whichever is null. Checking an item
 * marks it done now and unchecking rolls it back. The option menu opens either the log-last dialog
 * or the snooze dialog.
 */
@Composable
fun TodayItem(
    mWaterCardEntity: ReminderCardEntity?,
    mFertilizingCardEntity: ReminderCardEntity?,
    myGardenViewModel: MyGardenViewModel,
    navController: NavController
) {
    // Shared by the check toggle and both dialogs; each path sets it true before the view model
    // call and false in its callback.
    val visibleLoading = rememberVisibleSate(false)

    // Rebuilt only when either card entity changes, keeping watering before fertilizing.
    val mReminderCardEntities = remember(mWaterCardEntity, mFertilizingCardEntity) {
        mutableListOf(mWaterCardEntity, mFertilizingCardEntity).filterNotNull()
    }

    // Set together with selectedItem by onOptionSelected; the dialogs below are composed only when
    // both are non-null.
    val optionType = remember { mutableStateOf<ReminderOptionType?>(null) }
    val waterOrFertilizingDialogVisible = rememberVisibleSate(false)
    val snoozeDialogVisible = rememberVisibleSate(false)
    val selectedItem = remember { mutableStateOf<ReminderEntity?>(null) }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        mReminderCardEntities.forEach { entity ->
            val careReminderType = entity.careReminderType
            val data = entity.dataList
            val isExpended = entity.isExpended

            // Keyed on the remembered state holders, so the same lambda instance is reused across
            // recompositions while those holders stay the same.
            val onOptionSelected: (ReminderOptionType, ReminderEntity) -> Unit = remember(
                selectedItem, optionType, waterOrFertilizingDialogVisible, snoozeDialogVisible
            ) {
                { it, reminderEntity ->
                    selectedItem.value = reminderEntity
                    optionType.value = it
                    // Any option other than these three stores the selection but opens no dialog.
                    if (it == ReminderOptionType.LOG_LAST_WATERING || it == ReminderOptionType.LOG_LAST_FERTILIZING) {
                        waterOrFertilizingDialogVisible.visible = true
                    } else if (it == ReminderOptionType.SNOOZE) {
                        snoozeDialogVisible.visible = true
                    }
                }
            }
            // onCheckChanged passes true to mark the item done at the current time and false to
            // undo it. The loading dialog is hidden in either callback whatever the status.
            ReminderCard(
                reminderType = careReminderType,
                reminderList = data,
                isExpand = isExpended,
                visibleOptionButton = true,
                onCheckChanged = { operateOrRollback, item ->
                    visibleLoading.visible = true
                    if (operateOrRollback) {
                        myGardenViewModel.operatorCareReminder(
                            item.id, item.careReminderType, Date()
                        ) {
                            visibleLoading.visible = false
                        }
                    } else {
                        myGardenViewModel.rollbackOperatorCareReminder(
                            item.id, item.careReminderType
                        ) {
                            visibleLoading.visible = false
                        }
                    }
                },
                onExpandedChanged = {
                    entity.isExpended = it
                },
                onOptionClick = onOptionSelected,
                onItemClick = {
                    val myGrowingEntityById = GrowingManager.getGrowingEntityById(it.id)
                    if (myGrowingEntityById != null) {
                        // Navigation happens only when GrowingManager knows the reminder id; an
                        // unknown id makes the click do nothing.
                        Screen.CmsDetail.navigate(
                            navController, myGrowingEntityById.uid, GrowItPage.REMINDER,
                            myGrowingEntityById.plant
                        )
                    }
                }
            )
        }
    }

    // Both dialogs are composed once an option has been picked, and each shows only when its own
    // visible flag is set, so only the one raised by onOptionSelected appears.
    if (optionType.value != null && selectedItem.value != null) {
        SnoozeBottomSheetDialog(
            snoozeDialogVisible
        ) { days ->
            visibleLoading.visible = true
            // Long arithmetic, so snoozes past 24 days do not overflow. For example, 3 days gives
            // 259,200,000 ms added to the start of today.
            val snoozeDate = Date(GrowItDateUtils.getToday().time + days * 24L * 60 * 60 * 1000)
            // selectedItem is only ever set to a non-null entity, so after the check above it
            // stays non-null when this callback runs.
            myGardenViewModel.snooze(
                selectedItem.value!!.id, selectedItem.value!!.careReminderType, snoozeDate
            ) {
                visibleLoading.visible = false
                // Only Status.ERROR shows a toast; any other status just closes the loading
                // dialog.
                if (it == Status.ERROR) {
                    ToastUtils.showError(R.string.text_failed)
                }
            }
        }
        // Receives the picked option type, and the date it returns is used as the care time
        // instead of now.
        LogLastBottomSheetDialog(
            optionType.value!!, waterOrFertilizingDialogVisible
        ) { date ->
            visibleLoading.visible = true
            myGardenViewModel.operatorCareReminder(
                selectedItem.value!!.id, selectedItem.value!!.careReminderType, date
            ) {
                visibleLoading.visible = false
                if (it == Status.ERROR) {
                    ToastUtils.showError(R.string.text_failed)
                }
            }
        }
    }
    // Always composed; its visibility follows visibleLoading alone.
    LoadingDialog(visibleSate = visibleLoading)
}

/**
 * Same card layout as TodayItem for a future day, but the option button is hidden. Any check
 * change goes through a confirmation dialog before marking the item done now.
 */
@Composable
fun OtherDayItem(
    mWaterCardEntity: ReminderCardEntity?,
    mFertilizingCardEntity: ReminderCardEntity?,
    myGardenViewModel: MyGardenViewModel,
    navController: NavController
) {
    val visibleLoading = rememberVisibleSate(false)
    val bitTooSoonDialogVisible = rememberVisibleSate(false)

    val selectedItem = remember { mutableStateOf<ReminderEntity?>(null) }

    // As in TodayItem, null cards are dropped and watering stays before fertilizing.
    val mReminderCardEntities = remember(mWaterCardEntity, mFertilizingCardEntity) {
        mutableListOf(mWaterCardEntity, mFertilizingCardEntity).filterNotNull()
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        mReminderCardEntities.forEach { entity ->
            val careReminderType = entity.careReminderType
            val data = entity.dataList
            val isExpended = entity.isExpended

            // The confirmed flag is ignored, so checking and unchecking both store the item and
            // open the confirmation dialog.
            val onConfirm = remember(selectedItem, bitTooSoonDialogVisible) {
                { confirmed: Boolean, reminderEntity: ReminderEntity ->
                    selectedItem.value = reminderEntity
                    bitTooSoonDialogVisible.visible = true
                }
            }
            // onOptionClick is given a no-op because the option button is hidden for these cards.
            ReminderCard(
                reminderType = careReminderType,
                reminderList = data,
                isExpand = isExpended,
                visibleOptionButton = false,
                onCheckChanged = onConfirm,
                onExpandedChanged = {
                    entity.isExpended = it
                },
                onOptionClick = { _: ReminderOptionType, _: ReminderEntity ->
                },
                onItemClick = {
                    val myGrowingEntityById = GrowingManager.getGrowingEntityById(it.id)
                    if (myGrowingEntityById != null) {
                        Screen.CmsDetail.navigate(
                            navController, myGrowingEntityById.uid, GrowItPage.REMINDER,
                            myGrowingEntityById.plant
                        )
                    }
                }
            )
        }
    }

    // Composed only after a card has stored its entity, so the dialog never runs with no
    // selection.
    if (selectedItem.value != null) {
        BitTooSoonDialog(visibleSate = bitTooSoonDialogVisible) {
            visibleLoading.visible = true
            // Confirming marks the stored reminder done with the current time; there is no
            // rollback path for future-day cards.
            myGardenViewModel.operatorCareReminder(
                selectedItem.value!!.id,
                selectedItem.value!!.careReminderType,
                Date()
            ) { status ->
                visibleLoading.visible = false
                // As in TodayItem, only an error status raises the failure toast.
                if (status == Status.ERROR) {
                    ToastUtils.showError(R.string.text_failed)
                }
            }
        }
    }
    // Shown while the confirmation's view model call runs, and hidden in its callback.
    LoadingDialog(visibleSate = visibleLoading)
}
