/*
 * Defines dropdown menus whose items are bound to one VisibleSate: the menu is shown while
 * `visible` is true, and dismissing it or tapping an item sets it back to false. The photo menu
 * returns an absolute file path to the caller in either of two ways. A camera shot is written into
 * a remembered cache file. A picked gallery image is copied into a new cache file. The plant menu
 * asks for camera permission before navigating to the capture screen, and the reminder and delete
 * menus hand each click to caller-supplied callbacks, each paired with a preview.
 */
package com.zaldanor.android.picturexx.ui.components

import android.Manifest
import android.app.Activity
import android.content.ContextWrapper
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.ui.base.RuntimePermissionActivity
import com.zaldanor.utils.permission.PermissionUtils
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun CaptureOrAlbumMenu(
    visibleSate: VisibleSate,
    onImageUrlDone: ((String) -> Unit),
) {
    // The menu's context may wrap the activity (a bottom sheet's window): unwrap it to the hosting activity.
    val context = generateSequence(LocalContext.current) { (it as? ContextWrapper)?.baseContext }
        .filterIsInstance<RuntimePermissionActivity>().first()
    // Remembered without keys, so one file name is fixed for the life of this composition and
    // every photo taken through this menu is written to the same path. The activity lookup above
    // throws NoSuchElementException if no RuntimePermissionActivity is in the context chain.
    val file = remember {
        File(context.cacheDir, "${System.currentTimeMillis()}.jpg")
    }
    val scope = rememberCoroutineScope()
    // The picker result is null when the user backs out without choosing, so the `let` skips all
    // work in that case.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        onResult = {
            it?.let { uri ->
                scope.launch(Dispatchers.IO) {
                    // Copy the picked image into the cache so the callback receives a file path
                    val targetFile = File(context.cacheDir, "${System.currentTimeMillis()}.jpg")
                    // If the resolver returns no stream, nothing is copied, but the callback below
                    // still receives the path of the uncreated file.
                    context.contentResolver.openInputStream(uri)?.use { input ->
                        targetFile.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                    // Invoked from the Dispatchers.IO coroutine, so the callback runs off the main
                    // thread.
                    onImageUrlDone(targetFile.absolutePath)
                }
            }
        })
    val takePictureResult = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = { success ->
            if (success) {
                // On cancel or failure, `success` is false and the caller hears nothing.
                onImageUrlDone(file.absolutePath)
            }
        }
    )
    DropdownMenu(
        expanded = visibleSate.visible,
        onDismissRequest = remember(visibleSate) { { visibleSate.visible = false } }
    ) {
        DropdownMenuItem(text = { Text(text = "Take a Photo") },
            onClick = {
                visibleSate.visible = false
                scope.launch {
                    // The authority must match a FileProvider declared as "<package>.provider";
                    // otherwise getUriForFile throws IllegalArgumentException. The camera app
                    // writes the photo through this content URI into `file`.
                    val uri: Uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
                    takePictureResult.launch(uri)
                }
            }, leadingIcon = {
                Icon(painter = painterResource(id = R.drawable.ic_camera), contentDescription = "")
            })
        DropdownMenuItem(text = { Text(text = "Choose from Album") },
            onClick = {
                visibleSate.visible = false
                scope.launch {
                    // Limits the system picker to images, so the copy step only ever receives
                    // image content.
                    launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }
            }, leadingIcon = {
                Icon(painter = painterResource(id = R.drawable.ic_album), contentDescription = "")
            })
    }
}

@Preview("CaptureOrAlbumMenu")
@Composable
private fun CaptureOrAlbumMenuPreview() {
    val visibleSate = rememberVisibleSate(false)
    // Preview harness: the empty Button only flips `visible` to true, and the menu is anchored to
    // the Box alongside it.
    Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
        Button(onClick = { visibleSate.visible = true }) {

        }
        CaptureOrAlbumMenu(visibleSate = visibleSate, {})
    }
}

