/*
 * Fills one order row with the plan name and code, an optional progress tracker of status steps, a
 * free-months voucher line, add-ons and address rows. bind drives the other methods, and each
 * helper empties its container before adding views, so a recycled holder never keeps an earlier
 * order's children. bindStatusSteps finds the current step and places guideline a by its share of
 * the track. It then draws coloured segments between steps into j, labels the first, middle and
 * last steps, and shows the last-update date under the current step.
 */
package app.orders.ui

import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemOrderBinding
import app.core.LanguageHelper
import om.awasr.AwasrApp
import om.awasr.R
import om.awasr.data.model.AddOnType
import om.awasr.data.model.OrderItem

class OrderViewHolder(private val binding: ItemOrderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Interpolates each ARGB channel on its own: fraction 0 gives color1 and 1 gives color2.
     * Example: red channels 239 and 44 at fraction 0.5 give round((44 - 239) * 0.5 + 239) =
     * round(141.5) = 142.
     */
    private fun blendColors(color1: Int, color2: Int, fraction: Float): Int {
        val a1 = Color.alpha(color1)
        val r1 = Color.red(color1)
        val g1 = Color.green(color1)
        val b1 = Color.blue(color1)

        val a2 = Color.alpha(color2)
        val r2 = Color.red(color2)
        val g2 = Color.green(color2)
        val b2 = Color.blue(color2)

        val a = Math.round((a2 - a1) * fraction + a1)
        val r = Math.round((r2 - r1) * fraction + r1)
        val g = Math.round((g2 - g1) * fraction + g1)
        val b = Math.round((b2 - b1) * fraction + b1)

        return Color.argb(a, r, g, b)
    }

    /**
     * Every view is either filled or hidden on each call, so nothing from the previously bound
     * order stays visible in a reused holder.
     */
    fun bind(orderItem: OrderItem) {
        binding.p.text = orderItem.fibernetPlan?.displayName
        binding.q.text = orderItem.code

        val statusList = orderItem.statusList
        // Steps are drawn only when there is a status list and a current status id. Otherwise the
        // progress views b and h are hidden, and a reused holder shows them again for the next
        // order with steps.
        if (statusList.isNotEmpty() && orderItem.statusId != null) {
            binding.b.visibility = View.VISIBLE
            binding.h.visibility = View.VISIBLE
            bindStatusSteps(orderItem)
        } else {
            binding.b.visibility = View.GONE
            binding.h.visibility = View.GONE
        }

        val vouchers = orderItem.voucherDataList
        if (!vouchers.isNullOrEmpty()) {
            // Only the first voucher is shown. monthsFree both picks the plural form and is the
            // number filled into it.
            val monthsFree = vouchers[0].monthsFree

            binding.i.visibility = View.VISIBLE
            binding.u.text = binding.root.resources.getQuantityString(
                R.plurals.order_free_months,
                monthsFree,
                monthsFree
            )
        } else {
            binding.i.visibility = View.GONE
        }

        bindAddOns(orderItem)

        bindAddresses(orderItem)
    }

    /**
     * Section l is shown only when there are add-ons. Container d is emptied first, so rebinding
     * does not stack rows from an earlier order.
     */
    private fun bindAddOns(orderItem: OrderItem) {
        if (orderItem.addOnList.isNotEmpty()) {
            binding.l.visibility = View.VISIBLE
        } else {
            binding.l.visibility = View.GONE
        }

        binding.d.removeAllViews()

        for (addOn in orderItem.addOnList) {
            // d is passed only for layout params; the row is attached by the addView at the end of
            // the loop.
            val addOnView = LayoutInflater.from(binding.root.context).inflate(
                R.layout.order_add_on,
                binding.d,
                false
            )
            val title = addOnView.findViewById(R.id.add_on_title) as TextView
            // Double-your-speed add-ons show the speed change, and other languages mirror the
            // English order. Example: title Boost, current 100 Mbps, offered 200 Mbps gives "Boost
            // 100 Mbps > 200 Mbps" in English and "200 Mbps < 100 Mbps Boost" otherwise.
            if (addOn?.type == AddOnType.DOUBLE_YOUR_SPEED) {

                val isEnglish =
                    AwasrApp.getInstance().getLanguage() == LanguageHelper.instance.englishLanguage
                var text: String
                if (isEnglish) {
                    text = addOn.title + " " +
                            addOn.additionalAttributes?.speedCurrent + " " +
                            addOn.additionalAttributes?.speedUnitCurrent + " > " +
                            addOn.additionalAttributes?.speedOffered + " " +
                            addOn.additionalAttributes?.speedUnitOffered
                } else {
                    text = addOn.additionalAttributes?.speedOffered + " " +
                            addOn.additionalAttributes?.speedUnitOffered + " < " +
                            addOn.additionalAttributes?.speedCurrent + " " +
                            addOn.additionalAttributes?.speedUnitCurrent + " " +
                            addOn.title
                }
                title.text = text
            } else {
                // A null entry still gets a row, with an empty title.
                title.text = addOn?.title
            }

            binding.d.addView(addOnView)
        }
    }

    /**
     * Rebuilds container e with one row per address detail, in list order, with the key as label
     * and the value beside it.
     */
    private fun bindAddresses(orderItem: OrderItem) {
        binding.e.removeAllViews()

        for (keyValue in orderItem.addressDetailList) {

            val addressLayout = LayoutInflater.from(binding.root.context).inflate(
                R.layout.order_address,
                binding.e,
                false
            ) as LinearLayout
            val title = addressLayout.findViewById(R.id.order_address) as TextView
            val value = addressLayout.findViewById(R.id.order_address_value) as TextView
            title.text = keyValue.key
            value.text = keyValue.value

            binding.e.addView(addressLayout)
        }
    }

    private fun bindStatusSteps(orderItem: OrderItem) {
        // Stays 0 when no status id matches, so an unknown status is drawn as if the first step
        // were current.
        var activeStatusIndex = 0

        // The loop never breaks, so if several ids match, the last matching index wins.
        for ((index, item) in orderItem.statusList.withIndex()) {
            if (orderItem.statusId == item.id?.toInt()) {
                activeStatusIndex = index
            }
        }

        val statusList: MutableList<String?> = ArrayList()
        for (item in orderItem.statusList) {
            statusList.add(item.value)
        }

        // Guideline a marks progress as a fraction of the track. With 4 steps and index 2 active,
        // it sits at 2 / 3. A single step would divide by zero, so it is pinned to 0.
        if (statusList.size > 1) {
            binding.a.setGuidelinePercent(activeStatusIndex.toFloat() / (statusList.size - 1))
        } else {
            binding.a.setGuidelinePercent(0f)
        }

        binding.j.removeAllViews()

        // size is the number of segments between steps, but never below 1. For example, 4 steps
        // give 3, 2 steps give 1, and 1 step also gives 1, which the skip below drops so no
        // segment is drawn.
        val size = if (statusList.size - 1 > 1) statusList.size - 1 else 1
        for (i in 1..size) {
            if (statusList.size == 1 && i == 1) {
                continue
            }

            val flankLayout = LayoutInflater.from(binding.root.context)
                .inflate(R.layout.order_progress_line, binding.j, false)

            val flankView = flankLayout.findViewById(R.id.order_flank) as ImageView

            // Segment i joins step i-1 to step i. Segments beyond the active step are grey.
            // Reached segments blend toward green by i / activeStatusIndex: with index 4 active,
            // segment 1 blends at 0.25 and segment 4 at 1.0, full green.
            val flankColor = if (activeStatusIndex < i) { // not even touched
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.light_gray_2
                )
            } else if (activeStatusIndex == 0) {
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.FF2CCE74
                )
            } else {
                val percentage = 1.0f * i / activeStatusIndex
                blendColors(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.FFEFEFF1
                    ),
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.FF2CCE74
                    ),
                    percentage
                )
            }
            // -1 means the drawable has no intrinsic size, so it stretches to the view's bounds.
            // The 99 radius rounds the ends.
            val flankDrawable = PaintDrawable(flankColor)
            flankDrawable.setIntrinsicWidth(-1)
            flankDrawable.setIntrinsicHeight(-1)
            flankDrawable.setCornerRadius(99f)
            flankView.background = flankDrawable

            binding.j.addView(flankLayout)
        }

        // The first label r always names the first step, and it gets the highlighted pill style
        // only while that step is current.
        if (statusList.isNotEmpty()) {
            binding.r.text = statusList[0]
        }
        if (activeStatusIndex == 0) {
            binding.r.background = ContextCompat.getDrawable(
                binding.root.context,
                R.drawable.bg_progress_step
            )
            binding.r.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    android.R.color.white
                )
            )
            // Converts 5dp to pixels, rounding to nearest. At density 2.0 this is (10 +
            // 0.5).toInt() = 10, and at 1.5 it is (7.5 + 0.5).toInt() = 8.
            val dp = (5 * binding.root.resources.displayMetrics.density + 0.5f).toInt()
            binding.r.setPadding(dp, 0, dp, 0)
        } else {
            binding.r.background = null
            binding.r.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    android.R.color.black
                )
            )
            binding.r.setPadding(0, 0, 0, 0)
        }

        // The last label s exists only with two or more steps. INVISIBLE, unlike GONE, keeps its
        // space in the layout.
        if (statusList.size > 1) {
            binding.s.text = statusList.last()
            binding.s.visibility = View.VISIBLE
        } else {
            binding.s.visibility = View.INVISIBLE
        }

        binding.g.removeAllViews()

        // With a single step, index 0 equals size - 1, so s is styled as active but stays
        // invisible from above.
        if (activeStatusIndex == statusList.size - 1) {
            binding.s.background = ContextCompat.getDrawable(
                binding.root.context,
                R.drawable.bg_progress_step
            )
            binding.s.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    android.R.color.white
                )
            )
            val dp = (5 * binding.root.resources.displayMetrics.density + 0.5f).toInt()
            binding.s.setPadding(dp, 0, dp, 0)
        } else {
            binding.s.background = null
            binding.s.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    android.R.color.black
                )
            )
            binding.s.setPadding(0, 0, 0, 0)
        }

        // Middle labels cover steps 1 to size - 1, that is, all steps but the first and last. For
        // example, 4 steps give labels for indexes 1 and 2, and 2 steps give none.
        for (i in 1 until size) {
            if (statusList.size == 1 && i == 1) {
                continue
            }

            val stepStatusLayout = LayoutInflater.from(binding.root.context)
                .inflate(R.layout.order_progress_middle, binding.j, false)

            val stepStatusText = stepStatusLayout.findViewById(R.id.order_status_text) as TextView
            stepStatusText.text = statusList[i]

            if (i == activeStatusIndex) {
                stepStatusText.background = ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.bg_progress_step
                )
                stepStatusText.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        android.R.color.white
                    )
                )
                val dp = (5 * binding.root.resources.displayMetrics.density + 0.5f).toInt()
                stepStatusText.setPadding(dp, 0, dp, 0)
            } else {
                stepStatusText.background = null
                stepStatusText.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        android.R.color.black
                    )
                )
                stepStatusText.setPadding(0, 0, 0, 0)
            }

            binding.g.addView(stepStatusLayout)
        }

        // begin

        if (statusList.isNotEmpty()) {
            // The first status name set here is always replaced or hidden. The date shows under
            // the first step only when that step is current.
            binding.m.text = statusList[0]
        }
        if (activeStatusIndex == 0) {
            binding.m.text = orderItem.lastUpdateDateFormatted
            binding.m.visibility = View.VISIBLE
        } else {
            binding.m.visibility = View.INVISIBLE
        }

        // end

        if (statusList.size > 1) {
            binding.n.text = statusList.last()
        }
        // The end date shows under the last step only when it is current and there are at least
        // two steps. With one step, the date is already shown under m.
        if (activeStatusIndex == statusList.size - 1 && statusList.size > 1) {
            binding.n.text = orderItem.lastUpdateDateFormatted
            binding.n.visibility = View.VISIBLE
        } else {
            binding.n.visibility = View.INVISIBLE
        }

        binding.f.removeAllViews()

        // Adds one date slot per middle label in g, so the date lines up under the active middle
        // step. The other slots keep their space while invisible.
        for (i in 1 until size) {
            if (statusList.size == 1 && i == 1) {
                continue
            }

            val stepStatusLayout = LayoutInflater.from(binding.root.context)
                .inflate(R.layout.order_progress_middle, binding.j, false)

            val stepStatusText = stepStatusLayout.findViewById(R.id.order_status_text) as TextView

            stepStatusText.text = orderItem.lastUpdateDateFormatted

            stepStatusText.visibility = if (i == activeStatusIndex) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            binding.f.addView(stepStatusLayout)
        }
    }
}
