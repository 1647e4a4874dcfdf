package om.awasr.stub

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Base64
import javax.imageio.ImageIO

/**
 * The customer's profile (data/profiles.json, one record per customer, made from "newProfile" on
 * first use): the profile picture (kept as uploaded and served under images/profiles, which the
 * app reaches under the config's imageDomain), the full user's update-profile form and its update
 * (alternative phone, communication language, ID document with its attachments, served under
 * documents), the ID-card types, the password change, logout, and the support pages the config
 * names (under webViewDomain).
 */
object ProfileRoutes : Routes {
    private val PHONE = Regex("^(\\+968)?[279][0-9]{7}$")
    private val EXPIRY_SENT = DateTimeFormatter.ofPattern("ddMMyyyy")
    private val EXPIRY_SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy")

    override fun install(backend: StubBackend) {
        backend.route("GET", "users/{username}/picture") { call ->
            val picture = profile(backend, call.customer())["picture"]
            Reply.ok(if (picture.isJsonNull) null else picture.asString)
        }

        backend.route("POST", "users/{username}/picture") { call ->
            val customer = call.customer()
            val profile = profile(backend, customer)
            val item = call.json()
            val content = item["content"]?.takeUnless { it.isJsonNull }?.asString.orEmpty()
            val bytes = runCatching { Base64.getDecoder().decode(content) }.getOrNull()
            if (bytes == null || runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull() == null) {
                Reply.fail("Picture not accepted", "The file is not an image.")
            } else {
                // A new name for each upload, so no cache shows the picture it replaces.
                val count = profile["pictureCount"].asInt + 1
                val extension = item["code"]?.takeUnless { it.isJsonNull }?.asString?.substringAfterLast('.', "jpg") ?: "jpg"
                val path = "/profiles/${customer["user"].asJsonObject["customerId"].asString}-$count.$extension"
                profile.addProperty("pictureCount", count)
                profile.addProperty("picture", path)
                profile.addProperty("pictureContent", content)
                Reply.ok(path)
            }
        }

        backend.route("DELETE", "users/{username}/picture") { call ->
            val profile = profile(backend, call.customer())
            profile.add("picture", JsonNull.INSTANCE)
            profile.add("pictureContent", JsonNull.INSTANCE)
            Reply.ok(null, "The profile picture was removed.")
        }

        backend.route("GET", "images/profiles/{name}") { call ->
            val profile = backend.data.getAsJsonArray("profiles").map { it.asJsonObject }
                .firstOrNull { !it["picture"].isJsonNull && it["picture"].asString == "/profiles/" + call.param("name") }
                ?: throw ReplyException(Reply.error(404, "No such picture."))
            Reply.file(Base64.getDecoder().decode(profile["pictureContent"].asString), contentType(call.param("name")))
        }

        backend.route("GET", "documents/{name}") { call ->
            val name = call.param("name")
            val stored = backend.data.getAsJsonArray("profiles").flatMap { it.asJsonObject.getAsJsonArray("documents") }
                .map { it.asJsonObject }.firstOrNull { it["name"].asString == name }
            when {
                stored != null -> Reply.file(Base64.getDecoder().decode(stored["content"].asString), contentType(name))
                backend.data.getAsJsonArray("profiles").any { profile -> attachments(profile.asJsonObject).any { it.asJsonObject["fileName"].asString == name } } ->
                    Reply.file(plainImage(), "image/png")
                else -> Reply.error(404, "No such document.")
            }
        }

        backend.route("GET", "id-card-types") { call ->
            call.caller()
            val lang = if (call.query["lang"] == "ar") "ar" else "en"
            val types = JsonArray()
            backend.data.getAsJsonArray("idCardTypes").forEach { type ->
                types.add(JsonObject().apply {
                    addProperty("code", type.asJsonObject["code"].asString)
                    addProperty("name", type.asJsonObject["name"].asJsonObject[lang].asString)
                })
            }
            Reply.ok(JsonObject().apply { add("identityTypeDataList", types) })
        }

        backend.route("PUT", "users/{uid}") { call -> updateUser(backend, call) }

        backend.route("PUT", "users/{username}/password") { call ->
            val customer = call.customer()
            val request = call.json()
            val newPassword = request["newPassword"]?.takeUnless { it.isJsonNull }?.asString.orEmpty()
            when {
                customer["password"].asString != request["oldPassword"]?.takeUnless { it.isJsonNull }?.asString ->
                    Reply.fail("Password not changed", "The current password is incorrect.")
                newPassword.isBlank() -> Reply.fail("Password not changed", "Enter a new password.")
                else -> {
                    customer.addProperty("password", newPassword)
                    success("Password changed", "Your password has been changed. Use the new one the next time you log in.")
                }
            }
        }

        backend.route("POST", "users/{username}/logout") { call ->
            val customer = call.customer()
            backend.endTokens(customer["uid"].asString)
            success("Logged out", "You have been logged out.")
        }

        backend.route("GET", "pages/{name}") { call ->
            val page = backend.data.getAsJsonObject("config").getAsJsonArray("supportPages").map { it.asJsonObject }
                .firstOrNull { it["url"].asString == "/pages/" + call.param("name") }
                ?: throw ReplyException(Reply.error(404, "No such page."))
            val title = page["title"].asString
            Reply.html("<html><head><title>$title</title></head><body><h1>$title</h1><p>Awasr: $title.</p></body></html>")
        }
    }

