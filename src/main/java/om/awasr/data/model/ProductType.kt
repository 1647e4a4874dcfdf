/*
 * Two product kinds; valueOf throws on any other name.
 */
package om.awasr.data.model

enum class ProductType {
    DOUBLE_SPEED, AWASR_SAFENET
}
