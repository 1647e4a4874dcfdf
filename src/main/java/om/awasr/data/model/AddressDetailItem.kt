package om.awasr.data.model

/**
 * A row of an order's installation address: a label and its value, as KeyValuePair holds them.
 */
typealias AddressDetailItem = KeyValuePair
