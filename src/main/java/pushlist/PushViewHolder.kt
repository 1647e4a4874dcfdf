/*
 * Fills one three-line row from a PushObject: title in thirdText, message in firstText and the
 * elapsed time since sendDate in secondText. The status field picks the row's background and title
 * colour. A click reports the row to the adapter's callback.
 */
package pushlist

import app.binding.TextTripleBinding
import app.core.DurationFormatter

import android.net.Uri

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.Date

import om.awasr.data.model.PushObject
import om.awasr.R

class PushViewHolder(
        private val binding: TextTripleBinding,
        private val clickSelectButton: (position: Int, readNow: Boolean, deeplink: Uri?) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(pushObject: PushObject, position: Int) = with(pushObject) {
        with(binding) {
            thirdText.text = title
            firstText.text = message

            // Elapsed time is the current epoch milliseconds minus sendDate.
            secondText.text = DurationFormatter.formatTimeAgo(Date().time - sendDate)
            // Status 2 gets one background and a blue title; any other value gets the other
            // background and a dark title.
            if (status == 2) {
                container.setBackgroundResource(2131099791)
                thirdText.setTextColor(ContextCompat.getColor(root.context, R.color.blue_solidBlue))
            } else {
                container.setBackgroundResource(2131100681)
                thirdText.setTextColor(ContextCompat.getColor(root.context, R.color.blackBlueIsh))
            }

            root.setOnClickListener {
                // readNow is computed before status becomes 1, so the first click on a status-2
                // row reports true and later clicks report false. The colours change only after
                // the row is rebound.
                clickSelectButton(position, status == 2, deeplink)
                status = 1
            }

        }
    }
}
