/*
 * Shows a full-screen result card with a title, a description, a success or failure icon, a button
 * label and an optional voucher message. A voucher message also sets off a burst of confetti.
 * Callers build the launching Intent with createIntent, whose extras onCreate reads back by the
 * same keys. Pressing the button returns RESULT_OK and closes the screen.
 */
package om.awasr.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.binding.KonfettiCardBinding
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import om.awasr.R

class SuccessActivity: AppCompatActivity() {
    private lateinit var binding: KonfettiCardBinding


    companion object SuccessIntentFactory {


        /**
         * onCreate reads the extras by these keys, so each one must match what createIntent
         * writes.
         */
        private val KEY_TITLE = "key.title"
        private val KEY_DESCRIPTION = "key.description"
        private val KEY_BUTTON_NAME = "key.button.name"
        private val KEY_REQUEST_CODE = "key.request.code"
        private val KEY_IS_SUCCESS = "key.is.success"
        private val KEY_VOUCHER_MESSAGE = "key.voucher.message"

        /**
         * With only the three required arguments, the screen shows the success icon, no voucher
         * section and the localized OK label.
         */
        fun createIntent(
            context: Context?, title: String?, description: String?,
            buttonName: String? = null, requestCode: Int = 1, isSuccess: Boolean? = true, voucherMessage: String? = null
        ): Intent {
            val intent = Intent(context, SuccessActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_DESCRIPTION, description)
            intent.putExtra(KEY_BUTTON_NAME, buttonName)
            intent.putExtra(KEY_REQUEST_CODE, requestCode)
            intent.putExtra(KEY_IS_SUCCESS, isSuccess)
            intent.putExtra(KEY_VOUCHER_MESSAGE, voucherMessage)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KonfettiCardBinding.inflate(layoutInflater)

        setContentView(binding.root)
        //update status bar color
        window.statusBarColor = Color.TRANSPARENT;
        // The translucent status flag lets the card draw behind the now transparent status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        val bundle = intent.extras
        // Without extras nothing is bound and the layout keeps its own texts and image, but the
        // button still gets its click listener below.
        if (bundle != null) {
            binding.secondText.text = bundle.getString(KEY_TITLE)
            binding.firstText.text = bundle.getString(KEY_DESCRIPTION)
            val buttonName = bundle.getString(KEY_BUTTON_NAME)
            // getBoolean falls back to false when the key is absent, and false selects the failure
            // icon.
            val isSuccess = bundle.getBoolean(KEY_IS_SUCCESS)
            val voucherMessage = bundle.getString(KEY_VOUCHER_MESSAGE)

            if (!voucherMessage.isNullOrEmpty()) {
                // Show voucher message and start confetti
                binding.secondLayout.visibility = View.VISIBLE
                binding.thirdText.text = voucherMessage

                // Start confetti once the view is laid out so its width is known
                binding.konfettiView.post {
                    showConfetti()
                }
            } else {
                // Hide voucher message layout if empty
                binding.secondLayout.visibility = View.GONE
            }
            binding.image.setImageResource(if (isSuccess) R.drawable.ic_success else R.drawable.ic_fail)
            // A null, empty or whitespace-only name such as "  " falls back to the localized OK
            // string.
            binding.button.text = if (buttonName.isNullOrBlank()) getString(R.string.ok) else buttonName
        }
        binding.button.setOnClickListener { finishWithResult(it) }
    }

    private fun showConfetti() {
        binding.konfettiView.build()
            .addColors(
                Color.YELLOW, Color.GREEN, Color.RED, Color.CYAN, Color.WHITE
            ).setDirection(0.0, 359.0)
            .setSpeed(1f, 5f)
            .setFadeOutEnabled(true)
            .setTimeToLive(2_000L).addShapes(Shape.Square, Shape.Circle)
            .addSizes(Size(10))
            .setPosition(-50f, binding.konfettiView.width + 50f, -50f, -50f)
            .streamFor(300, 4_000L)
    }


    private fun finishWithResult(view: View) {
        // The returned Intent carries no extras, so the caller only learns that the screen was
        // dismissed with RESULT_OK.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }


}
