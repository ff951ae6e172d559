/*
 * Each call from the page goes to one handler, chosen by the second-to-last segment of its path.
 * Unlocking or recovering sets userId and vaultKey, and the document, storage and import-export
 * handlers refuse to run without vaultKey. get, set and getAll open the database through
 * page.native on first use, and after that only wipe closes it again.
 */
package spsdk

import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The vault behind the web SDK stand-in (WebSdkPage): the calls of window.SPSDK.default and its
 * services, done locally. A master password unlocks a random vault key through a key derived with
 * PBKDF2; a recovery key unlocks a second copy of it. Documents are kept encrypted with the vault
 * key (AES-GCM, in SJCL's JSON envelope) in the collection DocumentStorage, and the keys and user
 * records in KeyStorage and local storage, all through the program's storage adapters. The vault
 * key lives only in memory, so a new page starts locked. Leaked passwords are looked up with the
 * k-anonymity range API at the passwordLeakUrl of the settings; the user's breaches are read from
 * the monitoring server at its MONITORING_URL.
 */
internal class WebSdkVault(private val page: WebSdkPage) {
    private var settings: JsonObject? = null
    private var storageOpen = false
    private var userId: String? = null
    private var vaultKey: String? = null
    private val random = SecureRandom()

    fun call(path: List<String>, arguments: JsonArray): JsonElement? {
        val method = path.last()
        return when (val service = if (path.size > 1) path[path.size - 2] else "") {
            "" -> sdk(method, arguments)
            "userService" -> user(method, arguments)
            "storageService" -> storage(method)
            "passwordService" -> password(method, arguments)
            "validationService" -> validation(method, arguments)
            "importExportService" -> importExport(method, arguments)
            "monitoringService" -> monitoring(method, arguments)
            "documentService" -> documents(null, method, arguments)
            else -> documents(service.removeSuffix("Service").replaceFirstChar { it.uppercase() }, method, arguments)
        }
    }

    private fun sdk(method: String, arguments: JsonArray): JsonElement? {
        when (method) {
            "initialize", "setConfig" -> {
                settings = arguments[0].jsonObject
                openStorage()
            }
            "setRegion" -> local("region", arguments[0].text())
            else -> throw SdkError("method_not_found", method)
        }
        return null
    }

    // region user

    private fun user(method: String, arguments: JsonArray): JsonElement? = when (method) {
        "doesVaultExist" -> JsonPrimitive(vaultExists())
        "isVaultUnlocked" -> JsonPrimitive(vaultKey != null)
        "isAuthorizationCodeRequired" -> JsonPrimitive(false)
        "setAuthorizationCode" -> null.also { local("authorizationCode", arguments[0].text()) }
        "invalidateAuthorizationCodeSession" -> null.also { local("authorizationCode", null) }
        "createVault" -> JsonPrimitive(createVault(arguments[0].text()))
        "unlockVault" -> null.also { unlock(arguments[0].text()) }
        "checkMasterPassword" -> JsonPrimitive(openVaultKey(arguments[0].text()) != null)
        "validateRecoveryKey" -> JsonPrimitive(openWithRecoveryKey(arguments[0].text()) != null)
        "changePassword" -> {
            val key = openVaultKey(arguments[0].text()) ?: throw SdkError("unauthorized", "Invalid master password", 401)
            JsonPrimitive(protect(key, arguments[1].text()))
        }
        "recoverPassword" -> {
            val key = openWithRecoveryKey(arguments[0].text()) ?: throw SdkError("invalid_recovery_key", "Invalid recovery key", 401)
            val recoveryKey = protect(key, arguments[1].text())
            vaultKey = key
            JsonPrimitive(recoveryKey)
        }
        "lockVault" -> null.also { vaultKey = null }
        "logout" -> {
            vaultKey = null
            if (arguments.getOrNull(0)?.jsonPrimitive?.booleanOrNull == true) wipe()
            page.native("onLogout", JsonObject(emptyMap()))
            page.fire("setLogoutListener", null)
            null
        }
        "deleteVault", "closeAccount" -> null.also { wipe() }
        else -> throw SdkError("method_not_found", method)
    }

    private fun vaultExists(): Boolean = currentUser() != null && get(KEYS, MASTER) != null

    private fun currentUser(): String? = userId ?: local("lastUsername")?.also { userId = it }

    private fun createVault(masterPassword: String): String {
        if (vaultExists()) throw SdkError("conflict", "A vault already exists", 409)
        val user = UUID.randomUUID().toString()
        userId = user
        local("lastUsername", user)
        local("${userHash(user)}-cryptoSalt", hex(bytes(16)))
        val recoveryKey = protect(hex(bytes(32)), masterPassword)
        local(
            "${userHash(user)}-userInfo",
            Sjcl.seal(masterKey(masterPassword), buildJsonObject {
                put("id", user)
                put("uid", user)
                put("email", "")
                put("createdAt", System.currentTimeMillis())
                put("totpEnabled", false)
                put("bp_uuid", user)
                put("forbiddenActions", JsonArray(emptyList()))
                put("activated", true)
            }.toString())
        )
        return recoveryKey
    }

    /** Stores the vault key under the master password and under a new recovery key, which it returns. */
    private fun protect(key: String, masterPassword: String): String {
        val user = currentUser() ?: throw SdkError("vault_does_not_exist", "No vault")
        val recoveryKey = hex(bytes(20)).uppercase().chunked(5).joinToString("-")
        set(KEYS, MASTER, Sjcl.seal(masterKey(masterPassword), key))
        set(KEYS, RECOVERY, Sjcl.seal(derive(normalizeRecoveryKey(recoveryKey), salt(), RECOVERY_ITERATIONS), key))
        local("${userHash(user)}-offlineAuth", Sjcl.seal(masterKey(masterPassword), buildJsonObject { put("username", user) }.toString()))
        return recoveryKey
    }

    private fun unlock(masterPassword: String) {
        if (!vaultExists()) throw SdkError("vault_does_not_exist", "No vault", 404)
        vaultKey = openVaultKey(masterPassword) ?: throw SdkError("unauthorized", "Invalid master password", 401)
        page.fire("setLoginListener", JsonPrimitive(masterPassword))
        cachePreviews()
    }

    private fun openVaultKey(masterPassword: String): String? {
        val sealed = get(KEYS, MASTER) ?: throw SdkError("vault_does_not_exist", "No vault", 404)
        return Sjcl.open(masterKey(masterPassword), sealed)
    }

    private fun openWithRecoveryKey(recoveryKey: String): String? {
        val sealed = get(KEYS, RECOVERY) ?: throw SdkError("vault_does_not_exist", "No vault", 404)
        return Sjcl.open(derive(normalizeRecoveryKey(recoveryKey), salt(), RECOVERY_ITERATIONS), sealed)
    }

    private fun masterKey(masterPassword: String) = derive(masterPassword, salt(), MASTER_ITERATIONS)

    private fun salt(): String =
        currentUser()?.let { local("${userHash(it)}-cryptoSalt") } ?: throw SdkError("vault_does_not_exist", "No vault", 404)

    private fun normalizeRecoveryKey(recoveryKey: String) = recoveryKey.filter { it.isLetterOrDigit() }.uppercase()

    private fun wipe() {
        currentUser()?.let { user ->
            listOf("cryptoSalt", "userInfo", "offlineAuth").forEach { local("${userHash(user)}-$it", null) }
        }
        local("lastUsername", null)
        page.native("storageClearAll", JsonObject(emptyMap()))
        page.native("storageClose", JsonObject(emptyMap()))
        storageOpen = false
        userId = null
        vaultKey = null
    }

    // endregion

    // region documents

    private fun documents(model: String?, method: String, arguments: JsonArray): JsonElement? {
        val key = vaultKey ?: throw SdkError("not_logged_in", "The vault is locked", 401)
        return when (method) {
            "create" -> JsonPrimitive(create(key, model!!, arguments[0].jsonObject, arguments.getOrNull(1)))
            "update" -> JsonPrimitive(update(key, arguments[0].jsonObject))
            "get" -> document(key, model, arguments[0].text(), arguments.deep(1))
                ?: throw SdkError("document_not_found", "No document ${arguments[0].text()}", 404)
            "getAll" -> JsonArray(stored(model).map { open(key, it, arguments.deep(0)) })
            "getByGuid" -> stored(model).firstOrNull { meta(it)["monitoringGuid"]?.text() == arguments[0].text() }
                ?.let { open(key, it, arguments.deep(1)) }
            "delete" -> JsonPrimitive(delete(key, model, arguments[0].text()))
            "bulkDelete" -> JsonArray(arguments[0].jsonArray.mapIndexed { index, id ->
                val deleted = delete(key, model, id.text())
                buildJsonObject {
                    put("result", deleted)
                    put("index", index)
                    put("documentId", id.text())
                }
            })
            else -> throw SdkError("method_not_found", method)
        }
    }

    private fun create(key: String, model: String, data: JsonObject, options: JsonElement?): String {
        val limit = settings?.get("documentLimits")?.let { it as? JsonObject }?.get(model)?.jsonPrimitive?.intOrNull
        if (limit != null && stored(model).size >= limit) {
            throw SdkError("document_limit_exceeded", "No more than $limit documents of type $model", 406)
        }
        val id = UUID.randomUUID().toString()
        val guid = (options as? JsonObject)?.get("monitoringGuid")?.text()
        // A document whose validation was skipped keeps that in its meta.
        val skipped = (options as? JsonObject)?.get("shouldSkipValidation")?.jsonPrimitive?.booleanOrNull
        val meta = (data["_meta"] as? JsonObject).orEmpty() + skipped?.let { mapOf("skippedValidation" to JsonPrimitive(it)) }.orEmpty()
        write(key, id, model, JsonObject(data + ("_meta" to JsonObject(meta))), System.currentTimeMillis(), guid)
        changed("added", listOf(id))
        return id
    }

    private fun update(key: String, document: JsonObject): String {
        val id = document["_id"]!!.text()
        val old = get(DOCUMENTS, id)?.let { Json.parseToJsonElement(it).jsonObject }
            ?: throw SdkError("document_not_found", "No document $id", 404)
        val oldMeta = meta(old)
        write(key, id, old["data"]!!.jsonObject["model"]!!.text(), document["data"]!!.jsonObject,
            oldMeta["createdAt"]!!.jsonPrimitive.content.toLong(),
            document["monitoringGuid"]?.text() ?: oldMeta["monitoringGuid"]?.text())
        changed("updated", listOf(id))
        return id
    }

    private fun delete(key: String, model: String?, id: String): Boolean {
        if (document(key, model, id, false) == null) return false
        changed("deleted", listOf(id))
        page.native("storageDelete", buildJsonObject {
            put("collectionName", DOCUMENTS)
            put("key", id)
        })
        cachePreviews()
        return true
    }

    private fun write(key: String, id: String, model: String, data: JsonObject, createdAt: Long, monitoringGuid: String?) {
        val now = System.currentTimeMillis()
        val user = currentUser()!!
        val content = data.toMutableMap()
        // The secrets of an account are sealed once more, so a plain read leaves them encrypted.
        for (field in SECRET_FIELDS) {
            val value = content[field]
            if (value is JsonObject) content[field] = JsonPrimitive(Sjcl.seal(key, value.toString()))
        }
        val oldMeta = (content["_meta"] as? JsonObject).orEmpty()
        content["_meta"] = JsonObject(oldMeta + mapOf(
            "type" to JsonPrimitive(model),
            "createdAt" to JsonPrimitive(createdAt),
            "updatedAt" to JsonPrimitive(now),
        ))
        val record = buildJsonObject {
            put("data", buildJsonObject {
                put("encrypted", Sjcl.seal(key, JsonObject(content).toString()))
                put("model", model)
                put("version", 1)
            })
            put("meta", buildJsonObject {
                put("authorId", user)
                put("createdAt", createdAt)
                put("deleted", false)
                put("encKey", buildJsonObject {
                    put("id", user)
                    put("version", 1)
                })
                put("id", id)
                put("namespaces", buildJsonArray { add(JsonPrimitive(user)) })
                put("ownerId", user)
                put("seq", buildJsonObject {
                    put("global", now)
                    put("local", now)
                })
                put("updatedAt", now)
                put("monitoringGuid", monitoringGuid?.let { JsonPrimitive(it) } ?: JsonNull)
            })
            put("permissions", JsonNull)
            put("sharedBy", JsonNull)
        }
        set(DOCUMENTS, id, record.toString())
        cachePreviews()
    }

    private fun document(key: String, model: String?, id: String, deep: Boolean): JsonObject? {
        val record = get(DOCUMENTS, id)?.let { Json.parseToJsonElement(it).jsonObject } ?: return null
        if (model != null && record["data"]!!.jsonObject["model"]?.text() != model) return null
        return open(key, record, deep)
    }

    /** The document as the SDK hands it out; with deep, the sealed account secrets opened too. */
    private fun open(key: String, record: JsonObject, deep: Boolean): JsonObject {
        val meta = meta(record)
        val data = Json.parseToJsonElement(
            Sjcl.open(key, record["data"]!!.jsonObject["encrypted"]!!.text())
                ?: throw SdkError("crypto_operation_failed", "The document does not open with the vault key")
        ).jsonObject.toMutableMap()
        if (deep) {
            for (field in SECRET_FIELDS) {
                val sealed = data[field] as? JsonPrimitive ?: continue
                if (sealed.isString) Sjcl.open(key, sealed.content)?.let { data[field] = Json.parseToJsonElement(it) }
            }
        }
        return buildJsonObject {
            put("_id", meta["id"]!!)
            put("owner", meta["ownerId"]!!)
            put("authorId", meta["authorId"]!!)
            put("namespaces", meta["namespaces"]!!)
            put("encKey", meta["encKey"]!!)
            put("monitoringGuid", meta["monitoringGuid"] ?: JsonNull)
            put("seq", meta["seq"]!!)
            put("data", JsonObject(data))
            put("synced", true)
        }
    }

    private fun stored(model: String?): List<JsonObject> =
        getAll(DOCUMENTS).map { Json.parseToJsonElement(it).jsonObject }
            .filter { model == null || it["data"]!!.jsonObject["model"]?.text() == model }

    private fun meta(record: JsonObject) = record["meta"]!!.jsonObject

    /** Tells the data-change listener which documents were added, updated or deleted. */
    private fun changed(kind: String, ids: List<String>) {
        val key = vaultKey ?: return
        val documents = ids.mapNotNull { document(key, null, it, false) }
        page.fire("setDataChangeListener", buildJsonObject {
            for (list in listOf("added", "updated", "deleted", "totalFetched")) {
                put(list, if (list == kind) JsonArray(documents) else JsonArray(emptyList()))
            }
        })
    }

    /** Hands the autofill previews (no secrets) of the unlocked vault to the native cache. */
    private fun cachePreviews() {
        val key = vaultKey ?: return
        val documents = stored(null).map { open(key, it, false) }
        fun of(model: String) = documents.filter { it["data"]!!.jsonObject["_meta"]!!.jsonObject["type"]?.text() == model }
        page.native("storeAutoFillPreviewCache", buildJsonObject {
            put("accountPreview", JsonArray(of("Account").map {
                val data = it["data"]!!.jsonObject
                buildJsonObject {
                    put("id", it["_id"]!!)
                    put("title", data.string("title"))
                    put("username", data.string("username"))
                    put("url", data.string("url"))
                    put("isShared", false)
                }
            }))
            put("creditCardPreview", JsonArray(of("CreditCard").map {
                val data = it["data"]!!.jsonObject
                buildJsonObject {
                    put("id", it["_id"]!!)
                    put("title", data.string("cardName").ifEmpty { data.string("name") })
                    put("name", data.string("name"))
                    put("preview", data.string("number").takeLast(4))
                    put("type", data.string("type"))
                }
            }))
            put("identitiesPreview", JsonArray(of("Identity").map {
                val data = it["data"]!!.jsonObject
                buildJsonObject {
                    put("id", it["_id"]!!)
                    put("title", data.string("title"))
                    put("address", listOf("street", "city", "zip", "country").map { field -> data.string(field) }
                        .filter { field -> field.isNotEmpty() }.joinToString(", "))
                }
            }))
        })
    }

    // endregion

    private fun storage(method: String): JsonElement? {
        val key = vaultKey ?: throw SdkError("not_logged_in", "The vault is locked", 401)
        return when (method) {
            "getDocumentCount" -> JsonPrimitive(stored(null).size)
            "resync" -> {
                page.fire("setDataSyncListener", buildJsonObject {
                    put("added", JsonArray(emptyList()))
                    put("updated", JsonArray(emptyList()))
                    put("deleted", JsonArray(emptyList()))
                    put("totalFetched", JsonArray(stored(null).map { open(key, it, false) }))
                })
                null
            }
            else -> throw SdkError("method_not_found", method)
        }
    }

    // region passwords

    private fun password(method: String, arguments: JsonArray): JsonElement = when (method) {
        "generatePassword" -> JsonPrimitive(
            generate(arguments[0].jsonPrimitive.content.toInt(), arguments[1].jsonArray.map { it.text() },
                arguments.getOrNull(2)?.jsonPrimitive?.booleanOrNull == true)
        )
        "getPasswordScore" -> JsonPrimitive(score(arguments[0].text()))
        "checkLeakedPassword" -> JsonPrimitive(leakCount(arguments[0].text()))
        else -> throw SdkError("method_not_found", method)
    }

    private fun generate(length: Int, classes: List<String>, easyToType: Boolean): String {
        val sets = classes.mapNotNull { CHARACTER_CLASSES[it] }.ifEmpty { CHARACTER_CLASSES.values.toList() }
            .map { set -> if (easyToType) set.filterNot { it in AMBIGUOUS } else set }
        val chars = MutableList(length) { sets.joinToString("").let { all -> all[random.nextInt(all.length)] } }
        // Every chosen class appears at least once.
        sets.forEachIndexed { index, set -> if (index < length) chars[index] = set[random.nextInt(set.length)] }
        chars.shuffle(random)
        return chars.joinToString("")
    }

    /** 0 (very weak) to 4 (very strong), from the entropy of the characters used. */
    private fun score(password: String): Int {
        if (password.isEmpty()) return 0
        val pool = listOf<(Char) -> Boolean>(Char::isLowerCase, Char::isUpperCase, Char::isDigit, { char: Char -> !char.isLetterOrDigit() })
            .zip(listOf(26, 26, 10, 33))
            .filter { (inClass, _) -> password.any(inClass) }
            .sumOf { it.second }
        val distinct = password.toSet().size
        val bits = distinct * Math.log(pool.toDouble()) / Math.log(2.0)
        return when {
            bits < 28 -> 0
            bits < 36 -> 1
            bits < 60 -> 2
            bits < 100 -> 3
            else -> 4
        }
    }

    /**
     * GET path under the settings' URL urlKey; the answer's text. No URL is "not_initialized", an
     * answer other than 200 "network_error", no connection "network_offline".
     */
    private fun fetch(urlKey: String, path: String, what: String, server: String): String {
        val base = settings?.get("apiUrlConfig")?.jsonObject?.get("default")?.jsonObject?.get(urlKey)?.text()
            ?: throw SdkError("not_initialized", "No $what URL")
        return try {
            val connection = URL("${base.trimEnd('/')}/$path").openConnection() as HttpURLConnection
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            try {
                if (connection.responseCode != 200) throw SdkError("network_error", "$server answered ${connection.responseCode}")
                connection.inputStream.bufferedReader().readText()
            } finally {
                connection.disconnect()
            }
        } catch (offline: java.io.IOException) {
            throw SdkError("network_offline", offline.toString())
        }
    }

    /**
     * k-anonymity: only the first five hex digits of the password's SHA-1 leave the device; the
     * range answers lines SUFFIX:COUNT for all hashes with that prefix.
     */
    private fun leakCount(password: String): Int {
        val hash = MessageDigest.getInstance("SHA-1").digest(password.toByteArray()).joinToString("") { "%02X".format(it) }
        val body = fetch("PASSWORD_LEAK_URL", hash.take(5), "password leak", "Range API")
        return body.lineSequence().map { it.trim().split(':') }
            .firstOrNull { it.size == 2 && it[0].equals(hash.drop(5), ignoreCase = true) }
            ?.get(1)?.trim()?.toIntOrNull() ?: 0
    }

    // endregion

    private fun validation(method: String, arguments: JsonArray): JsonElement = when (method) {
        "isCreditCardValid" -> JsonPrimitive(luhn(arguments[0].text()) && cardType(arguments[0].text()) != null)
        "getCreditCardType" -> cardType(arguments[0].text()) ?: JsonNull
        "getDocumentLimit" -> settings?.get("documentLimits")?.let { it as? JsonObject }?.get(arguments[0].text()) ?: JsonNull
        "validateModel" -> JsonArray(validate(arguments[0].jsonObject["data"]?.jsonObject.orEmpty()))
        else -> throw SdkError("method_not_found", method)
    }

    private fun luhn(number: String): Boolean {
        val digits = number.filter { it.isDigit() }
        if (digits.length < 12) return false
        return digits.reversed().mapIndexed { index, char ->
            val digit = char - '0'
            if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
        }.sum() % 10 == 0
    }

    private fun cardType(number: String): JsonObject? {
        val digits = number.filter { it.isDigit() }
        fun prefix(length: Int) = digits.take(length).toIntOrNull() ?: -1
        val (type, niceType, lengths, code) = when {
            digits.startsWith("4") -> listOf("visa", "Visa", listOf(13, 16, 19), "CVV" to 3)
            prefix(2) in 51..55 || prefix(4) in 2221..2720 -> listOf("mastercard", "Mastercard", listOf(16), "CVC" to 3)
            prefix(2) == 34 || prefix(2) == 37 -> listOf("american-express", "American Express", listOf(15), "CID" to 4)
            digits.startsWith("6011") || prefix(3) in 644..649 || digits.startsWith("65") ->
                listOf("discover", "Discover", listOf(16, 19), "CID" to 3)
            prefix(3) in 300..305 || prefix(2) in listOf(36, 38, 39) -> listOf("diners-club", "Diners Club", listOf(14, 16, 19), "CVV" to 3)
            prefix(4) in 3528..3589 -> listOf("jcb", "JCB", listOf(16, 17, 18, 19), "CVV" to 3)
            digits.startsWith("62") -> listOf("unionpay", "UnionPay", listOf(14, 15, 16, 17, 18, 19), "CVN" to 3)
            else -> return null
        }
        @Suppress("UNCHECKED_CAST")
        val securityCode = code as Pair<String, Int>
        return buildJsonObject {
            put("type", type as String)
            put("niceType", niceType as String)
            put("gaps", buildJsonArray {
                (if (type == "american-express" || type == "diners-club") listOf(4, 10) else listOf(4, 8, 12)).forEach { add(JsonPrimitive(it)) }
            })
            put("lengths", buildJsonArray { (lengths as List<*>).forEach { add(JsonPrimitive(it as Int)) } })
            put("code", buildJsonObject {
                put("name", securityCode.first)
                put("size", securityCode.second)
            })
        }
    }

    /** Checks the fields whose form is fixed: e-mail addresses, card numbers and expiry months. */
    private fun validate(data: JsonObject): List<JsonObject> {
        val problems = mutableListOf<Pair<String, String>>()
        data["email"]?.text()?.takeIf { it.isNotEmpty() && !EMAIL.matches(it) }?.let { problems += "email" to "Invalid e-mail address" }
        data["number"]?.text()?.takeIf { it.isNotEmpty() && data.containsKey("expirationDateMonth") && !luhn(it) }
            ?.let { problems += "number" to "Invalid card number" }
        data["expirationDateMonth"]?.text()?.takeIf { it.isNotEmpty() && it.toIntOrNull() !in 1..12 }
            ?.let { problems += "expirationDateMonth" to "Invalid month" }
        val type = data["_meta"]?.jsonObject?.get("type")?.text() ?: ""
        return problems.map { (path, message) ->
            buildJsonObject {
                put("message", message)
                put("path", path)
                put("type", type)
            }
        }
    }

    // region import and export

    private fun importExport(method: String, arguments: JsonArray): JsonElement {
        val key = vaultKey ?: throw SdkError("not_logged_in", "The vault is locked", 401)
        return when (method) {
            "importData" -> importData(key, arguments[1].text(), arguments[2].text(), arguments.getOrNull(3)?.textOrNull())
            "exportData" -> JsonPrimitive(exportData(key, arguments[0].text(), arguments.getOrNull(1)?.textOrNull()))
            else -> throw SdkError("method_not_found", method)
        }
    }

    private fun importData(key: String, content: String, format: String, password: String?): JsonElement {
        val documents: List<Pair<String, JsonObject>> = when (format) {
            "csv" -> csvAccounts(content)
            "json" -> {
                val file = Json.parseToJsonElement(content).jsonObject
                val list = file["encrypted"]?.let { sealed ->
                    Sjcl.open(password ?: "", sealed.text())?.let { Json.parseToJsonElement(it) }
                        ?: throw SdkError("crypto_operation_failed", "The file does not open with this password")
                } ?: file["documents"]!!
                list.jsonArray.map { it.jsonObject["type"]!!.text() to it.jsonObject["data"]!!.jsonObject }
            }
            else -> throw SdkError("unsupported_format", "Files of type $format are not read")
        }
        val success = mutableListOf<JsonObject>()
        val errors = mutableListOf<JsonObject>()
        documents.forEachIndexed { index, (type, data) ->
            try {
                val id = create(key, type, data, null)
                success += buildJsonObject {
                    put("index", index)
                    put("type", type)
                    put("id", id)
                }
            } catch (error: SdkError) {
                errors += buildJsonObject {
                    put("index", index)
                    put("type", type)
                    put("message", error.message)
                    put("code", error.code)
                }
            }
        }
        return buildJsonObject {
            put("errors", JsonArray(errors))
            put("success", JsonArray(success))
        }
    }

    /** Accounts from a CSV file with a header row, whichever manager wrote it. */
    private fun csvAccounts(content: String): List<Pair<String, JsonObject>> {
        val rows = csvRows(content)
        if (rows.isEmpty()) return emptyList()
        val header = rows.first().map { it.trim().lowercase() }
        fun column(vararg names: String) = names.firstNotNullOfOrNull { name -> header.indexOf(name).takeIf { it >= 0 } }
        val title = column("name", "title")
        val url = column("url", "login_uri", "website", "web site", "login url")
        val username = column("username", "login_username", "login", "user name", "email")
        val password = column("password", "login_password")
        val notes = column("notes", "note", "extra", "comments")
        return rows.drop(1).filter { row -> row.any { it.isNotBlank() } }.map { row ->
            fun cell(index: Int?) = index?.let { row.getOrNull(it) } ?: ""
            "Account" to buildJsonObject {
                put("username", cell(username))
                put("url", cell(url))
                put("title", cell(title))
                put("password", buildJsonObject { put("value", cell(password)) })
                put("favorite", false)
                put("notes", cell(notes))
            }
        }
    }

    private fun csvRows(content: String): List<List<String>> {
        val rows = mutableListOf<List<String>>()
        var row = mutableListOf<String>()
        val cell = StringBuilder()
        var quoted = false
        var index = 0
        while (index < content.length) {
            val char = content[index]
            when {
                quoted && char == '"' && content.getOrNull(index + 1) == '"' -> cell.append('"').also { index++ }
                char == '"' -> quoted = !quoted
                !quoted && char == ',' -> row += cell.toString().also { cell.clear() }
                !quoted && (char == '\n' || char == '\r') -> {
                    if (char == '\r' && content.getOrNull(index + 1) == '\n') index++
                    row += cell.toString().also { cell.clear() }
                    rows += row
                    row = mutableListOf()
                }
                else -> cell.append(char)
            }
            index++
        }
        if (cell.isNotEmpty() || row.isNotEmpty()) rows += (row + cell.toString())
        return rows
    }

    private fun exportData(key: String, format: String, password: String?): String {
        val documents = stored(null).map { open(key, it, true) }
        return when (format) {
            "csv" -> buildString {
                append("name,url,username,password,notes\n")
                documents.filter { it["data"]!!.jsonObject["_meta"]!!.jsonObject["type"]?.text() == "Account" }.forEach {
                    val data = it["data"]!!.jsonObject
                    val secret = (data["password"] as? JsonObject)?.string("value") ?: ""
                    append(listOf(data.string("title"), data.string("url"), data.string("username"), secret, data.string("notes"))
                        .joinToString(",") { cell -> "\"" + cell.replace("\"", "\"\"") + "\"" })
                    append('\n')
                }
            }
            "json" -> {
                val list = JsonArray(documents.map {
                    val data = it["data"]!!.jsonObject
                    buildJsonObject {
                        put("type", data["_meta"]!!.jsonObject["type"]!!)
                        put("data", data)
                    }
                })
                if (password.isNullOrEmpty()) {
                    buildJsonObject { put("documents", list) }.toString()
                } else {
                    buildJsonObject { put("encrypted", Sjcl.seal(password, list.toString())) }.toString()
                }
            }
            else -> throw SdkError("unsupported_format", "Files of type $format are not written")
        }
    }

    // endregion

    /** Breach reports come from the monitoring service; the local vault has received none. */
    private fun monitoring(method: String, arguments: JsonArray): JsonElement = when (method) {
        "getBreaches" -> breaches(arguments[0].jsonArray.map { it.text() })
        "archiveBreaches" -> JsonPrimitive(arguments[0].jsonArray.isNotEmpty())
        "getBreachStatistics" -> buildJsonObject { put("data", JsonArray(emptyList())) }
        else -> throw SdkError("method_not_found", method)
    }

    /**
     * The user's breaches as the monitoring server at the settings' MONITORING_URL reports them
     * (GET breaches: a JSON array of breach details); with guids given, only those breaches.
     */
    private fun breaches(guids: List<String>): JsonElement {
        val body = fetch("MONITORING_URL", "breaches", "monitoring", "Monitoring")
        val all = Json.parseToJsonElement(body).jsonArray
        return if (guids.isEmpty()) all else JsonArray(all.filter { it.jsonObject["breachGuid"]?.text() in guids })
    }

    // region storage through the program's adapters

    private fun openStorage() {
        if (storageOpen) return
        page.native("storageInit", buildJsonObject { put("dbName", DATABASE) })
        storageOpen = true
    }

    private fun get(collection: String, key: String): String? {
        openStorage()
        return page.native("storageGet", buildJsonObject {
            put("collectionName", collection)
            put("key", key)
        })?.takeIf { it.isNotEmpty() }
    }

    private fun set(collection: String, key: String, value: String) {
        openStorage()
        page.native("storageSet", buildJsonObject {
            put("collectionName", collection)
            put("key", key)
            put("value", value)
        })
    }

    private fun getAll(collection: String): List<String> {
        openStorage()
        val answer = page.native("storageGetAll", buildJsonObject { put("collectionName", collection) }) ?: return emptyList()
        return Json.parseToJsonElement(answer).jsonArray.map { it.text() }
    }

    private fun local(key: String): String? =
        page.native("localStorageGet", buildJsonObject { put("key", key) })

    private fun local(key: String, value: String?) {
        if (value == null) {
            page.native("localStorageRemove", buildJsonObject { put("key", key) })
        } else {
            page.native("localStorageSet", buildJsonObject {
                put("key", key)
                put("value", value)
            })
        }
    }

    // endregion

    private fun bytes(count: Int) = ByteArray(count).also { random.nextBytes(it) }

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    private fun userHash(user: String) = hex(MessageDigest.getInstance("SHA-512").digest(user.toByteArray()))

    private fun derive(secret: String, saltHex: String, iterations: Int): String {
        val spec = PBEKeySpec(secret.toCharArray(), saltHex.toByteArray(), iterations, 256)
        return hex(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded)
    }

    private companion object {
        const val DATABASE = "vault"
        const val DOCUMENTS = "DocumentStorage"
        const val KEYS = "KeyStorage"
        const val MASTER = "master"
        const val RECOVERY = "recovery"
        const val MASTER_ITERATIONS = 100_000
        const val RECOVERY_ITERATIONS = 10_000
        const val AMBIGUOUS = "Il1O0o|`'\""
        val SECRET_FIELDS = listOf("password", "oldPasswords")
        val EMAIL = Regex("""[^@\s]+@[^@\s]+\.[^@\s]+""")
        val CHARACTER_CLASSES = mapOf(
            "lowercase" to "abcdefghijklmnopqrstuvwxyz",
            "uppercase" to "ABCDEFGHIJKLMNOPQRSTUVWXYZ",
            "numbers" to "0123456789",
            "special" to "!@#\$%^&*()-_=+[]{};:,.<>/?~",
        )

        fun JsonElement.text(): String = jsonPrimitive.content

        fun JsonElement.textOrNull(): String? = (this as? JsonPrimitive)?.contentOrNull

        fun JsonObject.string(field: String): String = (this[field] as? JsonPrimitive)?.contentOrNull ?: ""

        fun JsonObject?.orEmpty(): JsonObject = this ?: JsonObject(emptyMap())

        fun JsonArray.deep(index: Int): Boolean = getOrNull(index)?.jsonPrimitive?.booleanOrNull == true
    }
}

/**
 * SJCL's JSON envelope for data encrypted with a password: a PBKDF2-SHA256 key from the password
 * and a random salt, AES-GCM with a random nonce; iv, salt and ct in Base64.
 */
internal object Sjcl {
    private const val ITERATIONS = 1000
    private val random = SecureRandom()

    fun seal(password: String, plain: String): String {
        val salt = ByteArray(8).also { random.nextBytes(it) }
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(password, salt), GCMParameterSpec(128, iv))
        val encoder = Base64.getEncoder()
        return buildJsonObject {
            put("iv", encoder.encodeToString(iv))
            put("v", 1)
            put("iter", ITERATIONS)
            put("ks", 256)
            put("ts", 128)
            put("mode", "gcm")
            put("adata", "")
            put("cipher", "aes")
            put("salt", encoder.encodeToString(salt))
            put("ct", encoder.encodeToString(cipher.doFinal(plain.toByteArray())))
        }.toString()
    }

    /** The plain text, or null when the password is not the one it was sealed with. */
    fun open(password: String, sealed: String): String? {
        val envelope = Json.parseToJsonElement(sealed).jsonObject
        val decoder = Base64.getDecoder()
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // Only salt, iter, iv and ct are read from the envelope. The key is always 256 bits, the
        // tag 128 bits and the mode GCM, whatever ks, ts, mode and adata say. SJCL's decrypt, by
        // contrast, takes key size, tag size, mode and adata from the envelope.
        cipher.init(
            Cipher.DECRYPT_MODE,
            key(password, decoder.decode(envelope["salt"]!!.jsonPrimitive.content), envelope["iter"]!!.jsonPrimitive.content.toInt()),
            GCMParameterSpec(128, decoder.decode(envelope["iv"]!!.jsonPrimitive.content)),
        )
        // A wrong password gives null here. SJCL's decrypt throws a corrupt exception when the GCM
        // tag does not match.
        return try {
            String(cipher.doFinal(decoder.decode(envelope["ct"]!!.jsonPrimitive.content)))
        } catch (wrongKey: AEADBadTagException) {
            null
        }
    }

    private fun key(password: String, salt: ByteArray, iterations: Int = ITERATIONS): SecretKeySpec {
        val spec = PBEKeySpec(password.toCharArray(), salt, iterations, 256)
        return SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded, "AES")
    }
}
