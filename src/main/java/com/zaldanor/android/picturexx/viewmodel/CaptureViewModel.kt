/*
 * Turns a camera shot or an album image into a plant recognition result for a Compose screen.
 * startCapture and addImageFromAlbum each wrap a callback or a background job in a suspend call
 * that returns a CaptureEntity pointing at a local file, or null on failure. requestRecognize then
 * passes that entity through a produceState flow: compressFile shrinks the file,
 * RecognizeRepository sends it, and the reply is mapped to a PlantingInfoScreenEntity, with the
 * state moving from loading to success or error. The view model owns the single capture executor
 * and shuts it down in onCleared, so captures must be started before the view model is cleared.
 */
package com.zaldanor.android.picturexx.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.CameraController
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import com.bumptech.glide.Glide
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.entity.CaptureEntity
import com.zaldanor.android.picturexx.entity.PlantingInfoScreenEntity
import com.zaldanor.android.picturexx.entity.RecognizeDetailEntity
import com.zaldanor.android.picturexx.repository.RecognizeRepository
import com.zaldanor.android.picturexx.utils.GrowItImageUtils
import com.zaldanor.base.entity.RequestResult
import com.zaldanor.base.viewmodel.BaseViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.PhotoFrom
import com.zaldanor.network.model.Status
import com.zaldanor.utils.stability.LogUtils
import com.evberia.generatedAPI.kotlinAPI.recognize.RecognizeMessage
import java.io.File
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry

class CaptureViewModel : BaseViewModel() {

    /**
     * Public mutable holders; no code in this class reads or writes them.
     */
    var recognizeDetailEntity: RecognizeDetailEntity? = null
    var plantingInfoScreenEntity: PlantingInfoScreenEntity? = null

    /**
     * A single background thread receives the CameraX save callbacks, so the callbacks of
     * successive captures run one at a time.
     */
    private val captureExecutor = Executors.newSingleThreadExecutor()

    override fun onCleared() {
        super.onCleared()
        captureExecutor.shutdown()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun startCapture(
        cameraController: CameraController,
        context: Context
    ): CaptureEntity? {
        // The caller stays suspended until CameraX calls back, and is then resumed with the entity
        // on success or with null on error, so callers must handle null.
        return suspendCoroutine { continuation ->
            val file = File(context.cacheDir, "${System.currentTimeMillis()}.jpg")
            val ouputFileOption = ImageCapture.OutputFileOptions.Builder(file).build()
            // takePicture is launched on the main dispatcher through a new MainScope because
            // CameraController methods are meant to be called on the main thread.
            val coroutineScope = MainScope()
            coroutineScope.launch {
                cameraController.takePicture(
                    ouputFileOption,
                    captureExecutor,
                    object : ImageCapture.OnImageSavedCallback {
                        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                            LogUtils.e("startCapture onImageSaved", outputFileResults.savedUri)
                            // The entity refers to the file created above; savedUri is only
                            // logged.
                            val captureEntity = CaptureEntity(PhotoFrom.BACK_CAMERA, file)
                            continuation.resume(captureEntity)
                        }

                        override fun onError(exception: ImageCaptureException) {
                            LogUtils.e("startCapture onError", exception)
                            continuation.resume(null)
                        }

                    })
            }
        }
    }

    suspend fun addImageFromAlbum(context: Context, uri: Uri): CaptureEntity? {
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                val result = runCatching {
                    GrowItImageUtils.uriToFile(context, uri)
                }.getOrNull()

                continuation.resume(
                    result?.let {
                        CaptureEntity(
                            PhotoFrom.ALBUM,
                            it
                        )
                    })
            }
        }
    }

    // 要实现图片处理一次，没结果切换retryKey会触发第二次数据流程
    @OptIn(ExperimentalCoroutinesApi::class)
    @Composable
    fun requestRecognize(
        captureEntity: CaptureEntity,
        retryKey: String
    ): State<RequestResult<PlantingInfoScreenEntity>> =
        produceState(
            RequestResult.loading(),
            captureEntity.originalFile.absolutePath,
            retryKey
        ) {
            // produceState restarts whenever the file path or retryKey changes, and this reset
            // makes a retry show loading again instead of the previous error.
            value = RequestResult.loading()

            // The flow runs the whole compress, request and map chain on IO. retry(2) reruns it up
            // to two more times on any exception, so a failing request is tried three times in all
            // before catch emits an error.
            val dataFlow = flow {
                val newFile = compressFile(captureEntity.originalFile)
                val message = RecognizeRepository.requestRecognizeMessage(newFile, captureEntity.imageFrom)
                LogUtils.e("requestRecognize")
                if (message.status == Status.SUCCESS) {
                    // Only a SUCCESS status reaches this mapping. The screen entity takes the
                    // first cms name and keeps the original, uncompressed file.
                    val recognizeMessage: RecognizeMessage = message.data!!
                    val result = PlantingInfoScreenEntity(
                        recognizeMessage.itemId,
                        recognizeMessage.cmsNames.first(),
                        recognizeMessage.tagEngineResult,
                        recognizeMessage.diseaseUid,
                        recognizeMessage.identifyStaticUrl,
                        captureEntity.originalFile
                    )
                    emit(RequestResult.success(result))
                } else {
                    // A non-success status becomes an exception that carries the server message,
                    // so retry and catch handle it the same way as any other failure.
                    throw Exception(message.message)
                }
            }
                .flowOn(Dispatchers.IO)
                .retry(2)
                .catch { emit(RequestResult.error(it)) }
            // Because collection happens inside produceState, leaving the composition or changing
            // a key cancels the running request.
            dataFlow.collect {
                value = it
            }
        }

    /**
     * Glide decodes the image at a target size of 1080 by 1920 and writes it as WEBP at quality 85
     * to a new timestamped cache file. get() blocks, so this must run off the main thread, as the
     * IO flow above does.
     */
    private fun compressFile(image: File): File {
        runCatching {
            val newFile = File(AppContext.peekContext().cacheDir, "${System.currentTimeMillis()}.webp")
            Glide.with(AppContext.peekContext())
                .asBitmap()
                .load(image)
                .submit(1080, 1920)
                .get()
                .let { bitmap -> newFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.WEBP, 85, it) } }
            return newFile
        }.onFailure {
            return image
        }
        return image
    }
}
