/*
 * Collects diagnosis photos from the camera and the album into captureImages, then compresses and
 * uploads them as one diagnosis request. CameraX writes each shot to a cache file, and both camera
 * and album results are appended on the single-thread captureExecutor, so additions run one at a
 * time. requestDiagnose is a composable that reruns the upload when its entity list or retry key
 * changes and exposes loading, success or error. After onCleared the executor takes no new tasks.
 */
package com.zaldanor.android.picturexx.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.CameraController
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope

import com.bumptech.glide.Glide
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.entity.CaptureEntity
import com.zaldanor.android.picturexx.repository.DiagnoseRepository
import com.zaldanor.base.entity.RequestResult
import com.zaldanor.base.viewmodel.BaseViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.PhotoFrom
import com.zaldanor.network.model.Status
import com.zaldanor.utils.stability.LogUtils
import com.evberia.generatedAPI.kotlinAPI.diagnosis.DiagnoseMessage

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DiagnoseCaptureViewModel : BaseViewModel() {

    /**
     * One thread, so the onImageSaved callbacks and the album additions reach captureImages one at
     * a time, in the order they were submitted.
     */
    private val captureExecutor = Executors.newSingleThreadExecutor()

    override fun onCleared() {
        super.onCleared()
        captureExecutor.shutdown()
    }

    /**
     * Compose reads this list, and requestDiagnose later maps its first three positions to front,
     * back and left.
     */
    val captureImages = SnapshotStateList<CaptureEntity>()

    fun startCapture(cameraController: CameraController, context: Context) {
        // The file sits in the app cache dir and is named by the current time in milliseconds;
        // onImageSaved refers back to it.
        val originalImageCacheFile =
            File(context.cacheDir, "${System.currentTimeMillis()}.webp")
        val outputOption = ImageCapture.OutputFileOptions.Builder(originalImageCacheFile).build()
        cameraController.let { imageCapture ->
            imageCapture.takePicture(
                outputOption,
                captureExecutor,
                object : ImageCapture.OnImageSavedCallback {
                    // Runs on captureExecutor once the file is written; the entity keeps the local
                    // file, and savedUri is only logged.
                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                        LogUtils.e("startCapture onImageSaved", outputFileResults.savedUri)
                        captureImages.add(
                            CaptureEntity(
                                PhotoFrom.BACK_CAMERA,
                                originalImageCacheFile
                            )
                        )
                    }

                    // Nothing is added on failure, so the list stays as it was.
                    override fun onError(exception: ImageCaptureException) {
                        LogUtils.e("startCapture onError", exception)
                    }
                })
        }
    }

    fun toggleFlash(cameraController: CameraController, open: Boolean) {
        cameraController.enableTorch(open)
    }

    fun removeCaptureImage(index: Int) {
        try {
            // An out-of-range index throws, the exception is swallowed, and the stack trace is
            // logged only in debug mode.
            captureImages.removeAt(index)
        } catch (e: Exception) {
            if (AppContext.isDebugMode()) {
                LogUtils.e(Log.getStackTraceString(e))
            }
        }
    }

    fun addImageFromAlbum(context: Context, uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            // get() blocks until the download finishes, which is why this runs on Dispatchers.IO.
            // The download is moved out of Glide's cache into a file of its own.
            val file = File.createTempFile("album", ".webp", context.cacheDir).also {
                // Both a failed rename and any download exception give false here.
                val moved = try {
                    Glide.with(context).downloadOnly().load(uri)
                        .submit(1080, 1920).get().renameTo(it)
                } catch (e: Exception) {
                    LogUtils.e("addImageFromAlbum", e)
                    false
                }
                // The empty temp file is deleted and the coroutine ends without adding an entity.
                if (!moved) {
                    it.delete()
                    return@launch
                }
            }
            // The add is handed to captureExecutor so it runs in turn with the camera callbacks.
            captureExecutor.submit {
                captureImages.add(
                    CaptureEntity(
                        PhotoFrom.ALBUM,
                        file
                    )
                )
            }
        }
    }

    @Composable
    fun requestDiagnose(
        captureEntityList: List<CaptureEntity>,
        retryKey: String
    ): State<RequestResult<DiagnoseMessage>> {
        // A new retryKey alone restarts the upload with the same list.
        return produceState(initialValue = RequestResult.loading(), captureEntityList, retryKey) {
            // On a restart after a success or an error, the state goes back to loading first.
            if (value.status != Status.LOADING) {
                value = RequestResult.loading()
            }
            launch(Dispatchers.IO) {
                // Each compression blocks on Glide, which is why this runs on Dispatchers.IO.
                val fileList = captureEntityList.map {
                    compressFile(it.originalFile)
                }
                // Only the first three files are sent, and missing positions are null; with two
                // images, left is null.
                val front = fileList.getOrNull(0)
                val back = fileList.getOrNull(1)
                val left = fileList.getOrNull(2)

                // Dates and sources cover every entity, even those beyond the first three files.
                val dateList = captureEntityList.map {
                    it.captureDate
                }
                val fromList = captureEntityList.map {
                    it.imageFrom
                }

                val requestResult =
                    DiagnoseRepository.diagnoseMessage(
                        front,
                        back,
                        left,
                        dateList.toMutableList(),
                        fromList.map {
                            it.value
                        }.toMutableList(),
                    )
                // Any status other than SUCCESS is reported as an error carrying the repository's
                // exception.
                if (requestResult.status == Status.SUCCESS) {
                    value = RequestResult.success(requestResult.data)
                } else {
                    value = RequestResult.error(requestResult.exception)
                }
            }
        }
    }

    // Falls back to the original file when compression fails
    private fun compressFile(image: File): File {
        return try {
            val compressFile =
                File(AppContext.peekContext().cacheDir, "${System.currentTimeMillis()}.webp")
            // Glide decodes the image scaled for 1080 by 1920, and it is re-encoded as WebP at
            // quality 85 into a new cache file.
            val bitmap =
                Glide.with(AppContext.peekContext()).asBitmap().load(image).submit(1080, 1920).get()
            FileOutputStream(compressFile).use { stream ->
                bitmap.compress(
                    Bitmap.CompressFormat.WEBP,
                    85,
                    stream
                )
            }
            compressFile
        } catch (e: Throwable) {
            image
        }
    }

    /**
     * Only the list is cleared; the cached image files stay on disk.
     */
    fun reset() {
        captureImages.clear()
    }
}
