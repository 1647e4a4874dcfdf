package app.navigator.transaction

import om.awasr.util.navigator.transaction.TransactionType

/**
 * Represents the type of fragment transaction this navigator will use
 * when navigating to a new fragment over another.
 */
class NavigatorTransaction(val transactionType: TransactionType) {
    /**
     * The factories always hand out these two shared instances.
     */
    companion object {
        private val ATTACH_DETACH = NavigatorTransaction(TransactionType.ATTACH_DETACH)
        private val SHOW_HIDE = NavigatorTransaction(TransactionType.SHOW_HIDE)

        /**
         * Transaction that attaches and detaches fragments.
         */
        fun attachDetach(): NavigatorTransaction {
            return ATTACH_DETACH
        }

        /**
         * Transaction that shows and hides fragments.
         */
        fun showHide(): NavigatorTransaction {
            return SHOW_HIDE
        }
    }

    /**
     * Equality depends only on transactionType, so a separately constructed instance with the same
     * type still equals the shared one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigatorTransaction) return false
        return transactionType == other.transactionType
    }

    /**
     * Kept consistent with equals, so equal transactions hash alike.
     */
    override fun hashCode(): Int {
        return transactionType.hashCode()
    }

    override fun toString(): String {
        return "NavigatorTransaction(transactionType=$transactionType)"
    }
}
