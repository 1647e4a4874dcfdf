// Stand-in for the image picker library (com.github.dhaval2404:imagepicker), which no registry
// here serves. The device's camera and gallery can't be had, so start() writes a small image of
// its own into the app's cache and hands it back through the fragment's onActivityResult, as a
// picked image comes back; getFile reads the file out of that result.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import java.io.File
import java.io.FileOutputStream

open class ImagePicker {

    companion object {
        /** The result code of a pick that failed. */
        const val RESULT_ERROR = 64

        private const val EXTRA_FILE_PATH = "extra.file_path"
        private const val EXTRA_ERROR = "extra.error"
        private const val IMAGE_SIZE = 256

        /** How the gallery's images are named at their end; a device's gallery also holds "*.JPG" files. */
        @JvmStatic
        var galleryExtension = ".jpg"

        @JvmStatic
        fun with(fragment: Fragment): Builder = Builder(fragment)

        /** The picked file of a RESULT_OK result, or null when the result carries none. */
        @JvmStatic
        fun getFile(data: Intent?): File? = data?.getStringExtra(EXTRA_FILE_PATH)?.let { File(it) }
    }

    class Builder(private val fragment: Fragment) {
        private var imageProvider = ImageProvider.BOTH

        fun galleryOnly(): Builder = provider(ImageProvider.GALLERY)

        fun provider(imageProvider: ImageProvider): Builder {
            this.imageProvider = imageProvider
            return this
        }

        /**
         * The result arrives later on the main thread, as an activity result would, with
         * RESULT_OK and the image, or RESULT_ERROR when it could not be written.
         */
        fun start(reqCode: Int) {
            val context = fragment.requireContext().applicationContext
            val provider = imageProvider
            Handler(Looper.getMainLooper()).post {
                val data = Intent()
                val resultCode = try {
                    val file = writeImage(File(context.cacheDir, "image_picker"), provider)
                    data.data = Uri.fromFile(file)
                    data.putExtra(EXTRA_FILE_PATH, file.absolutePath)
                    Activity.RESULT_OK
                } catch (e: Exception) {
                    data.putExtra(EXTRA_ERROR, e.message)
                    RESULT_ERROR
                }
                if (fragment.isAdded) {
                    fragment.onActivityResult(reqCode, resultCode, data)
                }
            }
        }

        /**
         * A JPEG of a disc on a plain ground, coloured by where it "came from", named like a
         * camera shot.
         */
        private fun writeImage(folder: File, provider: ImageProvider): File {
            folder.mkdirs()
            val prefix = if (provider == ImageProvider.CAMERA) "IMG_" else "GALLERY_"
            val extension = if (provider == ImageProvider.CAMERA) ".jpg" else galleryExtension
            val file = File(folder, prefix + System.currentTimeMillis() + extension)
            val bitmap = Bitmap.createBitmap(IMAGE_SIZE, IMAGE_SIZE, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(if (provider == ImageProvider.CAMERA) Color.DKGRAY else Color.LTGRAY)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0, 120, 200) }
            canvas.drawCircle(IMAGE_SIZE / 2f, IMAGE_SIZE / 2f, IMAGE_SIZE / 3f, paint)
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            bitmap.recycle()
            return file
        }
    }
}
