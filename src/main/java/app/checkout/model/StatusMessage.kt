/*
 * Gson fills these from the capitalized JSON keys Message and Type; as vals without setters, only
 * reflection assigns them.
 */
package app.checkout.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import om.awasr.data.model.StatusType

class StatusMessage {
    @SerializedName("Message")
    @Expose
    val message: String? = null

    @SerializedName("Type")
    @Expose
    val type: StatusType? = null
}
