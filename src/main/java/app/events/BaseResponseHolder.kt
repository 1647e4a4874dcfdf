package app.events

import app.response.BaseResponse2

/**
 * This is its own class so subscribers can observe a BaseResponse2 by type.
 */
class BaseResponseHolder(val baseResponse: BaseResponse2) {
}