    /** The update-profile form of the full user: the stored form with the customer's details. */
    fun form(backend: StubBackend, customer: JsonObject): JsonObject {
        val form = profile(backend, customer)["updateProfileForm"].asJsonObject.deepCopy()
        val user = customer["user"].asJsonObject
        val details = JsonArray()
        listOf("Name" to "name", "E-mail" to "displayUid", "Customer number" to "customerId").forEach { (key, field) ->
            details.add(JsonObject().apply { addProperty("key", key); add("value", user[field]) })
        }
        form.add("customerDetails", details)
        return form
    }

    private fun updateUser(backend: StubBackend, call: Call): Reply {
        val profile = profile(backend, call.customer())
        val form = profile["updateProfileForm"].asJsonObject
        val request = call.json()
        fun field(name: String): String? = request[name]?.takeUnless { it.isJsonNull }?.asString
        val phone = field("altMobileNo").orEmpty()
        val language = field("communicationLang")
        if (phone.isNotBlank() && !PHONE.matches(phone)) {
            return Reply.fail("Profile not updated", "The alternative phone number is not valid.")
        }
        if (language != null && form.getAsJsonArray("languages").none { it.asJsonObject["isocode"].asString == language }) {
            return Reply.fail("Profile not updated", "The language is not offered.")
        }
        val idCardType = field("idCardType")
        val expiry = runCatching { LocalDate.parse(field("idCardExpiryFormatted"), EXPIRY_SENT) }.getOrNull()
        val sent = request["attachments"]?.takeUnless { it.isJsonNull }?.asJsonArray ?: JsonArray()
        // A locked ID document comes back as it is stored; only a change to it is refused.
        val unchanged = idCardType == form["idCardType"].asString && field("idCardNumber") == form["idCardNumber"].asString &&
            expiry?.toString() == form["idCardExpiry"].asString && sent.size() == 0
        if (idCardType != null && !(unchanged && !form["idCardEditEnabled"].asBoolean)) {
            when {
                !form["idCardEditEnabled"].asBoolean -> return Reply.fail("Profile not updated", "The ID document can't be changed.")
                backend.data.getAsJsonArray("idCardTypes").none { it.asJsonObject["code"].asString == idCardType } ->
                    return Reply.fail("Profile not updated", "The ID type is not known.")
                field("idCardNumber").isNullOrBlank() -> return Reply.fail("Profile not updated", "Enter the ID number.")
                expiry == null || !expiry.isAfter(LocalDate.now()) -> return Reply.fail("Profile not updated", "The ID document has expired.")
                sent.size() == 0 && attachments(profile).size() == 0 -> return Reply.fail("Profile not updated", "Attach the front side of the ID document.")
            }
            form.addProperty("idCardType", idCardType)
            form.addProperty("idCardNumber", field("idCardNumber"))
            form.addProperty("idCardExpiryFormatted", expiry!!.format(EXPIRY_SHOWN))
            form.addProperty("idCardExpiry", expiry.toString())
            form.addProperty("idCardExist", true)
            if (sent.size() > 0) {
                // The files sent replace the stored ones, front side first.
                val attachments = JsonArray()
                sent.forEach { item ->
                    val fileName = item.asJsonObject["code"].asString
                    val name = "${profile["uid"].asString.substringBefore('@')}-${profile.getAsJsonArray("documents").size() + 1}-$fileName"
                    profile.getAsJsonArray("documents").add(JsonObject().apply {
                        addProperty("name", name)
                        add("content", item.asJsonObject["content"])
                    })
                    attachments.add(JsonObject().apply {
                        addProperty("fileName", fileName)
                        addProperty("fileUrl", backend.url + "documents/" + name)
                    })
                }
                form.add("attachments", attachments)
            }
        }
        form.addProperty("altMobileNo", phone.ifBlank { null })
        if (language != null) form.addProperty("communicationLang", language)
        return success("Profile updated", "Your profile has been updated.")
    }

    /** The profile record of the customer, made from "newProfile" when the customer has none yet. */
    private fun profile(backend: StubBackend, customer: JsonObject): JsonObject {
        val uid = customer["uid"].asString
        val profiles = backend.data.getAsJsonArray("profiles")
        return profiles.map { it.asJsonObject }.firstOrNull { it["uid"].asString.equals(uid, ignoreCase = true) }
            ?: backend.data.getAsJsonObject("newProfile").deepCopy().also {
                it.addProperty("uid", uid)
                profiles.add(it)
            }
    }

    private fun attachments(profile: JsonObject): JsonArray =
        profile["updateProfileForm"].asJsonObject["attachments"]?.takeUnless { it.isJsonNull }?.asJsonArray ?: JsonArray()

    /** A wrapped reply whose status carries a title and message, as the success screen shows them. */
    private fun success(title: String, message: String): Reply {
        val status = JsonObject().apply {
            addProperty("code", 200)
            addProperty("title", title)
            addProperty("message", message)
            addProperty("type", "SUCCESS")
        }
        return Reply(200, JsonObject().apply { add("data", JsonNull.INSTANCE); add("status", status) }.toString())
    }

    private fun contentType(name: String): String =
        if (name.endsWith(".png")) "image/png" else if (name.endsWith(".pdf")) "application/pdf" else "image/jpeg"

    /** A plain image for the seeded documents, which were never uploaded. */
    private fun plainImage(): ByteArray {
        val picture = BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB)
        picture.createGraphics().apply { color = Color(90, 110, 140); fillRect(0, 0, picture.width, picture.height); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
    }
}
