/*
 * Eight outcome kinds; names mix casing, and valueOf matches them exactly.
 */
package om.awasr.data.model

enum class StatusType {
    FAIL, SUCCESS, NO_CONNECTION, SERVER_ERROR, InvalidTokenError, INVALID_GRANT, UNKNOWN_ERROR, NullPointerError
}
