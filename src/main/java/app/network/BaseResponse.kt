package app.network

/**
 * A reply with its data and status is ResponseModel; this name reaches the same class.
 */
typealias BaseResponse<T> = app.checkout.model.ResponseModel<T>
