package com.erp.orders.controller.post

import database.OrdersDatabase
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import com.erp.orders.controller.SettingsManager
import com.erp.orders.misc.ApiConfig
import com.erp.orders.misc.HexEscapingWriter
import com.erp.orders.model.Answer
import com.erp.orders.model.Qstnnaire
import com.google.gson.GsonBuilder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.StringWriter

class AnswerController (private val context: Context){

    private var qstnnaires = mutableListOf<Qstnnaire>()
    private var imageNameForPost: String = ""

    /**
     * Recorre el listado de cabeceras de las encuestas, cada una comparte el sendId y se puede identificar por este
     * @param paramUrl Lista de sendId para limitar la consulta; vacia para traer solo las encuestas no enviadas
     * @return Cantidad de elementos del array qstnnaires parsed
     */
    fun getData(paramUrl: String): Int {

        val ordersDb = OrdersDatabase.getInstance().awaitInstance()
        val custAnswersList = mutableListOf<Qstnnaire>()

        //Si esta limitado el array de answers por el servidor se incluye el whereIn, si no, solo se trae lo que no se ha enviado
        val sendIds = if (paramUrl != "") paramUrl.split(",").toTypedArray() else null
        val strSql = "select sendId, trdr, trdbranch, prjc, crmqstnnaire, date, time from answers "+
            (if (sendIds != null) {
                " where sendId in ("+sendIds.joinToString(",") { "?" }+")"
            } else{
                " where sended = '0' "
            }) + " group by sendId"

        val cursor: Cursor? = ordersDb.db.rawQuery(strSql, sendIds)

        //Agrupando por sendId recorre las respuestas
        if (cursor != null){
            cursor.moveToFirst()
            while (!cursor.isAfterLast){
                var custAnswer = Qstnnaire()
                custAnswer.sendId = cursor.getString(cursor.getColumnIndex("sendId"))
                custAnswer.trdr = cursor.getInt(cursor.getColumnIndex("trdr"))
                custAnswer.trdbranch = cursor.getInt(cursor.getColumnIndex("trdbranch"))
                custAnswer.prjc = cursor.getInt(cursor.getColumnIndex("prjc"))
                custAnswer.crmqstnnaire = cursor.getInt(cursor.getColumnIndex("crmqstnnaire"))
                custAnswer.date = cursor.getString(cursor.getColumnIndex("date"))
                custAnswer.time = cursor.getString(cursor.getColumnIndex("time"))
                custAnswer.isSended = false
                custAnswersList.add(custAnswer)

                cursor.moveToNext()
            }
            cursor.close()
        }
        qstnnaires = custAnswersList
        OrdersDatabase.getInstance().close()
        return qstnnaires.size
    }

    /**
     * Salida para el Findoc correspondiente a este data
     * @param currData Indice correspondiente del elemento del data que se imprime
     * @return String json para incluir en el body del post
     */
    fun getJson(currData: Int): String {
        val ordersDb = OrdersDatabase.getInstance().awaitInstance()
        val selectionArguments = arrayOf(qstnnaires[currData].sendId)
        val respuestasList: MutableList<Answer> = mutableListOf()

        //Buscando las respuestas relacionadas al header de la encuesta
        var cursor: Cursor? = ordersDb.db.rawQuery("select crmqstn, crmanswer, answer, qtype from answers where sendId = ?", selectionArguments)

        if (cursor != null) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                respuestasList.add(
                    Answer(
                        cursor.getInt(cursor.getColumnIndex("crmqstn")),
                        cursor.getInt(cursor.getColumnIndex("crmanswer")),
                        cursor.getString(cursor.getColumnIndex("answer")),
                        cursor.getInt(cursor.getColumnIndex("qtype"))
                    )
                )
                cursor.moveToNext()
            }
            cursor.close()
        }
        OrdersDatabase.getInstance().close()
        qstnnaires[currData].custAnswers = respuestasList
        var jsonString = ""

        imageNameForPost = ""
        for (i in 0 until respuestasList.size) {
            if (respuestasList[i].type == 9999){ //Guardando el nombre de la imagen para enviarla en el post
                imageNameForPost = respuestasList[i].answer
            }
        }

        //Usando gson para crear el stringJson a partir de la encuesta
        val gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
        try {
            val sw = StringWriter()
            val writer = HexEscapingWriter(sw)
            gson.toJson(qstnnaires[currData], writer)
            jsonString = writer.out.toString()
        }catch (excep: Exception){
            excep.printStackTrace()
        }
        return "{\"qstnnaire\":$jsonString}"
    }

    fun getExtraPostParams(currData: Int): MultipartBody.Part? {
        try {
            val imgPostPart: MultipartBody.Part?
            if (imageNameForPost != "") {
                val imgFile2 = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + ApiConfig.crmImagesPath, "/" + imageNameForPost)
                val myBitmap2 = BitmapFactory.decodeFile(imgFile2.absolutePath)
                val stream = ByteArrayOutputStream()
                val ratio: Double = myBitmap2.width.toDouble() / myBitmap2.height.toDouble()
                val sizeImg = SettingsManager().crmImageHeight
                //Se reescala al alto configurado manteniendo el ratio
                val scaledBitmap2 = Bitmap.createScaledBitmap(myBitmap2, (ratio * sizeImg).toInt(), sizeImg, true)
                scaledBitmap2.compress(Bitmap.CompressFormat.JPEG, 95, stream)

                val imageNameForPostTmpCopy = imageNameForPost

                val mediaType = "image/*".toMediaTypeOrNull()
                val bt = stream.toByteArray().toRequestBody(mediaType)

                imgPostPart = MultipartBody.Part.createFormData("crmimage",
                    imageNameForPostTmpCopy, bt)
                } else imgPostPart = null
                return imgPostPart
            } catch (excep: Exception) {
                return null
            }
    }

    fun checkServerResponse(curreData: Int, serverResponse: String): Boolean {
        try {
            return qstnnaires[curreData].trdr == serverResponse.trim().toInt()
        }catch (ex:Exception){
            return false
        }
    }

    fun checkFindocStatusBeforeSend(currData: Int): String {
        return ""
    }

    fun getCurrentCustomer(currData: Int): String {
        //No hay CurrentClient nunca
        return ""
    }

    fun getCurrentFincode(currData: Int): String {
        return qstnnaires[currData].trdr.toString()+" - "+ qstnnaires[currData].trdbranch.toString()
    }

    //No se necesita establecer el s1id
    fun setCurrentFindocS1Id(currData: Int, s1id: String) {
    }

    fun isFindocSended(currData: Int): Boolean {
        return qstnnaires[currData].isSended
    }

    fun setCurrentFindocSended(currData: Int) {
        qstnnaires[currData].isSended = true
    }

    /**
     * Al terminar de enviar, las encuestas cargadas que se enviaron se marcan con sended='1' en la tabla answers
     */
    fun updateSendedFindocsToDB() {
        var whereNotSended = StringBuilder()

        for (i in 0 until qstnnaires.size) {
            if (qstnnaires[i].isSended) whereNotSended.append("sendId = '"+qstnnaires[i].sendId+"' or ")
        }

        if(whereNotSended.length > 4) {
            whereNotSended = StringBuilder("update answers set sended = '1' where " + whereNotSended.substring(0, whereNotSended.length - 4))
            val instance = OrdersDatabase.getInstance()
            instance.awaitInstance().executeRawQuery(whereNotSended.toString())
            instance.close()
        }
    }

}
