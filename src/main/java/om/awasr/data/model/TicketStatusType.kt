package om.awasr.data.model

/**
 * Represents the status of a ticket
 *
 * @see om.awasr.data.model.TicketItem
 * @see om.awasr.data.model.TicketStatus
 */
enum class TicketStatusType{
    /**
     * TicketStatus parcels these by name, so renaming a constant breaks reading older parcels.
     */
    NEW, OPEN, CLOSED,
}