@Composable
fun AddPlantMenu(
    visibleSate: VisibleSate,
    navController: NavController,
    minWidth: Dp = 200.dp
) {
    // The cast needs LocalContext to be the Activity itself; a wrapped context throws
    // ClassCastException here, unlike the unwrapping done in CaptureOrAlbumMenu.
    val context = LocalContext.current as Activity
    // Checked once at first composition and not re-read on recomposition; after that, only the
    // permission launcher's result updates it.
    var hasCameraPermission by remember {
        mutableStateOf(
            PermissionUtils.hasPermissions(
                context,
                65289
            )
        )
    }
    // A grant records true and navigates straight to capture; a denial only stores false, and the
    // menu is already closed.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = {
            hasCameraPermission = it
            if (it) {
                navController.navigate(Screen.Capture.route)
            }
        }
    )

    DropdownMenu(
        expanded = visibleSate.visible,
        onDismissRequest = remember(visibleSate) { { visibleSate.visible = false } },
        modifier = Modifier.widthIn(min = minWidth)
    ) {
        DropdownMenuItem(
            leadingIcon = {
                Icon(
                    painterResource(id = R.drawable.ic_camera),
                    contentDescription = "add plant"
                )
            },
            text = { Text(text = "Add by Camera") },
            onClick = {
                visibleSate.visible = false
                if (hasCameraPermission) {
                    // Already known to be granted, so no request is made.
                    navController.navigate(Screen.Capture.route)
                } else {
                    // The result arrives asynchronously in the launcher's onResult above, which
                    // decides whether to navigate.
                    launcher.launch(Manifest.permission.CAMERA)
                }
            }
        )
        DropdownMenuItem(
            leadingIcon = {
                Icon(
                    painterResource(id = R.drawable.ic_album),
                    contentDescription = "add plant"
                )
            },
            text = { Text(text = "Add by Gallery") },
            onClick = {
                visibleSate.visible = false
                navController.navigate(Screen.Capture.route)
            }
        )
    }
}

@Preview("AddPlantMenu", device = "id:pixel_5", showSystemUi = true)
@Composable
private fun AddPlantMenuPreview() {
    val visibleSate = rememberVisibleSate(false)
    Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
        Button(onClick = { visibleSate.visible = true }) {

        }
        // A bare NavController lets the preview render; it has no graph, so tapping an item is not
        // meant to be exercised here.
        AddPlantMenu(visibleSate = visibleSate, navController = rememberNavController())
    }
}

@Composable
fun ReminderOptionMenu(
    careReminderType: CareReminderType,
    visibleSate: VisibleSate,
    onSnoozeClick: (() -> Unit),
    onLogClick: (() -> Unit),
) {
    DropdownMenu(
        expanded = visibleSate.visible,
        onDismissRequest = remember(visibleSate) { { visibleSate.visible = false } },
        modifier = Modifier.widthIn(min = 160.dp)
    ) {
        DropdownMenuItem(
            text = {
                Text(text = "Snooze")
            },
            onClick = remember(visibleSate, onSnoozeClick) {
                {
                    // Closes the menu before the callback runs, so the callback sees it already
                    // hidden.
                    visibleSate.visible = false
                    onSnoozeClick()
                }
            }, leadingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.icon_snooze),
                    contentDescription = ""
                )
            }
        )
        DropdownMenuItem(
            text = {
                Text(
                    text = when (careReminderType) {
                        // Any type not listed here, including WATERING, falls to the watering
                        // label in the else branch.
                        CareReminderType.FERTILIZING -> "I have fertilized"
                        CareReminderType.MIST -> "I have misted"
                        CareReminderType.ROTATE -> "I have rotated"
                        CareReminderType.PRUNE -> "I have pruned"
                        CareReminderType.REPOT -> "It's repotted!"
                        else -> "I have watered"
                    }
                )
            },
            onClick = remember(visibleSate, onLogClick) {
                {
                    // Closes the menu first, in the same order as the snooze item.
                    visibleSate.visible = false
                    onLogClick()
                }
            },
            leadingIcon = {
                Icon(
                    painter = painterResource(id = when (careReminderType) {
                        // Must list the same cases as the label `when` above so that the icon and
                        // the text always describe the same action.
                        CareReminderType.FERTILIZING -> R.drawable.ic_remind_fertilize
                        CareReminderType.MIST -> R.drawable.ic_remind_mist
                        CareReminderType.ROTATE -> R.drawable.ic_remind_rotate
                        CareReminderType.PRUNE -> R.drawable.ic_remind_prune
                        CareReminderType.REPOT -> R.drawable.ic_remind_repot
                        else -> R.drawable.ic_remind_watering
                    }),
                    contentDescription = ""
                )
            }
        )
    }
}

