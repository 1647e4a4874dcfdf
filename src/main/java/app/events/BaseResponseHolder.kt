package app.events

import app.response.BaseResponse

/**
 * This is its own class so subscribers can observe a BaseResponse by type.
 */
class BaseResponseHolder(val baseResponse: BaseResponse) {
}
