package om.awasr.ui.newfibrenet.addon

/**
 * What AddonListFragment does with the chosen add-ons: put them in the new order's cart, or submit
 * them with a plan upgrade of an existing line.
 */
enum class AddonActionType {
    ADD_ADDON,
    UPGRADE_PLAN
}
