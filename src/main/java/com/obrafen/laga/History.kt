package com.obrafen.laga

import android.content.Context
import android.content.SharedPreferences

import org.json.JSONArray
import org.json.JSONObject

class History(
    val prefs: SharedPreferences,
) {
    constructor(ctx: Context) : this(ctx.getSharedPreferences("history", Context.MODE_PRIVATE))

    /**
     * Any malformed stored JSON makes the whole history read as empty rather than throwing.
     */
    fun all(): List<Record> = runCatching {
        val arr = JSONArray(prefs.getString("list", "[]"))
        List(arr.length()) { arr.getJSONObject(it).run {
            // A blank "u" maps back to null, matching how add() writes a missing uri as "".
            Record(getString("n"), getLong("s"), getLong("t"), getBoolean("d"), optString("p"), optString("u").ifBlank { null })
        }}
    }.getOrDefault(emptyList())

    /**
     * Each add rewrites the whole list, so cost grows with the stored count, capped at 300. Adds
     * take turns on the shared prefs, so one made at the same time on another thread is not lost.
     */
    fun add(r: Record) = synchronized(prefs) {
        // Newest first, keeping at most 300 entries
        val next = (listOf(r) + all()).take(300)
        val arr = JSONArray()
        next.forEach {
            arr.put(JSONObject().put("n", it.name).put("s", it.size).put("t", it.time)
                .put("d", it.sent).put("p", it.peer).put("u", it.uri ?: ""))
        }
        // apply() writes asynchronously, so a read right after sees the new list only through the
        // in-memory prefs.
        prefs.edit().putString("list", arr.toString()).apply()
    }
}
