/*
 * STAND-IN: the replacement backend server of the app (not the maker's server).
 *
 * A small HTTP server (com.sun.net.httpserver) that answers every API message of the app
 * (shared/survey/api.md) at the paths of their api(). It keeps real state per user (the token
 * handed out by v1/user/initialise): plants, their care reminders, uploaded files, recognize/diagnose history
 * items, device and push info, location and tracking data, all in memory. What cannot be had here
 * (recognition, diagnosis, weather, CMS content) is answered with plain data computed from the
 * request and a small fixed plant catalogue. Memberships answer "not VIP"; only test code may
 * set a user paid (setVip).
 *
 * Wire format (shared with com.zaldanor.network.ApiServer): GET params in the query, POST params
 * as a form or multipart; lists and maps JSON-encoded. Answer: {"code": 1, "data": {...}}, or
 * {"code": 1000, "message": "..."} (HTTP 401 without a valid token where one is needed).
 *
 * Started by the tests in-process (BackendServer.start(0), then System property app.host), and
 * from the command line: main(args) with an optional port (default 18080).
 */
package com.zaldanor.stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/**
 * Each request reaches handle, which serves paths under static/ straight from the uploads or as a
 * generated page or image, and otherwise parses the query, form or multipart parameters, finds the
 * user by the Bearer token and builds the answer inside synchronized(this), so at most one answer
 * of a server runs at a time. Inside answer, the sign-in and search paths are matched before a
 * user is needed; every other path returns null without a user, so an unknown path gives 401 when
 * signed out and 404 when signed in. A NoSuchElementException becomes HTTP 404, and any other
 * exception becomes HTTP 200 with code 1000 and the exception's text. One counter, ids, numbers
 * users, plants, upload file names, items and diagnosis history ids alike, so they never repeat
 * within one server. startForApp sets app.host and app.cms.search.host before it starts the server
 * and keeps the first server for every later call.
 */
class BackendServer private constructor(private val http: HttpServer) {

    class Reminder(val type: Int, var frequencyDays: Int, var lastOperate: Long, var snooze: Long?, val createdAt: Long) {
        var previous: Reminder? = null
        fun copy() = Reminder(type, frequencyDays, lastOperate, snooze, createdAt)
    }

    class Plant(val id: Long, val uid: String, var nickname: String?, var imageUrl: String?, val itemId: Long?, var type: Int,
                var settings: JSONArray, val reminders: MutableMap<Int, Reminder>, val createdAt: Long) {
        var plantedAt: Long? = null
    }

    class User(val id: Long, val token: String, val deviceToken: String?) {
        val plants = LinkedHashMap<Long, Plant>()
        val items = HashSet<Long>()
        var vip = false
        var deviceInfo: JSONObject? = null
        var pushInfo: JSONObject? = null
        var location: JSONObject? = null
    }

    private val users = ConcurrentHashMap<String, User>()
    private val ids = AtomicLong(1000)

    /** Files stored by v1/file/upload, by their path under static/upload/. */
    val uploads = ConcurrentHashMap<String, ByteArray>()

    /** Every payload received by v1/datareceiver/tracking_list, in order. */
    val trackingData: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    val port: Int get() = http.address.port
    val url: String get() = "http://localhost:$port/"

    /** Test hook: makes the user of this token a paying member (or not). */
    fun setVip(token: String, vip: Boolean) {
        users[token]?.vip = vip
    }

