/*
 * Loads receipt findocs (type '3') from the local database into FindocReceipts records. Lookup
 * subqueries add customer and branch codes, a combined name and an soaction code. Each record is
 * then serialized with its lines for posting, and the records that were sent are written back.
 * getData must run first: it replaces the list that every position-based method indexes and
 * returns how many positions are valid. series and socash come from SettingsManager rather than
 * from the query, so every record in one load shares them. Marks set through
 * setCurrentFindocSended and setCurrentFindocS1Id are persisted by updateSendedFindocsToDB.
 */
package com.erp.orders.controller.post;

import app.tasks.Helpers;

import okhttp3.MultipartBody;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.HexEscapingWriter;
import com.erp.orders.model.FindocReceipts;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import database.OrdersDatabase;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import com.erp.orders.dao.DaoReceipt;

public class ReceiptsController {
	
	private List<FindocReceipts> findocReceipts = new ArrayList<FindocReceipts>();
	
	public ReceiptsController(Context context) {
		
	}

	/**
	 * A non-empty comma-separated id list restricts the load to those findocs; an empty string
	 * picks every type '3' row with sended = '0'. Returns the row count and drops any flags on the
	 * previous list.
	 */
	public int getData(String findocsIds) {

		ArrayList<FindocReceipts> currentArrayList = new ArrayList<FindocReceipts>();

		String query;
		if(!findocsIds.equals("")){
			// The ifnull wrappers turn missing trdr, trdbranch or soaction rows into empty
			// strings, so the codes and trdrName are never null. With only the customer found, the
			// name reads "X - " (X being the customer name); with neither found, it is " - ".
			query = Helpers.concatThreeParts("select "
					+ "findoc, "
					+ "trdr, "
					+ "trdbranch, "
					+ "substr(findoc.date, 4, 2) || '/' || substr(findoc.date, 1, 2) || '/' || substr(findoc.date, 7, 4) as date, "
					+ "time, "
					+ "aa, "
					+ "seriesNum, "
					+ "busunits, "
					+ "ifnull((select code from trdr where trdr.trdr = findoc.trdr), '') as trdrCode, "
					+ "ifnull((select code from trdbranch where trdbranch.trdr = findoc.trdr and trdbranch.trdbranch = findoc.trdbranch), '') as trdbranchCode ,"
					+ "ifnull((select name from trdr where trdr.trdr = findoc.trdr), '') || ' - ' || ifnull((select name from trdbranch where trdbranch.trdr = findoc.trdr and trdbranch.trdbranch = findoc.trdbranch), '') as trdrName, "
					+ "findoc.comments as comments, "
					+ "ifnull((select soactionCode from soaction where soaction.soaction = findoc.soaction), '') as soactionCode from findoc "
					+ "where findoc.type = '3' and findoc.findoc in (",findocsIds,")");
		}else{
			query = "select "
					+ "findoc, "
					+ "trdr, "
					+ "trdbranch, "
					+ "substr(findoc.date, 4, 2) || '/' || substr(findoc.date, 1, 2) || '/' || substr(findoc.date, 7, 4) as date, "
					+ "time, "
					+ "aa, "
					+ "seriesNum, "
					+ "busunits, "
					+ "ifnull((select code from trdr where trdr.trdr = findoc.trdr), '') as trdrCode, "
					+ "ifnull((select code from trdbranch where trdbranch.trdr = findoc.trdr and trdbranch.trdbranch = findoc.trdbranch), '') as trdbranchCode ,"
					+ "ifnull((select name from trdr where trdr.trdr = findoc.trdr), '') || ' - ' || ifnull((select name from trdbranch where trdbranch.trdr = findoc.trdr and trdbranch.trdbranch = findoc.trdbranch), '') as trdrName, "
					+ "findoc.comments as comments, "
					+ "ifnull((select soactionCode from soaction where soaction.soaction = findoc.soaction), '') as soactionCode from findoc "
					+ "where findoc.type = '3' and sended = '0'";
		}

		SettingsManager settingsManager = new SettingsManager();
		
		// These settings are read once per load, so a settings change takes effect only on the
		// next getData call.
		int series = settingsManager.getSeriesRec();
		int socash = settingsManager.getSocash();
		
		Cursor cursor = OrdersDatabase.getInstance().awaitInstance().rawQuery(query);

		// An empty result makes isAfterLast true at once, so no records are added.
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				FindocReceipts findocReceipt = new FindocReceipts();
				
				findocReceipt.setFindoc(cursor.getInt(cursor.getColumnIndex("findoc")));
				findocReceipt.setTrdr(cursor.getInt(cursor.getColumnIndex("trdr")));
				findocReceipt.setTrdbranch(cursor.getInt(cursor.getColumnIndex("trdbranch")));
				findocReceipt.setDate(cursor.getString(cursor.getColumnIndex("date")));
				findocReceipt.setTime(cursor.getString(cursor.getColumnIndex("time")));
				findocReceipt.setAa(cursor.getString(cursor.getColumnIndex("aa")));
				findocReceipt.setSeries(series);
				findocReceipt.setSeriesNum(cursor.getInt(cursor.getColumnIndex("seriesNum")));
				findocReceipt.setBusunits(cursor.getInt(cursor.getColumnIndex("busunits")));
				findocReceipt.setTrdrCode(cursor.getString(cursor.getColumnIndex("trdrCode")));
				findocReceipt.setTrdbranchCode(cursor.getString(cursor.getColumnIndex("trdbranchCode")));
				findocReceipt.setTrdrName(cursor.getString(cursor.getColumnIndex("trdrName")));
				findocReceipt.setComments(cursor.getString(cursor.getColumnIndex("comments")));
				findocReceipt.setSoactionCode(cursor.getString(cursor.getColumnIndex("soactionCode")));
				findocReceipt.setSocash(socash);
				
				currentArrayList.add(findocReceipt);
				
				cursor.moveToNext();
			}
			cursor.close();
		}
		// The database is closed after reading, whether or not a cursor came back.
		OrdersDatabase.getInstance().close();

		// The list is replaced only after the whole cursor has been read.
		findocReceipts = currentArrayList;

		return findocReceipts.size();
		
	}

	public MultipartBody.Part getExtraPostParams(int position) {
		return null;
	}

	public String getJson(int position) {

		String findoc = "";
		
		List trdflines = DaoReceipt.getTrdflines(findocReceipts.get(position).getFindoc(), true);
		
		findocReceipts.get(position).setTrdflines(trdflines);
		
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		try {
			HexEscapingWriter receiptJsonWriter = new HexEscapingWriter(new StringWriter());
			gson.toJson(findocReceipts.get(position), receiptJsonWriter);
			findoc += receiptJsonWriter.out.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		findoc = Helpers.concatThreeParts("{\"findoc\":", findoc, "}");

		return findoc;
	}

	/**
	 * Returns the combined "customer - branch" name built by the query.
	 */
	public String getCurrentCustomer(int position) {
		return findocReceipts.get(position).getTrdrName();
	}

	public String getCurrentFincode(int position) {
		return findocReceipts.get(position).getAa();
	}

	/**
	 * Valid only when the server's response text equals the record's aa.
	 */
	public boolean checkServerResponse(int position, String response) {
		boolean isValid = true;
		
		if(!findocReceipts.get(position).getAa().equals(response)){
			isValid = false;
		}
		
		return isValid;
	}

	public String checkFindocStatusBeforeSend(int position) {
		return "";
	}

	public void setCurrentFindocSended(int position) {
		findocReceipts.get(position).setSended(true);
	}
	
	public boolean isFindocSended(int position) {
		return findocReceipts.get(position).isSended();
	}
	
	public void setCurrentFindocS1Id(int position, String s1Id){
		findocReceipts.get(position).setS1Id(s1Id);
	}

	/**
	 * Builds one update for all marked receipts. A case expression maps each findoc to its quoted
	 * s1Id, or to null when none was set. The type '3' filter keeps the statement off other
	 * document types that share the findoc table.
	 */
	public void updateSendedFindocsToDB() {

		StringBuilder sendedFindocs = new StringBuilder();
		StringBuilder s1FindocCase = new StringBuilder("(case");

		for (int i = 0; i < findocReceipts.size(); i++) {
			if (findocReceipts.get(i).isSended()) {
				sendedFindocs.append(findocReceipts.get(i).getFindoc());
				sendedFindocs.append(",");

				s1FindocCase.append(" when findoc = ");
				s1FindocCase.append(findocReceipts.get(i).getFindoc());
				s1FindocCase.append(" then ");
				String s1Id = findocReceipts.get(i).getS1Id();
				s1FindocCase.append(s1Id == null ? "null" : DatabaseUtils.sqlEscapeString(s1Id));
			}
		}

		s1FindocCase.append(" else 0 end)");

		// An empty builder means no receipt was marked, so nothing runs; otherwise the final comma
		// is stripped before the id list is used.
		if(sendedFindocs.length() > 1){
			sendedFindocs = new StringBuilder(sendedFindocs.substring(0, sendedFindocs.length()-1));

			String query = "update findoc set sended = '1', s1Findoc = " + s1FindocCase.toString() + " where type = '3' and findoc in (" + sendedFindocs.toString() + ")";
			OrdersDatabase.getInstance().awaitInstance().executeRawQuery(query);
			OrdersDatabase.getInstance().close();
		}

	}
}
