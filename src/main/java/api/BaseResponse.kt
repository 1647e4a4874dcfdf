package api

/**
 * A reply's status without data is BaseResponse2; this name reaches the same class.
 */
typealias BaseResponse = app.response.BaseResponse2
