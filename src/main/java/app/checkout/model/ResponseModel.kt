/*
 * Wraps a nullable payload of type T on top of BaseResponse; out T lets ResponseModel<Sub> stand
 * for ResponseModel<Super>.
 */
package app.checkout.model

import app.response.BaseResponse

data class ResponseModel<out T>(
    val data: T? = null,
) : BaseResponse()
