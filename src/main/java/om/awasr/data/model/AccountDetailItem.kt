package om.awasr.data.model

/**
 * A row of the subscription's account details: a label and its value, as KeyValuePair holds them.
 */
typealias AccountDetailItem = KeyValuePair
