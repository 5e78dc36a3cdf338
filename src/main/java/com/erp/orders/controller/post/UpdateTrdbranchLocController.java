/*
 * Posts one branch location update through the same method set the findoc controllers use,
 * treating the trdbranch id as the single item. getData reports one position, and getJson produces
 * {"trdbranchLoc":{"trdbranch":...,"latitude":...,"longitude":...}}. The server response counts as
 * valid when it equals the id as text. The sent-tracking methods do nothing, so isFindocSended
 * always reports false.
 */
package com.erp.orders.controller.post;

import app.tasks.Helpers;

import okhttp3.MultipartBody;

import com.erp.orders.misc.HexEscapingWriter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.StringWriter;

public class UpdateTrdbranchLocController {

	/**
	 * These values are fixed by the constructor; every position argument is ignored.
	 */
	private int trdbranch;
	private double latitude;
	private double longitude;

	public UpdateTrdbranchLocController(int trdbranch, double latitude, double longitude){
		this.trdbranch = trdbranch;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * findocsIds is ignored, and there is always exactly one item to send.
	 */
	public int getData(String findocsIds) {

		return 1;

	}

	public MultipartBody.Part getExtraPostParams(int position) {
		return null;
	}

	public String getJson(int position) {

		JsonObject responseJson = new JsonObject();
		responseJson.addProperty("trdbranch", trdbranch);
		// Coordinates are sent as strings, so 37.5 becomes "37.5".
		responseJson.addProperty("latitude", String.valueOf(latitude));
		responseJson.addProperty("longitude", String.valueOf(longitude));

		String responseJsonString = "";

		// No @Expose filter is applied here, because a JsonObject carries its properties directly.
		Gson gson = new GsonBuilder().create();

		try {
			HexEscapingWriter responseJsonWriter = new HexEscapingWriter(new StringWriter());
			gson.toJson(responseJson, responseJsonWriter);
			responseJsonString += responseJsonWriter.out.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		responseJsonString = Helpers.concatThreeParts("{\"trdbranchLoc\":", responseJsonString, "}");

		return responseJsonString;
	}

	public String getCurrentCustomer(int position) {
		return "";
	}

	public String getCurrentFincode(int position) {

		return String.valueOf(trdbranch);

	}

	/**
	 * For example, trdbranch 15 matches only the response "15".
	 */
	public boolean checkServerResponse(int position, String response) {

		boolean isValid = true;

		if(!String.valueOf(trdbranch).equals(response)){
			isValid = false;
		}

		return isValid;

	}

	public String checkFindocStatusBeforeSend(int position) {
		return "";
	}

	public void setCurrentFindocSended(int position) {

	}

	public boolean isFindocSended(int position) {
		return false;
	}

	public void setCurrentFindocS1Id(int position, String s1Id){
	}

	public void updateSendedFindocsToDB(){

	}
}
