package om.awasr.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID

/**
 * The new fibre line order (data/order.json with the plans and add-ons of data/catalog.json): the
 * plans on offer with their promotion, the lists the order's forms offer (governorates, wilayats, ID
 * types, referral sources), the fibre locations near a map position, and the order's cart: created
 * for a customer or a guest, its plan and add-ons, the installation address (which must lie in a
 * governorate), the guest's e-mail, the confirmation that computes the summary, and the order placed
 * from it. Carts live in data "carts"; placed orders in data "orders", a list per customer's uid.
 */
object OrderRoutes : Routes {

    /** A place found by search is served when a fibre location lies this close to it. */
    private const val COVERAGE_KM = 0.5

    override fun install(backend: StubBackend) {
        backend.route("GET", "plans") { call ->
            call.caller()
            val offer = newLine(backend)
            val active = offer.getAsJsonObject("activePromotion")
            val plans = JsonArray()
            catalog(backend, "plans").forEach { plans.add(planItem(backend, call, it["productCode"].asString)) }
            val terms = JsonArray()
            offer.getAsJsonArray("promotionTerms").map { it.asJsonObject }.forEach { term ->
                terms.add(JsonObject().apply {
                    add("term", term["term"])
                    addProperty("termText", text(term["termText"], call))
                    addProperty("selected", term["term"] == active["term"])
                })
            }
            Reply.ok(JsonObject().apply {
                add("plans", plans)
                add("promotionTerms", terms)
                add("activePromotion", active)
                add("bundleId", offer["bundleId"])
            })
        }

        backend.route("POST", "governorates") { call ->
            call.caller()
            val list = JsonArray()
            backend.data.getAsJsonArray("governorates").forEach { list.add(isoItem(it.asJsonObject, call)) }
            Reply.ok(JsonObject().apply { add("governorateList", list) })
        }

        backend.route("POST", "wilayats") { call ->
            call.caller()
            val code = call.json()["governorateIsoCode"]?.takeUnless { it.isJsonNull }?.asString
            val governorate = governorate(backend, code)
                ?: return@route Reply.fail("Wilayats", "Choose a governorate.")
            val list = JsonArray()
            governorate.getAsJsonArray("wilayats").forEach { list.add(isoItem(it.asJsonObject, call)) }
            Reply.ok(JsonObject().apply { add("wilayatList", list) })
        }

        backend.route("GET", "referral-sources") { call ->
            call.caller()
            Reply.ok(localized(backend.data.getAsJsonArray("referralSources"), call))
        }

        // The fibre locations within what the map shows around its centre, nearest first.
        backend.route("POST", "locations/fibernet") { call ->
            call.caller()
            val request = call.json()
            val lat = request["lat"]?.asString?.toDoubleOrNull()
            val lng = request["lng"]?.asString?.toDoubleOrNull()
            val zoom = request["zoom"]?.asString?.toDoubleOrNull()
            if (lat == null || lng == null || zoom == null) {
                return@route Reply.fail(null, "The map position is not valid.")
            }
            val radius = LocationRoutes.radiusKm(lat, zoom)
            val coords = JsonArray()
            fibreLocations(backend).map { it to distanceKm(it, lat, lng) }
                .filter { (_, distance) -> distance <= radius }
                .sortedBy { (_, distance) -> distance }
                .forEach { (location, distance) ->
                    coords.add(locationItem(backend, call, location).apply {
                        addProperty("distance", "%.2f".format(java.util.Locale.ENGLISH, distance))
                    })
                }
            Reply.ok(JsonObject().apply {
                addProperty("counter", coords.size())
                add("coords", coords)
            })
        }

        // A new cart; with oldCartId, one that takes over the old cart's plan, add-ons and address.
        backend.route("POST", "users/{username}/carts") { call ->
            val uid = owner(call)
            val cart = JsonObject().apply {
                addProperty("code", "%08d".format(10000 + carts(backend).size()))
                addProperty("guid", UUID.randomUUID().toString())
                addProperty("uid", uid)
                add("planCode", JsonNull.INSTANCE)
                add("addonCodes", JsonArray())
            }
            call.query["oldCartId"]?.let { oldId ->
                val old = carts(backend).map { it.asJsonObject }.firstOrNull { it["guid"].asString == oldId || it["code"].asString == oldId }
                    ?.takeIf { it["uid"].asString == AuthRoutes.ANONYMOUS || it["uid"].asString.equals(uid, ignoreCase = true) }
                    ?: return@route Reply.fail("Cart", "The cart $oldId was not found.", 404)
                listOf("planCode", "addonCodes", "location").forEach { key -> old[key]?.let { cart.add(key, it) } }
                carts(backend).remove(old)
            }
            carts(backend).add(cart)
            Reply.ok(cartIds(cart))
        }

        backend.route("POST", "users/{username}/carts/plan") { call ->
            val cart = cart(call)
            val request = call.json()
            val code = request.text("productCode")
            when {
                catalog(backend, "plans").none { it["productCode"].asString == code } ->
                    Reply.fail("Plan", "The plan $code is not on offer.")
                request["bundleNo"]?.takeUnless { it.isJsonNull }?.asInt != newLine(backend)["bundleId"].asInt ->
                    Reply.fail("Plan", "This bundle is not on offer any more. Choose your plan again.")
                else -> {
                    if (request["removeCurrentProducts"]?.takeUnless { it.isJsonNull }?.asBoolean == true) {
                        cart.add("addonCodes", JsonArray())
                    }
                    cart.addProperty("planCode", code)
                    cart.remove("confirmation")
                    Reply.ok(JsonObject().apply {
                        add("plan", planItem(backend, call, code!!))
                        add("addons", addonItems(backend, cart))
                    })
                }
            }
        }

        backend.route("POST", "users/{username}/carts/addons") { call ->
            val cart = cart(call)
            val code = call.json().text("productCode")
            val plan = cart.text("planCode") ?: return@route Reply.fail("Add-ons", "Choose a plan first.")
            if (Subscriptions.catalogPlan(backend, plan).getAsJsonArray("addonCodes").none { it.asString == code }) {
                return@route Reply.fail("Add-ons", "This add-on does not go with your plan.")
            }
            val codes = cart.getAsJsonArray("addonCodes")
            if (codes.none { it.asString == code }) codes.add(code)
            cart.remove("confirmation")
            Reply.ok(JsonObject().apply { add("addons", addonItems(backend, cart)) })
        }

        backend.route("POST", "users/{username}/carts/entries/remove") { call ->
            val cart = cart(call)
            val code = call.json().text("productCode")
            val codes = cart.getAsJsonArray("addonCodes")
            codes.firstOrNull { it.asString == code }?.let { codes.remove(it) }
                ?: return@route Reply.fail("Add-ons", "This add-on is not in your order.")
            cart.remove("confirmation")
            Reply.ok(JsonObject().apply { add("addons", addonItems(backend, cart)) })
        }

        // The installation point: a fibre location by its tag, or a searched place the network
        // reaches. Its address must lie in a governorate.
        backend.route("PUT", "users/{username}/carts/address") { call ->
            val cart = cart(call)
            val request = call.json()
            val lat = request.text("lat")?.toDoubleOrNull()
            val lng = request.text("lng")?.toDoubleOrNull()
            val location = request.text("geoTagId")?.let { tag -> fibreLocations(backend).firstOrNull { it["tag_id"].asString == tag } }
                ?: if (lat != null && lng != null) fibreLocations(backend).minByOrNull { distanceKm(it, lat, lng) }
                    ?.takeIf { distanceKm(it, lat, lng) <= COVERAGE_KM } else null
            when {
                location == null -> Reply.fail("Address not saved", "Our fibre network does not reach this point yet.")
                location.text("governorateId") == null -> Reply.fail(
                    "Address not saved",
                    "This address has no governorate on record, so we cannot install there yet. Choose another point or call us."
                )
                else -> {
                    cart.add("location", JsonObject().apply {
                        addProperty("tagId", location["tag_id"].asString)
                        addProperty("geoPlaceId", request.text("geoPlaceId"))
                        addProperty("lat", lat?.toString() ?: location["lat"].asString)
                        addProperty("lng", lng?.toString() ?: location["lng"].asString)
                        add("governorateIso", location["governorateId"])
                        add("wilayatIso", location["wilayatId"])
                        add("areaIso", location["areaId"])
                    })
                    cart.remove("confirmation")
                    Reply.ok(JsonObject())
                }
            }
        }

        // A guest's e-mail for the order: refused when it already has an account. Unwrapped.
        backend.route("POST", "users/{username}/carts/check-uid") { call ->
            val cart = cart(call)
            val login = call.json().text("login").orEmpty().trim().lowercase()
            when {
                !login.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) -> Reply.fail("E-mail", "Enter a valid e-mail address.")
                backend.customer(login) != null -> Reply.fail("E-mail taken", "An account with the e-mail $login already exists. Log in to order.")
                else -> {
                    cart.addProperty("email", login)
                    Reply.ok(null)
                }
            }
        }

