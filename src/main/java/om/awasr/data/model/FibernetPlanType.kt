/*
 * Plan tiers, which FibernetPlanItem parcels by constant name.
 */
package om.awasr.data.model

enum class FibernetPlanType(

) {
    BASIC,
    PLUS,
    ULTRA,
    GIGA ,
}
