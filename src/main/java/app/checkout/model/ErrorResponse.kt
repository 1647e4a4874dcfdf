/*
 * Gson fills these read-only fields from the JSON keys error and error_description; missing keys
 * stay null.
 */
package app.checkout.model

import com.google.gson.annotations.SerializedName

class ErrorResponse(
    @field:SerializedName("error")
    val error: String? = null,

    @field:SerializedName("error_description")
    val error_description: String? = null,
)
