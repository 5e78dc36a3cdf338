package com.erp.orders.network

import com.erp.orders.model.PostResponse
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Η αποστολή ενός ερωτήματος του [SyncTask]: καλεί με reflection τις μεθόδους της κλάσης mapper
 * του ερωτήματος (getJson, getCurrentFincode, getExtraPostParams, checkFindocStatusBeforeSend,
 * getCurrentCustomer) και διαβάζει την απάντηση του server σε [PostResponse].
 */
class SyncPost {
    @JvmField var mapper: Any? = null
    @JvmField var mapperClass: Class<*>? = null
    @JvmField var question: String = ""
    @JvmField var license: String = ""
    @JvmField var httpClient: OkHttpClient? = null
    @JvmField var currentCode: String = ""

    private fun call(name: String, position: Int): Any? = try {
        mapperClass!!.getDeclaredMethod(name, Int::class.javaPrimitiveType).invoke(mapper, position)
    } catch (e: Exception) {
        null
    }

    /** Το JSON του εγγράφου, ή null όταν δεν μπορεί να φτιαχτεί. */
    fun getPayload(position: Int): String? = call("getJson", position) as String?

    fun getFindocCode(position: Int): String = call("getCurrentFincode", position) as String? ?: ""

    /** Το επιπλέον multipart μέρος (π.χ. εικόνα) του εγγράφου, ή null. */
    fun getExtraPart(position: Int): MultipartBody.Part? = call("getExtraPostParams", position) as MultipartBody.Part?

    /** Κείμενο λάθους των ελέγχων πριν την αποστολή· κενό όταν το έγγραφο μπορεί να σταλεί. */
    fun getPreCheckError(position: Int): String = call("checkFindocStatusBeforeSend", position) as String? ?: ""

    fun buildPreCheckResponse(position: Int, message: String?): PostResponse {
        val response = PostResponse(currentCode, message, false, "0", "", "", "")
        response.trdrName = call("getCurrentCustomer", position) as String? ?: ""
        return response
    }

    fun parseResponse(json: JSONObject, position: Int, success: Boolean): PostResponse {
        val response = PostResponse()
        response.isSuccess = success && json.optBoolean("success", false)
        if (response.isSuccess) {
            val data = json.optJSONArray("data")?.optJSONObject(0)
            if (data == null) {
                response.isSuccess = false
                response.message = "Response data was not array or empty"
                return response
            }
            response.fincode = data.optString("fincode", "").replace("\n", "").replace("\r", "")
            response.s1Findoc = data.optString("findoc", "")
            response.sosignqr = data.optString("sosignqr", "")
            response.sosignb = data.optString("sosignb", "")
        } else {
            response.message = json.optString("error", "")
        }
        response.trdrName = call("getCurrentCustomer", position) as String? ?: ""
        return response
    }

    companion object {
        /** Το σώμα της απάντησης ως JSON· όταν λείπει, το σώμα λάθους. null αν κανένα δεν είναι JSON. */
        @JvmStatic
        fun readResponseJson(body: ResponseBody?, errorBody: ResponseBody?): JSONObject? = try {
            JSONObject((body ?: errorBody)!!.string())
        } catch (e: Exception) {
            null
        }
    }
}
