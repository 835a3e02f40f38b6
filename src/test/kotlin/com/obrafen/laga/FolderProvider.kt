/*
 * Serves files from a folder in the app's cache so that picking code can be tested against content
 * URIs. query builds one MatrixCursor row per file, holding only the requested columns; openFile
 * returns a read-only descriptor. The first path segment picks the kind of URI. For tree URIs the
 * document id sits at index 3 (tree, id, document, document id). Broken URIs fail both calls:
 * query throws SecurityException and openFile throws FileNotFoundException.
 */
package com.obrafen.laga

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

/**
 * Another app's files for the tests, under content://test.files: documents of a folder tree as a
 * documents provider gives them (tree/<id>/document/<path>[/children]), single files with a name
 * and no size (file/<name>), and files that can't be read (broken/<name>).
 */
class FolderProvider : ContentProvider() {
    /**
     * The folder is made on each read, so tests can write files into it before any query.
     */
    val root: File get() = File(context!!.cacheDir, "provided").apply { mkdirs() }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val path = uri.pathSegments
        // Thrown before any row is built, so the caller sees a refused query, not an empty one.
        if (path[0] == "broken") throw SecurityException("no access")
        val cursor = MatrixCursor(projection)
        // Values follow the projection's order, and unknown columns are null. The !! means a query
        // with no projection throws.
        fun row(file: File, id: String) = cursor.addRow(projection!!.map {
            when (it) {
                "document_id" -> id
                "_display_name" -> if (id == "root") "Trip" else file.name
                "mime_type" -> if (file.isDirectory) "vnd.android.document/directory" else "application/octet-stream"
                "_size" -> if (path[0] == "file") null else file.length()
                else -> null
            }
        })
        when {
            path[0] == "file" -> row(File(root, path[1]), path[1])
            // Children are sorted by name and get the parent id plus /name as their id, for
            // example root/Sub. A later query for that id resolves to File(root, "root/Sub").
            path.last() == "children" -> File(root, path[3]).listFiles()!!.sortedBy { it.name }.forEach { row(it, path[3] + "/" + it.name) }
            else -> row(File(root, path[3]), path[3])
        }
        return cursor
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        if (uri.pathSegments[0] == "broken") throw FileNotFoundException()
        return ParcelFileDescriptor.open(File(root, uri.pathSegments.last()), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
