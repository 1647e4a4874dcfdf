/*
 * Read-only response holding two nullable add-on lists, available and removable, with value
 * equality written by hand. equals and hashCode both use the two lists, so responses with equal
 * list contents compare equal and hash alike.
 */
package app.response

import om.awasr.data.model.AddOnItem

class ModifiableAddOnsResponse {
    val availableAddOnsList: ArrayList<AddOnItem?>? = null

    val removableAddOnsList: ArrayList<AddOnItem?>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModifiableAddOnsResponse) return false

        if (availableAddOnsList != other.availableAddOnsList) return false
        if (removableAddOnsList != other.removableAddOnsList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = availableAddOnsList?.hashCode() ?: 0
        // Example: an available-list hash of 7 with a null removable list gives 31*7+0 = 217; two
        // null lists give 0.
        result = 31 * result + (removableAddOnsList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetModifiableAddonsResponse(" +
                "availableAddOnsList=" +
                "$availableAddOnsList, " +
                "removableAddOnsList=" +
                "$removableAddOnsList" +
                ")"
    }
}
