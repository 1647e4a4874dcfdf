package om.awasr.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * Registration: the titles and countries its forms offer, whether an e-mail is free, and the new
 * account (added to the customers with its password, so it logs in like any other).
 */
object RegisterRoutes : Routes {
    override fun install(backend: StubBackend) {
        backend.route("GET", "titles") { call ->
            call.caller()
            Reply.ok(mapOf("titles" to localized(backend.data.getAsJsonArray("titles"), call)))
        }

        backend.route("GET", "countries") { call ->
            call.caller()
            Reply.ok(mapOf("countries" to localized(backend.data.getAsJsonArray("countries"), call)))
        }

        // Replies unwrapped: a bare status, failing when the e-mail already has an account.
        backend.route("POST", "users/check") { call ->
            call.caller()
            val login = call.json()["login"]?.asString.orEmpty()
            if (backend.customer(login) != null) Reply.fail("E-mail taken", taken(login)) else Reply.ok(null)
        }

        backend.route("POST", "users") { call ->
            call.caller()
            val request = call.json()
            fun field(name: String) = request[name]?.takeUnless { it.isJsonNull }?.asString?.trim().orEmpty()
            val login = field("login").lowercase()
            val rules = backend.data.getAsJsonObject("newCustomer")
            val title = localized(backend.data.getAsJsonArray("titles"), call)
                .map { it.asJsonObject }.firstOrNull { it["code"].asString == field("titleCode") }
            val age = birthDate(field("birthDate"))?.let { Period.between(it, LocalDate.now()).years }
            when {
                login.isEmpty() || field("password").isEmpty() || field("firstName").isEmpty() || field("lastName").isEmpty() ->
                    Reply.fail("Registration failed", "The e-mail, password, first and last name are required.")
                backend.customer(login) != null -> Reply.fail("Registration failed", taken(login))
                title == null -> Reply.fail("Registration failed", "Choose a title.")
                age == null || age < rules["minimumAge"].asInt ->
                    Reply.fail("Registration failed", "You must be ${rules["minimumAge"].asInt} or older to register.")
                backend.data.getAsJsonArray("countries").none { it.asJsonObject["isocode"].asString == field("nationality") } ->
                    Reply.fail("Registration failed", "Choose a nationality.")
                else -> {
                    val customers = backend.data.getAsJsonArray("customers")
                    val name = listOf(field("firstName"), field("lastName")).joinToString(" ")
                    val user = JsonObject().apply {
                        addProperty("uid", login)
                        addProperty("name", name)
                        addProperty("titleCode", title["code"].asString)
                        addProperty("title", title["name"].asString)
                        addProperty("firstName", field("firstName"))
                        addProperty("lastName", field("lastName"))
                        addProperty("middleName", field("middleName").ifEmpty { null })
                        addProperty("displayUid", login)
                        addProperty("customerId", "C-${100200 + customers.size()}")
                        add("deactivationDate", null)
                        add("currency", rules["currency"])
                        add("language", rules.getAsJsonObject("languages")[language(call)])
                        addProperty("appLanguage", language(call))
                    }
                    customers.add(JsonObject().apply {
                        addProperty("uid", login)
                        addProperty("password", field("password"))
                        add("user", user)
                        // A new account has no subscription until it orders one.
                        add("plans", JsonArray())
                        add("details", JsonObject().apply {
                            listOf("phoneNumber", "phoneNumber2", "birthDate", "nationality").forEach { key ->
                                addProperty(key, field(key).ifEmpty { null })
                            }
                        })
                    })
                    withTitle(
                        backend, mapOf("name" to name), "Welcome to Awasr",
                        "Your account is ready. Log in with $login and your password."
                    )
                }
            }
        }
    }

    private fun taken(login: String) = "An account with the e-mail $login already exists."

    private fun language(call: Call) = if (call.query["lang"] == "ar") "ar" else "en"

    /** The items with their name in the caller's language ("name": {"en": ..., "ar": ...}). */
    private fun localized(items: JsonArray, call: Call): JsonArray = JsonArray().apply {
        items.forEach { item ->
            add(item.asJsonObject.deepCopy().apply {
                addProperty("name", item.asJsonObject.getAsJsonObject("name")[language(call)].asString)
            })
        }
    }

    /** A birth date as the app sends it, ddMMyyyy; null when it is not one. */
    private fun birthDate(value: String): LocalDate? =
        try { LocalDate.parse(value, DateTimeFormatter.ofPattern("ddMMyyyy")) } catch (e: DateTimeParseException) { null }

    /** The wrapped success reply with a status title, which the success screen shows. */
    private fun withTitle(backend: StubBackend, data: Any, title: String, message: String): Reply {
        val gson = backend.gson
        val json = JsonObject().apply {
            add("data", gson.toJsonTree(data))
            add("status", JsonObject().apply {
                addProperty("code", 200)
                addProperty("title", title)
                addProperty("message", message)
                addProperty("type", "SUCCESS")
            })
        }
        return Reply(200, gson.toJson(json as JsonElement))
    }
}