        backend.route("POST", "users/{username}/carts/confirm") { call ->
            val cart = cart(call)
            val request = call.json()
            val plan = cart.text("planCode") ?: return@route Reply.fail("Order", "Choose a plan first.")
            cart["location"] ?: return@route Reply.fail("Order", "Choose where to install your line first.")
            val customerInfo = request.obj("customerInfo")
            if (cart["uid"].asString == AuthRoutes.ANONYMOUS && customerInfo?.text("login") == null) {
                return@route Reply.fail("Order", "Tell us who you are first.")
            }
            val problem = when {
                request.obj("identification")?.text("idCardNumber") == null -> "Add your identification document."
                request.obj("signature")?.text("content") == null -> "Sign the order."
                request["agreedTermsAndConditions"]?.takeUnless { it.isJsonNull }?.asBoolean != true -> "Accept the terms and conditions."
                else -> null
            }
            val summary = summary(backend, call, cart, plan, request)
            summary.add("status", JsonObject().apply {
                addProperty("code", if (problem == null) 200 else 400)
                addProperty("title", if (problem == null) null else "Order")
                addProperty("message", problem)
                addProperty("type", if (problem == null) "SUCCESS" else "FAIL")
            })
            if (problem == null) {
                cart.add("confirmation", request.deepCopy().apply {
                    // The summary keeps what the order shows; the files themselves stay with the cart.
                    add("summary", summary)
                })
            } else {
                cart.remove("confirmation")
            }
            Reply.ok(summary)
        }

