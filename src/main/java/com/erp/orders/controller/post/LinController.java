/*
 * Loads type '4' findoc rows, joined to linSeries, from the local database into FindocLin records.
 * It serializes one record at a time to JSON for posting and writes back which records were sent.
 * getData must run first: it replaces the list that every position-based method indexes, and its
 * return value is the number of valid positions. Callers then mark records with
 * setCurrentFindocSended and setCurrentFindocS1Id, and updateSendedFindocsToDB persists those
 * marks in a single update statement.
 */
package com.erp.orders.controller.post;

import app.tasks.Helpers;

import okhttp3.MultipartBody;

import database.OrdersDatabase;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.erp.orders.misc.HexEscapingWriter;
import com.erp.orders.model.FindocLin;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class LinController {
	
	/**
	 * Holds the records from the last getData call; the position argument of every other method
	 * indexes this list.
	 */
	private List<FindocLin> linFindocs = new ArrayList<FindocLin>();
	
	/**
	 * The context is not used, and construction has no side effects.
	 */
	public LinController(Context context){
		
	}

	/**
	 * findocsIds is a comma-separated id list placed inside an IN clause; an empty string instead
	 * selects every type '4' row with sended = '0'. Returns the row count. Flags set on the
	 * previous list are discarded because the list is replaced.
	 */
	public int getData(String findocsIds){
		OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();

		ArrayList<FindocLin> currentArrayList = new ArrayList<FindocLin>();

		String query;
		if(!findocsIds.equals("")){
			// The date expression reorders the stored text as characters 4-5, then 1-2, then 7-10,
			// joined by slashes, so the first two two-character fields swap places.
			query = Helpers.concatThreeParts("select "
					+ "findoc, "
					+ "findocFld1 as afm, "
					+ "linSeries.series as series, "
					+ "comments2 as fincode, "
					+ "findoc.aa as aa, "
					+ "substr(findoc.date, 4, 2) || '/' || substr(findoc.date, 1, 2) || '/' || substr(findoc.date, 7, 4) as date, "
					+ "findocFld2 as netamnt, "
					+ "vatValue, "
					+ "comments, "
					+ "acnmsk, "
					+ "acnmsk1, "
					+ "linSeries.code, "
					+ "linSeries.name, "
					+ "findoc.sumamnt, "
					+ "findoc.payment as linCategory from findoc "
					+ "left join linSeries on findoc.series = linSeries.linSeries "
					+ "where findoc.type = '4' and findoc.findoc in (",findocsIds,")");
		}else{
			query = "select "
					+ "findoc, "
					+ "findocFld1 as afm, "
					+ "linSeries.series as series, "
					+ "comments2 as fincode, "
					+ "findoc.aa as aa, "
					+ "substr(findoc.date, 4, 2) || '/' || substr(findoc.date, 1, 2) || '/' || substr(findoc.date, 7, 4) as date, "
					+ "findocFld2 as netamnt, "
					+ "vatValue, "
					+ "comments, "
					+ "acnmsk, "
					+ "acnmsk1, "
					+ "linSeries.code, "
					+ "linSeries.name, "
					+ "findoc.sumamnt, "
					+ "findoc.payment as linCategory from findoc "
					+ "left join linSeries on findoc.series = linSeries.linSeries "
					+ "where findoc.type = '4' and sended = '0'";
		}

		Cursor cursor = db.db.rawQuery(query, null);

		if (cursor != null) {
			// On an empty result isAfterLast is already true, so the loop is skipped and the list
			// ends up empty.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				FindocLin findocLin = new FindocLin();

				findocLin.setFindoc(cursor.getInt(cursor.getColumnIndex("findoc")));
				findocLin.setAfm(cursor.getString(cursor.getColumnIndex("afm")));
				// series comes from linSeries through a left join; when no linSeries row matches,
				// the column is null and getInt yields 0.
				findocLin.setSeries(cursor.getInt(cursor.getColumnIndex("series")));
				findocLin.setCode(cursor.getString(cursor.getColumnIndex("code")));
				findocLin.setName(cursor.getString(cursor.getColumnIndex("name")));
				findocLin.setFincode(cursor.getString(cursor.getColumnIndex("fincode")));
				findocLin.setAa(cursor.getString(cursor.getColumnIndex("aa")));
				findocLin.setDate(cursor.getString(cursor.getColumnIndex("date")));
				findocLin.setSumamnt(cursor.getDouble(cursor.getColumnIndex("sumamnt")));
				findocLin.setVatval(cursor.getDouble(cursor.getColumnIndex("vatValue")));
				findocLin.setNetamnt(cursor.getDouble(cursor.getColumnIndex("netamnt")));
				findocLin.setComments(cursor.getString(cursor.getColumnIndex("comments")));
				findocLin.setAcnmsk(cursor.getInt(cursor.getColumnIndex("acnmsk")));
				findocLin.setAcnmsk1(cursor.getInt(cursor.getColumnIndex("acnmsk1")));
				findocLin.setCategory(cursor.getInt(cursor.getColumnIndex("linCategory")));

				currentArrayList.add(findocLin);
				cursor.moveToNext();
			}
			cursor.close();
		}

		// The list is swapped in only after the whole cursor has been read, and the database is
		// closed once the query is done.
		linFindocs = currentArrayList;
		OrdersDatabase.getInstance().close();

		return linFindocs.size();
	}
	
	public String getJson(int position){
		
		String cost = "";

		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		
		try {
			HexEscapingWriter costsJsonWriter = new HexEscapingWriter(new StringWriter());
			gson.toJson(linFindocs.get(position), costsJsonWriter);
			cost += costsJsonWriter.out.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		cost = Helpers.concatThreeParts("{\"cost\":", cost, "}");

		return cost;
	}
	
	public String getCurrentCustomer(int position){
		return "";
	}
	
	/**
	 * aa is also the value checkServerResponse expects the server to echo back.
	 */
	public String getCurrentFincode(int position){
		return linFindocs.get(position).getAa();
	}
	
	/**
	 * The response counts as valid only when its text equals the record's aa exactly.
	 */
	public boolean checkServerResponse(int position, String response){
		
		boolean isValid = true;
		
		if(!linFindocs.get(position).getAa().equals(response)){
			isValid = false;
		}
		
		return isValid;
	}
	
	public String checkFindocStatusBeforeSend(int position){
		return "";
	}
	
	public void setCurrentFindocSended(int position){
		linFindocs.get(position).setSended(true);
	}
	
	public boolean isFindocSended(int position){
		return linFindocs.get(position).isSended();
	}
	
	public void setCurrentFindocS1Id(int position, String s1Id){
		linFindocs.get(position).setS1Id(s1Id);
	}

	public MultipartBody.Part getExtraPostParams(int position) {
		return null;
	}

	/**
	 * Builds one update that covers every record marked as sended. For example, record 7 with s1Id
	 * "A" and record 9 with a null s1Id give s1Findoc = (case when findoc = 7 then 'A' when findoc
	 * = 9 then null else 0 end) and findoc in (7,9). sqlEscapeString wraps the s1Id in single
	 * quotes and doubles any quotes inside it.
	 */
	public void updateSendedFindocsToDB(){
		StringBuilder sendedFindocs = new StringBuilder();
		StringBuilder s1FindocCase = new StringBuilder("(case");

		for (int i = 0; i < linFindocs.size(); i++) {
			if (linFindocs.get(i).isSended()) {
				sendedFindocs.append(linFindocs.get(i).getFindoc());
				sendedFindocs.append(",");

				s1FindocCase.append(" when findoc = ");
				s1FindocCase.append(linFindocs.get(i).getFindoc());
				s1FindocCase.append(" then ");
				String s1Id = linFindocs.get(i).getS1Id();
				s1FindocCase.append(s1Id == null ? "null" : DatabaseUtils.sqlEscapeString(s1Id));
			}
		}

		s1FindocCase.append(" else 0 end)");

		// Each marked record adds at least one digit and a comma, so an empty builder means
		// nothing was marked and no statement runs. Otherwise the trailing comma is cut off first.
		if(sendedFindocs.length() > 1){
			sendedFindocs = new StringBuilder(sendedFindocs.substring(0, sendedFindocs.length()-1));

			String query = "update findoc set sended = '1', s1Findoc = " + s1FindocCase.toString() + " where type = '4' and findoc in (" + sendedFindocs.toString() + ")";
			OrdersDatabase.getInstance().awaitInstance().executeRawQuery(query);
			OrdersDatabase.getInstance().close();
		}
	}
}