    fun user(token: String): User? = users[token]

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trimStart('/')
            if (path.startsWith("static/")) return static(ex, path)
            val params = parseParams(ex)
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            val user = token?.let { users[it] }
            val host = "http://" + (ex.requestHeaders.getFirst("Host") ?: "localhost:$port") + "/"
            val data = synchronized(this) { answer(path, params, user, host) }
            if (data == null) return send(ex, 401, JSONObject().put("code", 1000).put("message", "not signed in"))
            send(ex, 200, JSONObject().put("code", 1).put("data", data))
        } catch (e: NoSuchElementException) {
            send(ex, 404, JSONObject().put("code", 1000).put("message", e.message ?: "not found"))
        } catch (e: Exception) {
            send(ex, 200, JSONObject().put("code", 1000).put("message", e.toString()))
        }
    }

    /** The data of the answer; null when the endpoint needs a signed-in user and there is none. */
    private fun answer(path: String, p: Params, user: User?, host: String): JSONObject? {
        val now = System.currentTimeMillis() / 1000
        when (path) {
            "v1/user/initialise", "v1/user/login_or_create" -> {
                val device = p.obj("device_info")
                val deviceToken = device?.optString("device_token")
                val u = users.values.firstOrNull { deviceToken != null && it.deviceToken == deviceToken && path.endsWith("initialise") }
                    ?: User(ids.incrementAndGet(), java.util.UUID.randomUUID().toString(), deviceToken).also { users[it.token] = it }
                u.deviceInfo = device ?: u.deviceInfo
                val login = p.obj("login_info")
                return JSONObject().put("access_token", u.token)
                    .put("user", JSONObject().put("user_id", u.id).put("login_type", login?.optInt("login_type") ?: 0))
                    .put("user_additional_data", JSONObject())
            }
            "v1/datareceiver/tracking_list" -> {
                trackingData.add(p.str("data") ?: "")
                return JSONObject()
            }
            "v2/cmssearch/cms_search" -> {
                val text = (p.str("text") ?: "").lowercase()
                val hits = CATALOG.filter { text.isNotEmpty() && (it.name.lowercase().contains(text) || it.latin.lowercase().contains(text)) }
                return JSONObject().put("indexModels", JSONArray(hits.map {
                    JSONObject().put("uid", it.uid).put("main_image_url", image(host, it.uid))
                        .put("common_names", JSONArray().put(it.name)).put("latin_name", it.latin)
                }))
            }
            "v2/cmssearch/cms_search_support_complete" -> {
                val text = (p.str("searchText") ?: "").lowercase()
                return JSONObject().put("models", JSONArray(CATALOG.filter { text.isNotEmpty() && it.name.lowercase().startsWith(text) }
                    .map { JSONObject().put("uid", it.uid).put("name", it.name) }))
            }
        }
        val u = user ?: return null
        when (path) {
            "v1/user/update_device_info" -> u.deviceInfo = p.obj("device_info")
            "v1/user/delete_account" -> users.remove(u.token)
            "v1/user/update_user_device_push_info" -> u.pushInfo = JSONObject().put("push_token", p.str("push_token")).put("push_time_zone", p.str("push_time_zone"))
            "v1/vip/get_vip_card" -> return JSONObject().put("vip_info", JSONObject().put("is_vip", u.vip))
            "v3/userplant/update_user_location" -> u.location = p.obj("location")
            "v1/file/upload" -> {
                val name = "static/upload/${p.req("folder")}/${ids.incrementAndGet()}.jpg"
                uploads[name] = p.files["file"] ?: throw IllegalArgumentException("file is missing")
                return JSONObject().put("url", host + name)
            }
            "v3/garden/create_plant" -> {
                val plant = Plant(ids.incrementAndGet(), p.req("plant_uid"), p.str("nickname"), p.str("image_url"), p.long("item_id"),
                    p.int("plant_type") ?: PLANTED, p.arr("plant_settings") ?: JSONArray(), LinkedHashMap(), now)
                p.arr("plant_care_reminders")?.let { list ->
                    for (i in 0 until list.length()) {
                        val r = list.getJSONObject(i)
                        val type = r.getInt("care_reminder_type")
                        val freq = r.optInt("reminder_frequency").takeIf { it > 0 } ?: defaultFrequency(type)
                        plant.reminders[type] = Reminder(type, freq, r.optLong("last_operate_date", now), null, now)
                    }
                }
                plant.plantedAt = plantedAt(plant.settings) ?: if (plant.type == PLANTED) now else null
                u.plants[plant.id] = plant
                return JSONObject().put("plant_id", plant.id).put("plant", plantJson(plant, now))
            }
            "v3/garden/list_plants" -> {
                val type = p.int("plant_type")
                val after = p.long("last_plant_id")
                val page = u.plants.values.filter { (type == null || it.type == type) && (after == null || it.id < after) }
                    .sortedByDescending { it.id }.take(PAGE_SIZE)
                return JSONObject().put("plants", JSONArray(page.map { plantJson(it, now) }))
            }
            "v3/garden/delete_plant" -> u.plants.remove(p.req("plant_id").toLong())
            "v3/garden/harvest_plant" -> plant(u, p).apply { type = HARVESTED; reminders.clear() }
            "v3/garden/update_plant" -> plant(u, p).imageUrl = p.str("image_url")
            "v3/garden/update_plant_settings" -> plant(u, p).apply {
                settings = p.arr("plant_settings") ?: JSONArray()
                plantedAt(settings)?.let { plantedAt = it }
            }
            "v3/garden/get_plant_detail" -> {
                val plant = plant(u, p)
                val name = cmsName(host, plant.uid).apply { plant.nickname?.let { getJSONObject("name").put("preferred_name", it) } }
                return JSONObject().put("plant_detail", JSONObject().put("plant_name", name).put("plant", plantJson(plant, now)))
            }
            "v3/garden/find_plant_status" -> return JSONObject().put("plant_status", plantStatus(u, p.req("plant_uid")))
            "v3/garden/find_user_plant_reminders" -> return JSONObject().put("plant_reminders", JSONArray(
                u.plants.values.filter { it.type == PLANTED && it.reminders.isNotEmpty() }.sortedByDescending { it.id }.map {
                    JSONObject().put("plant_id", it.id).put("plant_uid", it.uid).put("nickname", it.nickname).put("image_url", it.imageUrl)
                        .put("plant_care_reminders", JSONArray(it.reminders.values.map { r -> reminderJson(r, now) }))
                }))
            "v3/garden/operator_care_reminder" -> {
                val ids = p.arr("plant_ids") ?: JSONArray()
                val type = p.req("care_reminder_type").toInt()
                for (i in 0 until ids.length()) {
                    val r = u.plants[ids.getLong(i)]?.reminders?.get(type) ?: continue
                    r.previous = r.copy()
                    r.lastOperate = p.req("last_operate_date").toLong()
                    r.snooze = null
                }
            }
            "v3/garden/rollback_operator_care_reminder" -> {
                val plant = plant(u, p)
                val type = p.req("care_reminder_type").toInt()
                plant.reminders[type]?.previous?.let { plant.reminders[type] = it }
            }
            "v3/garden/snooze_care_reminder" -> {
                val r = plant(u, p).reminders[p.req("care_reminder_type").toInt()] ?: throw NoSuchElementException("no such reminder")
                r.snooze = p.req("snooze_date").toLong()
            }
            "v3/recognize/recognize" -> {
                val item = ids.incrementAndGet().also { u.items.add(it) }
                // The same photo always gives the same plant.
                val entry = CATALOG[Math.floorMod((p.files["image"] ?: ByteArray(0)).contentHashCode(), CATALOG.size)]
                return JSONObject().put("item_id", item).put("cms_names", JSONArray().put(cmsName(host, entry.uid)))
                    .put("plant_status", plantStatus(u, entry.uid))
            }
            "v3/diagnosis/diagnose" -> {
                val items = JSONArray()
                val images = listOf("image0", "image1", "image2").mapNotNull { p.files[it] }
                images.forEach { _ -> items.put(ids.incrementAndGet().also { id -> u.items.add(id) }) }
                // One photo shows the whole plant: healthy. With photos of the sick part (a second and third) it
                // is sick, with the disease picked by the last photo.
                val disease = if (images.size < 2) null else DISEASES[Math.floorMod(images.last().contentHashCode(), DISEASES.size)]
                return JSONObject().put("is_sick", disease != null).put("item_ids", items).put("plant_image_index", 0)
                    .put("diagnosis_history_id", ids.incrementAndGet()).put("disease_name", disease?.let { cmsName(host, it[0]) })
            }
            "v3/diagnosis/get_disease_feeds" -> return JSONObject().put("disease_feeds", JSONArray(DISEASES.mapIndexed { i, d ->
                JSONObject().put("disease_feed_type", 1).put("important", i == 0).put("title", d[1]).put("summary", d[2])
                    .put("thumbnail_image_url", image(host, d[0])).put("link_uid", d[0])
                    .put("disease_category", JSONObject().put("category_id", d[3]).put("category_name", d[4]).put("sort", i / 2))
            }))
            "v3/item/delete_item" -> if (!u.items.remove(p.req("item_id").toLong())) throw NoSuchElementException("no such item")
            "v3/cms/get_cms_name" -> return JSONObject().put("cms_name", cmsName(host, p.req("uid")))
            "v3/cms/get_static_url" -> return JSONObject().put("cms_static_url", staticUrl(host, p.req("uid")))
            "v3/careguide/get_plants_in_season" -> {
                val size = p.int("page_size") ?: PAGE_SIZE
                val page = p.int("page") ?: 0
                val month = p.int("month") ?: (Calendar.getInstance().get(Calendar.MONTH) + 1)
                val filter = p.int("plant_in_season_filter") ?: 0
                // Each filter and month gets its own part of the catalogue, in a fixed order.
                val list = CATALOG.filterIndexed { i, _ -> filter == 0 || i % 3 == filter - 1 }.let { l -> l.drop(month % l.size) + l.take(month % l.size) }
                return JSONObject().put("simple_cms_items", JSONArray(list.drop(page * size).take(size).map { simpleItem(host, it) })).put("is_valid", 1)
            }
            "v3/careguide/get_top_search_list" -> return JSONObject().put("simple_cms_items", JSONArray(CATALOG.take(8).map { simpleItem(host, it) }))
            "v3/careguide/find_weather" -> {
                val lat = p.obj("location")?.optDouble("latitude", 40.0) ?: 40.0
                val day = p.req("day")
                // Wet where the latitude's whole degrees and the day of the month are both even or both odd: rain
                // (snow below 2 degrees), 1 to 10 mm by the longitude; clear elsewhere.
                val wet = (Math.abs(lat).toInt() + (day.substringAfterLast('-').toIntOrNull() ?: 0)) % 2 == 0
                val t = 28.0 - Math.abs(lat) / 3 - (if (wet) 5 else 0)
                val condition = if (!wet) 1 else if (t < 2) 3 else 4
                return JSONObject().put("weather", JSONObject().put("day", day).put("weather_condition", condition)
                    .put("weather_condition_desc", mapOf(1 to "Clear", 3 to "Snow", 4 to "Rain")[condition]).put("temperature", t).put("temperature_max", t + 4).put("temperature_min", t - 6)
                    .put("precipitation", if (wet) 1 + Math.abs(p.obj("location")?.optDouble("longitude", 0.0) ?: 0.0) % 9 else 0.0))
            }
            "v3/careguide/find_tips" -> {
                val month = p.int("month") ?: 1
                return JSONObject().put("cms_tips", JSONArray(TIPS.mapIndexed { i, tip ->
                    val uid = "tip_${month}_$i"
                    JSONObject().put("uid", uid).put("priority", i)
                        .put("cms_tags", JSONArray().put(JSONObject().put("tag_name", "EdiblePlant:SeasonalCareTips").put("type", 2)
                            .put("tag_values", JSONArray().put(JSONObject().put("type", 0).put("key", tip[0]).put("value", tip[1])))))
                        .put("cms_static_url", staticUrl(host, uid))
                }))
            }
            "v3/careguide/find_plant_insights" -> {
                // A tip for the growth stage of the plant's settings (its label's string names; harvest has its own) and a
                // disease it may get: the one asked about, or one picked by the plant.
                val stage = p.arr("plant_settings")?.let { setting(it, 3) }?.toIntOrNull()
                val disease = DISEASES.firstOrNull { it[0] == p.str("disease_uid") } ?: DISEASES[Math.floorMod(p.req("plant_uid").hashCode(), DISEASES.size)]
                return JSONObject().put("plant_insights", JSONArray().put(JSONObject().put("plant_insight_type", 2).put("title_key", "growit_setdetails_growthstage_title")
                    .put("content_key", if (stage == 6) "food_harvestheadline_title" else "growit_setdetails_pop_growthstage_text${stage?.takeIf { it in 1..5 } ?: 3}"))
                    .put(JSONObject().put("plant_insight_type", 1).put("title_key", "food_commondiseases_title")
                        .put("cms_tags", JSONArray().put(textTag("CommonName", disease[1])).put(textTag("EdiblePlant:DiseaseContent", disease[0])))))
            }
            "v3/careguide/basic_cms_plant_care" -> {
                // The month of the day asked about: water in the ground or raised beds every defaultFrequency days at every
                // growth stage, and fertilize every defaultFrequency days.
                val month = p.str("day")?.substring(5, 7)?.toIntOrNull() ?: (Calendar.getInstance().get(Calendar.MONTH) + 1)
                return JSONObject().put("month_care_data_list", JSONArray().put(JSONObject().put("month", month)
                    .put("plant_care_list", JSONArray().put(JSONObject().put("frequency", defaultFrequency(1)).put("care_type", 2)))
                    .put("grow_stage_coefficient_list", JSONArray((1..6).map { JSONObject().put("growth_stage", it).put("care_type", 2).put("coefficient", 1.0) }))))
                    .put("cms_topic_group_list", JSONArray().put(JSONObject().put("uid", p.req("plant_uid") + "_fertilizer").put("topic_group_type", 2)
                        .put("tags", JSONArray(STAGES.map { textTag(it, "Every ${defaultFrequency(2)} days") }))))
            }
            "v3/careguide/get_care_guide_explore" -> {
                val category = p.int("explore_category") ?: 0
                return JSONObject().put("care_guide_explore_list", JSONArray((0 until 4).map { i ->
                    val plant = CATALOG[(category * 4 + i) % CATALOG.size]
                    val id = "explore_${category}_$i"
                    JSONObject().put("feeds_id", id).put("title", "Growing ${plant.name}").put("b_title", "${plant.name} guide")
                        .put("summary", "How to sow, water and harvest ${plant.name}.").put("main_image_url", image(host, plant.uid))
                        .put("link_url", host + "static/explore/$id.html").put("link_uid", plant.uid).put("explore_category", category)
                        .put("explore_item_list", JSONArray((0 until 3).map { k -> CATALOG[(category * 4 + i + k) % CATALOG.size] }.map { e ->
                            JSONObject().put("uid", e.uid).put("name", e.name).put("main_image_url", image(host, e.uid)).put("link_url", host + "static/explore/${e.uid}.html") }))
                }))
            }
            "v3/home/get_homepage_index_list_names" -> return JSONObject().put("first_name", "")
                .put("recommendation_list", JSONArray()).put("popular_edible_plants", JSONArray(CATALOG.take(5).map { it.name }))
            else -> throw NoSuchElementException("unknown api $path")
        }
        return JSONObject()
    }

    private fun plant(u: User, p: Params) = u.plants[p.req("plant_id").toLong()] ?: throw NoSuchElementException("no such plant")

    private fun plantJson(plant: Plant, now: Long): JSONObject = JSONObject().put("plant_id", plant.id).put("plant_uid", plant.uid)
        .put("latin_name", CATALOG.firstOrNull { it.uid == plant.uid }?.latin ?: "").put("plant_type", plant.type)
        .put("nickname", plant.nickname).put("image_url", plant.imageUrl).put("planted_at", plant.plantedAt)
        .put("plant_settings", plant.settings).put("plant_care_reminders", JSONArray(plant.reminders.values.map { reminderJson(it, now) }))
        .put("cms_tags", JSONArray().put(HARVEST_DAYS))

    /** last_push_date: the latest due time up to now; next_push_date: the snooze date or the next due time. */
    private fun reminderJson(r: Reminder, now: Long): JSONObject {
        val period = r.frequencyDays * DAY
        val passed = if (now >= r.lastOperate) (now - r.lastOperate) / period else -1
        return JSONObject().put("care_reminder_type", r.type).put("reminder_frequency", r.frequencyDays)
            .put("last_operate_date", r.lastOperate).put("created_at", r.createdAt).put("snooze_date", r.snooze)
            .put("last_push_date", if (passed >= 1) r.lastOperate + passed * period else null)
            .put("next_push_date", r.snooze ?: (r.lastOperate + (maxOf(passed, 0) + 1) * period))
    }

    private fun plantStatus(u: User, uid: String): JSONObject {
        val wish = u.plants.values.lastOrNull { it.uid == uid && it.type == WISHLIST }
        val planted = u.plants.values.lastOrNull { it.uid == uid && it.type == PLANTED }
        return JSONObject().put("plant_uid", uid).put("plant_wishlist_id", wish?.id).put("add_wishlist_at", wish?.createdAt)
            .put("planted_at", planted?.let { it.plantedAt ?: it.createdAt })
    }

    /** The setting of the type (PLANT_AT 1, PLACEMENT 2, GROWTH_STAGE 3) as sent. */
    private fun setting(settings: JSONArray, type: Int): String? = (0 until settings.length()).map { settings.getJSONObject(it) }
        .firstOrNull { it.optInt("plant_setting_type") == type }?.optString("settings")

    /** The PLANT_AT(1) setting, sent in milliseconds, as seconds. */
    private fun plantedAt(settings: JSONArray): Long? = setting(settings, 1)?.toLongOrNull()?.div(1000)

    private fun cmsName(host: String, uid: String): JSONObject {
        val entry = CATALOG.firstOrNull { it.uid == uid } ?: Entry(uid, uid.replace('_', ' ').replaceFirstChar { it.uppercase() }, uid)
        return JSONObject().put("uid", entry.uid)
            .put("name", JSONObject().put("preferred_name", entry.name).put("latin_name", entry.latin).put("common_names", JSONArray().put(entry.name)))
            .put("taxonomies", JSONArray()).put("matched_similar_images", JSONArray())
            .put("main_image", JSONObject().put("image_url", image(host, entry.uid))).put("cms_static_url", staticUrl(host, entry.uid))
            .put("tags", DISEASES.firstOrNull { it[0] == uid }?.let { d -> JSONArray(listOf("SymptomSummary" to d[2], "SymptomAnalysis" to d[2], "Solutions" to d[5]).map { (tag, text) -> textTag(tag, text) }) }
                // A plant's similar types: the other plants of its genus in the catalogue.
                ?: JSONArray().put(JSONObject().put("tag_name", "Plant:GroupPlants").put("type", 2).put("tag_values", JSONArray(CATALOG
                    .filter { it.uid != entry.uid && it.latin.substringBefore(' ') == entry.latin.substringBefore(' ') }.map { e -> JSONObject().put("uid", e.uid)
                        .put("name", JSONObject().put("preferred_name", e.name)).put("main_image", JSONObject().put("image_url", image(host, e.uid))) }))))
    }

    private fun textTag(name: String, value: String) = JSONObject().put("tag_name", name).put("type", 2)
        .put("tag_values", JSONArray().put(JSONObject().put("type", 0).put("value", value)))

    private fun simpleItem(host: String, e: Entry) = JSONObject().put("uid", e.uid).put("main_image_url", image(host, e.uid))
        .put("common_name", e.name).put("latin_name", e.latin)

    private fun staticUrl(host: String, uid: String) = JSONObject().put("light_url", host + "static/cms/$uid.html").put("dark_url", host + "static/cms/$uid.html?dark=1")

    private fun image(host: String, uid: String) = host + "static/img/$uid.png"

    /** Pages under static/: a small HTML page naming the item, or a 1x1 PNG for images. */
    private fun static(ex: HttpExchange, path: String) {
        uploads[path]?.let { bytes ->
            ex.sendResponseHeaders(200, bytes.size.toLong())
            return ex.responseBody.use { it.write(bytes) }
        }
        if (path.endsWith(".png")) {
            ex.responseHeaders.add("Content-Type", "image/png")
            ex.sendResponseHeaders(200, PNG.size.toLong())
            ex.responseBody.use { it.write(PNG) }
            return
        }
        val name = path.substringAfterLast('/').substringBefore('.')
        val title = CATALOG.firstOrNull { it.uid == name }?.name ?: name
        val body = "<html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1></body></html>".toByteArray()
        ex.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        ex.sendResponseHeaders(200, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    private fun send(ex: HttpExchange, status: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** The request's parameters (query, form or multipart) and uploaded files. */
    class Params(val values: Map<String, String>, val files: Map<String, ByteArray>) {
        fun str(k: String) = values[k]
        fun req(k: String) = values[k] ?: throw IllegalArgumentException("$k is missing")
        fun int(k: String) = values[k]?.toIntOrNull()
        fun long(k: String) = values[k]?.toLongOrNull()
        fun obj(k: String) = values[k]?.let { JSONObject(it) }
        fun arr(k: String) = values[k]?.let { JSONArray(it) }
    }

    private fun parseParams(ex: HttpExchange): Params {
        val values = HashMap<String, String>()
        val files = HashMap<String, ByteArray>()
        ex.requestURI.rawQuery?.let { values.putAll(parseForm(it)) }
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        if (type.startsWith("multipart/form-data")) {
            val boundary = ("--" + type.substringAfter("boundary=").trim()).toByteArray(Charsets.ISO_8859_1)
            val text = String(body, Charsets.ISO_8859_1)
            for (part in text.split(String(boundary, Charsets.ISO_8859_1))) {
                val head = part.substringBefore("\r\n\r\n", "")
                if (head.isEmpty()) continue
                val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
                val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                if (head.contains("filename=")) files[name] = content.toByteArray(Charsets.ISO_8859_1)
                else values[name] = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
            }
        } else if (body.isNotEmpty()) {
            values.putAll(parseForm(String(body, Charsets.UTF_8)))
        }
        return Params(values, files)
    }

    private fun parseForm(text: String): Map<String, String> = text.split("&").filter { it.contains("=") }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
    }

    class Entry(val uid: String, val name: String, val latin: String)

    companion object {
        const val WISHLIST = 1
        const val PLANTED = 2
        const val HARVESTED = 3
        const val PAGE_SIZE = 20
        private const val DAY = 24 * 60 * 60L

        /** Watering every 3 days, fertilizing every 14, when the app leaves the frequency open. */
        fun defaultFrequency(type: Int) = if (type == 2) 14 else 3

        val CATALOG = listOf(
            "tomato" to "Solanum lycopersicum", "basil" to "Ocimum basilicum", "lettuce" to "Lactuca sativa",
            "carrot" to "Daucus carota", "cucumber" to "Cucumis sativus", "strawberry" to "Fragaria ananassa",
            "pepper" to "Capsicum annuum", "zucchini" to "Cucurbita pepo", "spinach" to "Spinacia oleracea",
            "radish" to "Raphanus sativus", "pea" to "Pisum sativum", "bean" to "Phaseolus vulgaris",
            "onion" to "Allium cepa", "garlic" to "Allium sativum", "potato" to "Solanum tuberosum",
            "mint" to "Mentha spicata", "parsley" to "Petroselinum crispum", "rosemary" to "Salvia rosmarinus",
            "thyme" to "Thymus vulgaris", "kale" to "Brassica oleracea var. sabellica", "broccoli" to "Brassica oleracea var. italica",
            "cabbage" to "Brassica oleracea var. capitata", "pumpkin" to "Cucurbita maxima", "eggplant" to "Solanum melongena",
            "corn" to "Zea mays", "chive" to "Allium schoenoprasum", "beet" to "Beta vulgaris", "blueberry" to "Vaccinium corymbosum",
        ).map { (uid, latin) -> Entry(uid, uid.replaceFirstChar { it.uppercase() }, latin) }

        private val DISEASES = listOf(
            listOf("powdery_mildew", "Powdery mildew", "White powder on the leaves.", "fungal", "Fungal diseases",
                "Remove the white leaves and spray the plant with baking soda in water once a week."),
            listOf("leaf_spot", "Leaf spot", "Brown spots with yellow rims.", "fungal", "Fungal diseases",
                "Pick off the spotted leaves and water at the roots, keeping the leaves dry."),
            listOf("aphids", "Aphids", "Small insects under the leaves.", "pests", "Pests",
                "Wash the insects off with a strong jet of water, then spray insecticidal soap."),
            listOf("spider_mites", "Spider mites", "Fine webs and speckled leaves.", "pests", "Pests",
                "Mist the leaves daily and wipe them with soapy water."),
        )

        /** Every plant of the catalogue is ready 60 to 90 days after planting. */
        private val HARVEST_DAYS = JSONObject().put("tag_name", "EdiblePlantCare:HarvestDays").put("type", 2)
            .put("tag_values", JSONArray().put(JSONObject().put("type", 0).put("key", "days").put("value", "{\"min\":60,\"max\":90}")))

        /** GrowthStage names, SOWING(1) to HARVEST(6). */
        private val STAGES = listOf("SOWING", "SEEDLING", "VEGETATIVE", "FLOWERING", "FRUITING", "HARVEST")

        private val TIPS = listOf(
            listOf("Water deeply", "Water early in the morning, at the roots."),
            listOf("Feed the soil", "Add compost around growing plants."),
            listOf("Check for pests", "Look under the leaves once a week."),
        )

        private val PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")

        /** Starts a server on the port (0: a free one). */
        fun start(port: Int = 0): BackendServer {
            val http = HttpServer.create(InetSocketAddress("localhost", port), 0)
            val server = BackendServer(http)
            http.createContext("/") { server.handle(it) }
            http.executor = Executors.newCachedThreadPool()
            http.start()
            return server
        }

        private var shared: BackendServer? = null

        /**
         * The server the app of this test run talks to, started once: app.host and app.cms.search.host
         * are pointed at a free port, and the server listens on the port of the app's HOST setting
         * (BuildConfig.HOST), which is that port unless the app had read its setting before (then
         * the default 18080, or the port of a server started by an earlier Robolectric sandbox, which
         * keeps answering).
         */
        @Synchronized
        fun startForApp(): BackendServer = shared ?: run {
            val url = "http://localhost:${java.net.ServerSocket(0).use { it.localPort }}/"
            System.setProperty("app.host", url)
            System.setProperty("app.cms.search.host", url)
            val server = runCatching { start(java.net.URI(com.zaldanor.android.app.BuildConfig.HOST).port) }.getOrElse { start(0) }
            shared = server
            server
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 18080)
            println("Backend stand-in listening on ${server.url}")
        }
    }
}