        // The order from the confirmed cart, with the summary's picture (a PDF) the customer saw.
        backend.route("POST", "users/{username}/carts/order") { call ->
            val cart = cart(call)
            val confirmation = cart.obj("confirmation")
                ?: return@route Reply.fail("Order", "Confirm your order first.")
            val pdf = call.json().obj("reviewCaptureFile")?.text("content")
                ?.let { runCatching { Base64.getMimeDecoder().decode(it) }.getOrNull() }
            if (pdf == null || !String(pdf.copyOfRange(0, minOf(5, pdf.size)), Charsets.ISO_8859_1).startsWith("%PDF")) {
                return@route Reply.fail("Order", "The order summary could not be read. Please try again.")
            }
            val uid = if (cart["uid"].asString == AuthRoutes.ANONYMOUS) {
                openAccount(backend, call, confirmation.obj("customerInfo")!!)
            } else cart["uid"].asString.lowercase()
            val order = order(backend, call, cart, confirmation)
            val orders = backend.data.getAsJsonObject("orders") ?: JsonObject().also { backend.data.add("orders", it) }
            val list = orders.getAsJsonArray(uid) ?: JsonArray().also { orders.add(uid, it) }
            list.add(order)
            carts(backend).remove(cart)
            val voucher = order.getAsJsonArray("voucherDataList").firstOrNull()?.asJsonObject
            placed(
                if (arabic(call)) "شكراً لطلبك" else "Thank you for your order",
                if (arabic(call)) "تم تقديم طلبك ${order["code"].asString}. سنتصل بك خلال يومي عمل لتحديد موعد التركيب."
                else "Your order ${order["code"].asString} is placed. We will call you within two working days to book the installation.",
                voucher?.let {
                    if (arabic(call)) "${it["name"].asString}: القسيمة ${it["voucherCode"].asString} مضافة إلى طلبك."
                    else "${it["name"].asString}: voucher ${it["voucherCode"].asString} is on your order."
                }
            )
        }
    }

    private fun newLine(backend: StubBackend): JsonObject = backend.data.getAsJsonObject("newLine")

    private fun catalog(backend: StubBackend, kind: String): List<JsonObject> =
        backend.data.getAsJsonObject("catalog").getAsJsonArray(kind).map { it.asJsonObject }

    private fun carts(backend: StubBackend): JsonArray =
        backend.data.getAsJsonArray("carts") ?: JsonArray().also { backend.data.add("carts", it) }

    private fun fibreLocations(backend: StubBackend): List<JsonObject> =
        backend.data.getAsJsonArray("fibreLocations").map { it.asJsonObject }

    private fun governorate(backend: StubBackend, code: String?): JsonObject? =
        backend.data.getAsJsonArray("governorates").map { it.asJsonObject }.firstOrNull { it["isoCode"].asString == code }

    private fun wilayat(backend: StubBackend, code: String?): JsonObject? =
        backend.data.getAsJsonArray("governorates").flatMap { it.asJsonObject.getAsJsonArray("wilayats").map { w -> w.asJsonObject } }
            .firstOrNull { it["isoCode"].asString == code }

    /** The caller, who must be the one the path names ("anonymous" for a guest). */
    private fun owner(call: Call): String {
        val uid = call.caller()
        if (!call.param("username").equals(uid, ignoreCase = true)) {
            throw ReplyException(Reply.errors(403, "This token does not belong to ${call.param("username")}.", "FAIL"))
        }
        return uid
    }

    /** The cart the query's cartId names (its code or guid), which must be the caller's. */
    private fun cart(call: Call): JsonObject {
        val uid = owner(call)
        val id = call.query["cartId"]
        return carts(call.backend).map { it.asJsonObject }.firstOrNull { it["code"].asString == id || it["guid"].asString == id }
            ?.takeIf { it["uid"].asString.equals(uid, ignoreCase = true) }
            ?: throw ReplyException(Reply.fail("Cart", "Your order was not found. Please start again.", 404))
    }

    private fun cartIds(cart: JsonObject) = JsonObject().apply {
        addProperty("cartId", cart["guid"].asString)
        addProperty("loggedInCartId", cart["code"].asString)
    }

    private fun arabic(call: Call) = call.query["lang"] == "ar"

    /** A {"en", "ar"} text in the caller's language; a plain string as it is. */
    private fun text(element: JsonElement?, call: Call): String? = when {
        element == null || element.isJsonNull -> null
        element.isJsonObject -> element.asJsonObject[if (arabic(call)) "ar" else "en"].asString
        else -> element.asString
    }

    private fun JsonObject.text(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString?.takeIf { it.isNotBlank() }

    private fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject

    private fun isoItem(item: JsonObject, call: Call) = JsonObject().apply {
        add("isoCode", item["isoCode"])
        addProperty("name", text(item["name"], call))
    }

    private fun localized(items: JsonArray, call: Call) = JsonArray().apply {
        items.forEach { item -> add(item.asJsonObject.deepCopy().apply { addProperty("name", text(item.asJsonObject["name"], call)) }) }
    }

    private fun distanceKm(location: JsonObject, lat: Double, lng: Double) =
        LocationRoutes.distanceKm(lat, lng, location["lat"].asString.toDouble(), location["lng"].asString.toDouble())

    /** A fibre location as a LocationItem, its names in the caller's language. */
    private fun locationItem(backend: StubBackend, call: Call, location: JsonObject) = location.deepCopy().apply {
        addProperty("address", text(location["address"], call))
        addProperty("area", text(location["area"], call))
        addProperty("wilayat", text(wilayat(backend, location.text("wilayatId"))?.get("name"), call))
        addProperty("governorate", text(governorate(backend, location.text("governorateId"))?.get("name") ?: location["governorate"], call))
        add("posType", JsonNull.INSTANCE)
    }

    /** A catalog plan as a FibernetPlanItem of the offer, with its promotion. */
    private fun planItem(backend: StubBackend, call: Call, productCode: String): JsonObject {
        val plan = Subscriptions.catalogPlan(backend, productCode).deepCopy()
        plan.remove("addonCodes")
        plan.remove("uploadSpeed")
        plan.addProperty("displayName", plan["productName"].asString)
        newLine(backend).getAsJsonObject("promotions").getAsJsonObject(productCode)?.let { promotion ->
            plan.add("promotion", JsonObject().apply {
                addProperty("icon", "")
                addProperty("text", text(promotion["text"], call))
                addProperty("subText", text(promotion["subText"], call))
            })
        }
        return plan
    }

    /** The add-ons the cart's plan can take, those in the cart selected. */
    private fun addonItems(backend: StubBackend, cart: JsonObject): JsonArray {
        val plan = cart.text("planCode") ?: return JsonArray()
        // A line without add-ons of its own, so each item reads as one to add.
        val line = JsonObject().apply { addProperty("planCode", plan); add("addons", JsonArray()) }
        val chosen = cart.getAsJsonArray("addonCodes").map { it.asString }
        return JsonArray().apply {
            Subscriptions.catalogPlan(backend, plan).getAsJsonArray("addonCodes").forEach { code ->
                add(Subscriptions.addonItem(backend, line, code.asString).apply { addProperty("isSelected", code.asString in chosen) })
            }
        }
    }

    private fun pair(key: String?, value: String?) = JsonObject().apply {
        addProperty("key", key)
        addProperty("value", value)
    }

    private fun priceRow(title: String?, amount: Double) = JsonObject().apply {
        addProperty("title", title)
        add("priceModel", price(amount))
    }

    private fun price(amount: Double) = JsonObject().apply {
        addProperty("amount", amount)
        addProperty("currency", "OMR")
        addProperty("currencyIso", "OMR")
        addProperty("priceFormatted", Subscriptions.omr(amount))
    }

    /** The order summary computed from the cart and the confirmation: a ConfirmOrderResponse. */
    private fun summary(backend: StubBackend, call: Call, cart: JsonObject, planCode: String, request: JsonObject): JsonObject {
        val offer = newLine(backend)
        val labels = offer.getAsJsonObject("labels")
        fun label(key: String) = text(labels[key], call)

        val customerDetails = JsonArray()
        val customer = backend.customer(cart["uid"].asString)
        if (customer != null) {
            ProfileRoutes.form(backend, customer).getAsJsonArray("customerDetails")?.let { customerDetails.addAll(it) }
                ?: run {
                    customerDetails.add(pair(label("name"), customer.getAsJsonObject("user")["name"].asString))
                    customerDetails.add(pair(label("email"), customer["uid"].asString))
                }
        } else {
            val info = request.obj("customerInfo") ?: JsonObject()
            customerDetails.add(pair(label("name"), listOfNotNull(info.text("firstName"), info.text("middleName"), info.text("lastName")).joinToString(" ")))
            customerDetails.add(pair(label("email"), info.text("login")))
            info.text("phoneNumber")?.let { customerDetails.add(pair(label("mobile"), it)) }
        }

        // The point's governorate, wilayat and area, unless the form chose them; then what was typed.
        val point = cart.obj("location")!!
        val address = request.obj("deliveryAddress") ?: JsonObject()
        fun pick(key: String) = address.text(key) ?: point.text(key)
        val area = pick("areaIso")?.let { id -> fibreLocations(backend).firstOrNull { it.text("areaId") == id }?.let { text(it["area"], call) } ?: id }
        val location = JsonArray()
        location.add(pair(label("location"), point.text("tagId")))
        location.add(pair(label("governorate"), text(governorate(backend, pick("governorateIso"))?.get("name"), call)))
        location.add(pair(label("wilayat"), text(wilayat(backend, pick("wilayatIso"))?.get("name"), call)))
        location.add(pair(label("area"), area))
        listOf("houseNo", "streetName", "floor", "officeNumber").forEach { key ->
            address.text(key)?.let { location.add(pair(label(key), it)) }
        }

        val additional = JsonArray()
        request.text("referalSource")?.let { code ->
            val source = backend.data.getAsJsonArray("referralSources").map { it.asJsonObject }.firstOrNull { it["code"].asString == code }
            additional.add(pair(label("referralSource"), text(source?.get("name"), call) ?: code))
        }
        request.text("referalCode")?.let { additional.add(pair(label("referralCode"), it)) }

        val plan = planItem(backend, call, planCode)
        val addons = addonItems(backend, cart).map { it.asJsonObject }.filter { it["isSelected"].asBoolean }
        val rows = JsonArray()
        rows.add(priceRow(plan["productName"].asString, plan.getAsJsonObject("price")["amount"].asDouble))
        addons.forEach { rows.add(priceRow(it["title"].asString, it.getAsJsonObject("price")["amount"].asDouble)) }
        val monthly = plan.getAsJsonObject("price")["amount"].asDouble + addons.sumOf { it.getAsJsonObject("price")["amount"].asDouble }
        val taxPercentage = plan.getAsJsonObject("price")["taxPercentage"].asString.toDouble()
        val tax = Math.round(monthly * taxPercentage * 10) / 1000.0
        rows.add(priceRow("${text(offer["taxTitle"], call)} ${taxPercentage.toInt()}%", tax))

        val oneTime = JsonArray()
        offer.getAsJsonArray("oneTimeCharges").map { it.asJsonObject }
            .filter { charge -> charge.getAsJsonArray("freeWith").none { it.asString == planCode } }
            .forEach { oneTime.add(priceRow(text(it["title"], call), it["amount"].asDouble)) }

        val identification = request.obj("identification")
        val document = identification?.let { id ->
            val typeCode = id.text("idCardType")
            val type = backend.data.getAsJsonArray("idCardTypes").map { it.asJsonObject }
                .firstOrNull { it["code"].asString == typeCode || text(it["name"], call) == typeCode }
            JsonObject().apply {
                addProperty("idCardType", type?.let { text(it["name"], call) } ?: typeCode)
                addProperty("idCardNumber", id.text("idCardNumber"))
                addProperty("idCardExpiryFormatted", id.text("idCardExpiry")?.let { expiry ->
                    if (expiry.length == 8) "${expiry.substring(0, 2)}/${expiry.substring(2, 4)}/${expiry.substring(4)}" else expiry
                })
                add("attachments", JsonArray().apply {
                    id.getAsJsonArray("attachments")?.forEach { attachment ->
                        add(JsonObject().apply {
                            add("code", attachment.asJsonObject["code"])
                            add("fileName", attachment.asJsonObject["fileName"]?.takeUnless { it.isJsonNull } ?: attachment.asJsonObject["code"])
                        })
                    }
                })
            }
        }

        return JsonObject().apply {
            add("customerDetails", customerDetails)
            add("fibernetLocation", location)
            add("additionalInformation", additional)
            add("services", JsonObject().apply {
                add("plan", plan)
                add("addOns", JsonArray().apply { addons.forEach { add(it) } })
            })
            add("priceRows", rows)
            add("grandTotal", priceRow(text(offer["monthlyTotalTitle"], call), monthly + tax))
            add("oneTimeCharges", oneTime)
            add("identificationDocument", document)
        }
    }

    /** The placed order as the orders list shows it (an OrderItem), with its voucher when the plan has one. */
    private fun order(backend: StubBackend, call: Call, cart: JsonObject, confirmation: JsonObject): JsonObject {
        val summary = confirmation.getAsJsonObject("summary")
        val planCode = cart["planCode"].asString
        val last = backend.data.getAsJsonObject("orders")?.entrySet()?.flatMap { it.value.asJsonArray }
            ?.maxOfOrNull { it.asJsonObject["code"].asString.removePrefix("FO-").toIntOrNull() ?: 0 } ?: 10000
        val code = "FO-${last + 1}"
        val statuses = JsonArray()
        newLine(backend).getAsJsonArray("orderStatuses").forEach { status ->
            statuses.add(JsonObject().apply {
                add("id", status.asJsonObject["id"])
                addProperty("value", text(status.asJsonObject["label"], call))
                addProperty("label", text(status.asJsonObject["label"], call))
                add("backgroundColorHex", status.asJsonObject["backgroundColorHex"])
            })
        }
        val vouchers = JsonArray()
        newLine(backend).getAsJsonObject("promotions").getAsJsonObject(planCode)?.getAsJsonObject("voucher")?.let { voucher ->
            vouchers.add(JsonObject().apply {
                addProperty("code", voucher["code"].asString)
                addProperty("voucherCode", voucher["code"].asString)
                addProperty("name", text(voucher["name"], call))
                addProperty("description", text(voucher["name"], call))
                add("valueFormatted", JsonNull.INSTANCE)
                add("crmVoucherCode", JsonNull.INSTANCE)
                add("monthsFree", voucher["monthsFree"])
                addProperty("priority", 1)
                addProperty("redemptionQuantityLimit", 1)
            })
        }
        return JsonObject().apply {
            addProperty("code", code)
            addProperty("cartCode", cart["code"].asString)
            addProperty("statusId", 1)
            add("statusList", statuses)
            add("addressDetailList", summary["fibernetLocation"])
            add("badge", JsonNull.INSTANCE)
            add("fibernetPlan", summary.getAsJsonObject("services")["plan"])
            add("addOnList", summary.getAsJsonObject("services")["addOns"])
            addProperty("lastUpdateDateFormatted", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))
            add("voucherDataList", vouchers)
            add("grandTotal", summary["grandTotal"])
        }
    }

    /**
     * A guest's order opens the account its registration details describe, as registering does
     * (RegisterRoutes), so the customer logs in to follow it; returns its uid.
     */
    private fun openAccount(backend: StubBackend, call: Call, info: JsonObject): String {
        val login = info.text("login")!!.lowercase()
        if (backend.customer(login) != null) return login
        val rules = backend.data.getAsJsonObject("newCustomer")
        val language = if (arabic(call)) "ar" else "en"
        val title = backend.data.getAsJsonArray("titles").map { it.asJsonObject }.firstOrNull { it["code"].asString == info.text("titleCode") }
        val customers = backend.data.getAsJsonArray("customers")
        val user = JsonObject().apply {
            addProperty("uid", login)
            addProperty("name", listOfNotNull(info.text("firstName"), info.text("lastName")).joinToString(" "))
            addProperty("titleCode", info.text("titleCode"))
            addProperty("title", text(title?.get("name"), call))
            listOf("firstName", "lastName", "middleName").forEach { addProperty(it, info.text(it)) }
            addProperty("displayUid", login)
            addProperty("customerId", "C-${100200 + customers.size()}")
            add("deactivationDate", JsonNull.INSTANCE)
            add("currency", rules["currency"])
            add("language", rules.getAsJsonObject("languages")[language])
            addProperty("appLanguage", language)
        }
        customers.add(JsonObject().apply {
            addProperty("uid", login)
            addProperty("password", info.text("password"))
            add("user", user)
            add("details", JsonObject().apply {
                listOf("phoneNumber", "phoneNumber2", "birthDate", "nationality").forEach { addProperty(it, info.text(it)) }
            })
        })
        return login
    }

    /** The wrapped success reply whose status the success screen shows, with the voucher message. */
    private fun placed(title: String, message: String, voucher: String?): Reply {
        val json = JsonObject().apply {
            add("data", JsonObject().apply { addProperty("voucher", voucher) })
            add("status", JsonObject().apply {
                addProperty("code", 200)
                addProperty("title", title)
                addProperty("message", message)
                addProperty("type", "SUCCESS")
            })
        }
        return Reply(200, json.toString())
    }
}
