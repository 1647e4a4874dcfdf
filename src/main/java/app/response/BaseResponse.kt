/*
 * Open base class giving subclasses a read-only, nullable status initialised to null.
 */
package app.response

import om.awasr.data.model.response.ResponseStatus

open class BaseResponse {

    val status: ResponseStatus? = null
}
