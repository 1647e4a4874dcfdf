/*
 * Enumerates info box kinds with int values that do not follow declaration order; NONE carries -1.
 */
package om.awasr.data.model

enum class InfoBoxType(val value: Int) {
    ADD_FIBERNET(1),
    FIBERNET_PLAN(2),
    BALANCE(3),
    ADDON(4),
    SAFENET(10),
    DOUBLE_YOUR_SPEED(11),

    ORDERS(5),
    DISCOVER_ADDONS(6),
    SUPPORT(7),
    FIND_A_STORE(8),
    SAVED_CARDS(12),
    NONE(-1),
}