@Composable
@Preview("ReminderMenu")
private fun SnoozeOrLogWateringMenuPreview() {
    val visibleSate: VisibleSate = rememberVisibleSate(false)
    Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
        Button(onClick = { visibleSate.visible = true }) {

        }
        // WATERING goes through the else branches, so this preview shows the watering label and
        // icon.
        ReminderOptionMenu(
            CareReminderType.WATERING,
            visibleSate = visibleSate, {},
            {}
        )
    }
}

@Composable
fun DeleteMenu(
    visibleSate: VisibleSate,
    onDeleteClick: (() -> Unit),
) {
    DropdownMenu(
        expanded = visibleSate.visible,
        onDismissRequest = remember(visibleSate) { { visibleSate.visible = false } },
        modifier = Modifier.widthIn(min = 160.dp)
    ) {
        DropdownMenuItem(
            text = {
                Text(text = "Delete")
            },
            onClick = remember(visibleSate, onDeleteClick) {
                {
                    // Hides the menu before onDeleteClick runs, so a confirmation shown by the
                    // caller does not appear over an open menu.
                    visibleSate.visible = false
                    onDeleteClick()
                }
            },
            leadingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_delete_diary),
                    contentDescription = ""
                )
            }
        )
    }
}

@Composable
@Preview("Delete")
private fun DeleteMenuPreview() {
    val visibleSate = rememberVisibleSate(false)
    Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
        Button(onClick = { visibleSate.visible = true }) {

        }
        DeleteMenu(visibleSate = visibleSate, {})
    }
}

@Composable
fun ReminderMenu(
    visibleSate: VisibleSate,
    onSnoozeClick: (() -> Unit),
    onLastWateringClick: (() -> Unit),
) {
    DropdownMenu(
        expanded = visibleSate.visible,
        onDismissRequest = remember(visibleSate) { { visibleSate.visible = false } },
        modifier = Modifier.widthIn(min = 160.dp)
    ) {
        // The callback is passed through unchanged, so tapping this item does not set `visible` to
        // false here.
        DropdownMenuItem(
            text = {
                Text(text = "Snooze")
            },
            onClick = onSnoozeClick, leadingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.icon_snooze),
                    contentDescription = ""
                )
            }
        )
        // Same as Snooze: only onLastWateringClick runs, and the menu's visibility is left as it
        // is.
        DropdownMenuItem(
            text = {
                Text(text = "Last Watered")
            },
            onClick = onLastWateringClick,
            leadingIcon = {
                Icon(painter = painterResource(id = R.drawable.ic_water), contentDescription = "")
            }
        )
    }
}

@Composable
@Preview("Reminder")
private fun ReminderMenuPreview() {
    val visibleSate = rememberVisibleSate(false)
    Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
        Button(onClick = { visibleSate.visible = true }) {

        }
        // Both callbacks are no-ops, so in this preview the menu closes only through the dismiss
        // request.
        ReminderMenu(
            visibleSate = visibleSate, {},
            {}
        )
    }
}
