/*
 * Feeds a list of PushObject rows to a RecyclerView. setPushObjects swaps in a whole new list.
 * Each created holder is given the same click callback, which it calls with the row position, a
 * read flag and an optional deeplink.
 */
package pushlist

import app.binding.TextTripleBinding

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import om.awasr.data.model.PushObject

class PushListAdapter(private val activity: Activity, private val clickSelectButton: (position: Int, readNow: Boolean, deeplink: Uri?) -> Unit) : RecyclerView.Adapter<PushViewHolder>() {
    /**
     * Created once from the activity and reused for every row inflation.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * Starts empty, so getItemCount reports 0 until setPushObjects is called.
     */
    private var pushObjectList: List<PushObject> = listOf()


    override fun onBindViewHolder(holder: PushViewHolder, position: Int) = holder.bind(pushObjectList[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PushViewHolder {
        return PushViewHolder(TextTripleBinding.inflate(inflater, parent, false), clickSelectButton)
    }

    fun setPushObjects(list: List<PushObject>) {
        pushObjectList = list
        // The list is replaced wholesale with no diff, so every row must be rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return pushObjectList.size
    }
}
