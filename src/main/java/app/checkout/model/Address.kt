/*
 * Holds a postal address; every field is nullable and defaults to null, so any subset may be set.
 */
package app.checkout.model

data class Address(
    var sameAsDeliveryAddress:Boolean? =null,
    var governorateIso:String?=null,
    var wilayatIso:String?=null,
    var areaIso:String?=null,
    var postCode:String?=null,
    var poBox:String?=null,
    var streetName:String?=null,
    var houseNo:String?=null,
    var floor:String?=null,
    var officeNumber:String?=null)
