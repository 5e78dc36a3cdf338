/*
 * Keeps a local "images" table in step with a JSON list of item images from the server, and, when
 * images are kept on the device, keeps the picture files in shared Pictures storage too.
 * customDownload walks the list. Active entries are replaced with a fresh row. In device mode the
 * bitmap is found or downloaded first, through getImage, isImageExistsToSD,
 * downloadImageFileFromServer and writeImageFileToSD. Inactive entries have their row and stored
 * file removed. On API 29 and above files go through MediaStore; below that they go to a plain
 * folder. getExtraPostParams supplies the newest stored lastUpdate for the next request. Each
 * public method takes the shared database instance and closes it before returning.
 */
package com.erp.orders.model.mapper

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.erp.orders.controller.SettingsManager
import com.erp.orders.misc.ApiConfig
import com.erp.orders.misc.DialogUtils
import database.OrdersDatabase
import org.json.JSONArray
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URL

class ImagesResponse(private val context: Context) {
    private var imagesRootFolderFile: File? = null
    /**
     * True when the download setting is 2; rows then store the server path itself and no picture
     * is written to the device.
     */
    private val isOnline: Boolean =
        SettingsManager().getDownloadImages() == 2

    init {
        // The plain folder is only needed below API 29 in device mode, because newer versions
        // write through MediaStore relative paths instead.
        if (!isOnline && Build.VERSION.SDK_INT < 29) {
            this.imagesRootFolderFile =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + ApiConfig.itemImagesPath)
        }
    }

    /**
     * Returns 0 on every path.
     */
    fun customDownload(jSONArray: JSONArray?, list: List<String>, i: Int): Int {
        if (jSONArray == null) {
            return 0
        }
        if (!this.isOnline) {
            // "mounted" is the value of Environment.MEDIA_MOUNTED.
            if (Environment.getExternalStorageState() != "mounted") {
                DialogUtils.showToast(0, this.context, "SD not connected!")
                return 0
            } else if (Build.VERSION.SDK_INT < 29 && !this.imagesRootFolderFile!!.exists()) {
                this.imagesRootFolderFile!!.mkdirs()
            }
        }
        // One instance serves the whole loop and is closed after it; an exception inside the loop
        // leaves it open.
        val databaseInstance = OrdersDatabase.getInstance().awaitInstance()
        var i2 = 0
        while (i2 < jSONArray.length()) {
            val jSONObject = jSONArray.optJSONObject(i2)
            // Missing keys default to "0", so such entries are still stored under mtrl or path
            // "0".
            val optString = jSONObject.optString("mtrl", "0")
            val optString2 = jSONObject.optString("path", "0")
            val optString3 = jSONObject.optString("lastUpdate", "0")
            // A missing isActivated counts as active.
            val str = if (jSONObject.optBoolean("isActivated", true)) "1" else "0"
            if (str == "1") {
                val downloadImageFromServer = if (isOnline) null else getImage(optString2)
                // In device mode a failed find-or-download leaves the existing row untouched.
                if (downloadImageFromServer != null || this.isOnline) {
                    // The old row is removed first, so the replace below only ever sees one row
                    // per mtrl and path.
                    databaseInstance.deleteImage(optString, optString2)
                    val contentValues = ContentValues()
                    contentValues.put("mtrl", optString)
                    contentValues.put("path", optString2)
                    contentValues.put("lastUpdate", optString3)
                    contentValues.put(
                        "uriLocation", (if (this.isOnline) optString2 else downloadImageFromServer.toString()).toString()
                    )
                    databaseInstance.db.insertWithOnConflict(
                        "images",
                        null as String?,
                        contentValues,
                        SQLiteDatabase.CONFLICT_REPLACE
                    )
                    contentValues.clear()
                }
            } else if (this.isOnline) {
                databaseInstance.deleteImage(optString, optString2)
            } else {
                // Device mode, inactive entry: the stored URI is looked up so its picture can be
                // removed before the row.
                val rawQuery: Cursor? = databaseInstance.db.rawQuery(
                    "select uriLocation from images where mtrl = ? and path = ?", arrayOf<String>(
                        optString, optString2
                    )
                )
                var uri: Uri? = null
                if (rawQuery != null) {
                    rawQuery.moveToFirst()
                    // A null or empty uriLocation leaves uri null; deleteImageFile then returns
                    // false and the row is kept.
                    if (rawQuery.count > 0 && rawQuery.getString(0) != null && rawQuery.getString(0) != "") {
                        uri = Uri.parse(rawQuery.getString(0))
                    }
                    rawQuery.close()
                }
                if (deleteImageFile(uri)) {
                    databaseInstance.deleteImage(optString, optString2)
                }
            }
            i2++
        }
        OrdersDatabase.getInstance().close()
        return 0
    }

    /**
     * Builds ["lastUpdate", value] from the largest stored lastUpdate, with spaces turned into
     * underscores ("a b" becomes "a_b"). The list is empty when the table has no rows, since
     * ifnull yields "0". A null cursor gives "" and still adds the pair with an empty value.
     */
    fun getExtraPostParams(): List<String?> {
        var str: String?
        val rawQuery = OrdersDatabase.getInstance().awaitInstance().db.rawQuery("select ifnull(max(lastUpdate), 0) from images", null)
        if (rawQuery != null) {
            rawQuery.moveToFirst()
            str = rawQuery.getString(0)
            rawQuery.close()
        } else {
            str = ""
        }
        OrdersDatabase.getInstance().close()
        val arrayList: MutableList<String?> = ArrayList()
        if (str != "0") {
            arrayList.add("lastUpdate")
            arrayList.add(str!!.replace(" ", "_"))
        }
        return arrayList
    }

    /**
     * Resolves a stored picture by file name when no URI is given. It then confirms the URI by
     * opening it for reading. It returns null when nothing matches or the content can't be opened.
     */
    private fun isImageExistsToSD(uri: Uri?, str: String): Uri? {
        var uri: Uri? = uri
        if (uri == null) {
            if (Build.VERSION.SDK_INT >= 29) {
                val contentUri = MediaStore.Images.Media.getContentUri("external_primary")
                val strArr = arrayOf("_id")
                // The slash after the folder matches the form of relative_path values stored by
                // MediaStore.
                val strArr2 = arrayOf<String>(str, Environment.DIRECTORY_PICTURES + ApiConfig.itemImagesPath + "/")
                try {
                    val query =
                        this.context.contentResolver.query(contentUri, strArr, "_display_name = ? and relative_path = ?", strArr2, null)
                    val columnIndexOrThrow = query!!.getColumnIndexOrThrow("_id")
                    // With several matching rows, the last one's id wins.
                    while (query.moveToNext()) {
                        uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.getContentUri("external_primary"),
                            query.getLong(columnIndexOrThrow)
                        )
                    }
                    query.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                uri = try {
                    Uri.fromFile(File(this.imagesRootFolderFile, str))
                } catch (e: Exception) {
                    null
                }
            }
        }
        return try {
            // Opening and closing a stream is the existence test; a null uri throws here and
            // yields null.
            this.context.contentResolver.openInputStream(uri!!)!!.close()
            uri
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The file name is the last non-empty path segment of the full URL; for a path "x/y.png" it is
     * "y.png". Trace: pass one finds nothing and downloads. Pass two checks the written URI. If
     * that URI can't be read, a second download runs and its URI is returned without another
     * check.
     */
    private fun getImage(str: String?): Uri? {
        val replace = (ApiConfig.mtrlImagesUrl + str)
        val split = replace.split(Regex("/")).dropLastWhile { it.isEmpty() }
        val str2 = split[split.size - 1]
        var i = 0
        var isImageExistsToSD : Uri? = null
        // Uses the stored copy if there is one, otherwise downloads and stores it (at most two attempts)
        while (i < 2) {
            isImageExistsToSD = this.isImageExistsToSD(isImageExistsToSD, str2)
            if (isImageExistsToSD != null) {
                break
            } else {
                i++
                isImageExistsToSD = writeImageFileToSD(str2, this.downloadImageFileFromServer(replace), 85)
            }
        }
        return isImageExistsToSD
    }

    private fun downloadImageFileFromServer(imageUrl: String?): Bitmap? {
        return try {
            // Any network or stream error gives null, and decodeStream itself gives null for data
            // it can't decode.
            URL(imageUrl).openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns null for a null bitmap. The bitmap is recycled on every other path, so callers must
     * not reuse it.
     */
    fun writeImageFileToSD(fileName: String, myBitmap: Bitmap?, quality: Int): Uri? {
        if (myBitmap == null) {
            return null
        }
        val split = fileName.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
        var str2 = "jpg"
        // Only a name with exactly one dot supplies the extension: "a.png" becomes PNG, while
        // "a.b.png" and "a" fall back to jpg and JPEG.
        if (split.size == 2) {
            str2 = split[1]
        }
        var outputStream : OutputStream? = null
        var uri : Uri? = null
        var decodeFile: File? = null
        try {
            // On API 29 and above the URI is kept from the insert, so it is returned even if
            // compressing afterwards fails.
            if (Build.VERSION.SDK_INT >= 29) {
                val contentValues = ContentValues()
                contentValues.put("_display_name", fileName)
                contentValues.put("mime_type", "image/$str2")
                contentValues.put("relative_path", (Environment.DIRECTORY_PICTURES + ApiConfig.itemImagesPath))
                uri = this.context.contentResolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), contentValues)
                outputStream = this.context.contentResolver.openOutputStream(uri!!)
            } else {
                decodeFile = File(this.imagesRootFolderFile, fileName)
                outputStream = SentryFileOutputStream.Factory.create(FileOutputStream(decodeFile), decodeFile)
            }
            // PNG is lossless and ignores quality; every other extension is written as JPEG.
            myBitmap.compress(
                if (str2.equals(
                        "png",
                        ignoreCase = true
                    )
                ) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, quality,
                outputStream!!
            )
            outputStream.flush()
            // Below API 29 the URI is set only after compress and flush succeed.
            if (Build.VERSION.SDK_INT < 29) {
                uri = Uri.fromFile(decodeFile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.flush()
                    outputStream.close()
                }
                myBitmap.recycle()
            } catch (e2: Exception) {
            }
        }
        return uri
    }

    /**
     * True only when MediaStore removed at least one row or the file was deleted. A null uri
     * throws, which is caught and gives false.
     */
    private fun deleteImageFile(uri: Uri?): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= 29) {
                this.context.contentResolver.delete(uri!!, null as String?, null) > 0
            } else {
                File(uri!!.path).delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
