package app.error

import com.google.gson.annotations.SerializedName

/**
 * The OAuth error body, e.g. {"error":"invalid_token","error_description":"..."}.
 */
class ErrorResponse2(
    @field:SerializedName("error")
    val error: String? = null,

    @field:SerializedName("error_description")
    val errorDescription: String? = null,
)
