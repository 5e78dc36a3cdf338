/*
 * Runs one server sync as an AsyncTask: the constructor prepares a UID, a shared OkHttp client and
 * a default callback, and doInBackground first posts a check request, then gets or sends data
 * question by question according to syncType. The check request sets rowsPerRequest, which every
 * later GetController uses, and may stop the run before any data moves. Send questions clear
 * noPostData, count results and join per-question messages into one SyncResult. That result ends
 * in onPostExecute or onCancelled, which pass it to the SyncInterface. Offline runs show a
 * progress dialog and wrap the database work in one transaction, while online runs do neither;
 * both keep the application's syncIsActive flag up to date.
 */
package com.erp.orders.network;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.OrdersApplication;
import com.erp.orders.R;
import com.erp.orders.controller.GetController;
import com.erp.orders.controller.PostController;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.dao.DaoSale;
import com.erp.orders.database.MyDB;
import com.erp.orders.entity.OrderSeries;
import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.misc.Constants;
import com.erp.orders.misc.EscapedWriter;
import com.erp.orders.misc.GeneralFunctions;
import com.erp.orders.misc.GenerateUID;
import com.erp.orders.misc.MyDialog;
import com.erp.orders.model.PostResponse;
import com.erp.orders.model.SyncResult;
import com.erp.orders.pojos.MemoryDetailsPojo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.StringWriter;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Params are passed unchanged to the controllers, and each progress value is a SYNC_QUESTIONS key
 * whose message the dialog shows. The SyncResult status decides the message each callback shows.
 */
@SuppressWarnings("deprecation")
public class Sync extends AsyncTask<String, String, SyncResult> {

	private Activity activity;
	private OrdersApplication application;
	/**
	 * Either "getAll", "sendAll", "onlyCheck" or a single key of Constants.SYNC_QUESTIONS;
	 * doInBackground branches on it.
	 */
	private final String syncType;
	/**
	 * Receives the final result; when the caller passes null it is replaced by a default built
	 * from syncType.
	 */
	private SyncInterface syncInterface;
	private final OkHttpClient okHttpClient;
	/**
	 * When true, the dialog gets a cancel button, which onProgressUpdate hides once the first
	 * question starts.
	 */
	private final boolean isCancellable;
	/**
	 * Stays null for online runs, so every dialog access checks for null.
	 */
	private AlertDialog dialog;
	private TextView progressText;
	private GenerateUID generateUID;
	/**
	 * Newly generated on each construction and sent as the license; the server can ask to store it
	 * in place of savedUid.
	 */
	private final String uid;
	private final String savedUid;
	/**
	 * Background mode: no dialog, no database transaction, toasts instead of snackbars, and the
	 * application's isSendingOnline flag is set.
	 */
	private final boolean isOnline;
	/**
	 * Starts true and is cleared by sendToServer as soon as any send question has rows; if it is
	 * still true after sending, the status becomes 1008.
	 */
	private boolean noPostData;
	/**
	 * Zero until checkConnection reads it from the server response, with 100 used when the field
	 * is missing.
	 */
	private int rowsPerRequest;
	private final boolean emptyTable;
	/**
	 * Counts get questions that ended with status 1000; only getAll runs store it.
	 */
	private int correctQuestionsNum;
	/**
	 * Given to each controller; getAll and sendAll null it before every question, so only a
	 * single-question sync uses the caller's instance.
	 */
	private Object mapperInstance;
	/**
	 * Set when doInBackground starts; read only for the demo timing toast.
	 */
	private long startTime;

	/**
	 * Must run where the Activity is usable, since it reads the application context and builds the
	 * UID from the Activity.
	 */
	public Sync(Activity activity, String syncType, boolean isCancellable, boolean isOnline, boolean emptyTable,
				SyncInterface syncInterface, Object mapperInstance) {
		this.activity = activity;
		this.syncType = syncType;
		this.syncInterface = syncInterface;
		this.isCancellable = isCancellable;
		this.isOnline = isOnline;
		this.noPostData = true;
		this.emptyTable = emptyTable;
		this.generateUID = new GenerateUID(activity);
		this.uid = generateUID.generate();
		savedUid = generateUID.getSavedUID();
		// The client negotiates only the listed TLS versions and cipher suites; a handshake that
		// cannot agree throws inside checkConnection, which reports status 1002.
		ConnectionSpec connectionSpec = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
		.supportsTlsExtensions(true)
		.tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
		.cipherSuites(
		CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
		CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
		CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
		CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA, CipherSuite.TLS_ECDHE_ECDSA_WITH_RC4_128_SHA,
		CipherSuite.TLS_ECDHE_RSA_WITH_RC4_128_SHA, CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
		CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA, CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA)
		.build();

		// Connect timeout is 15 s and read timeout 180 s, so one slow page can hold the worker for
		// up to three minutes per try.
		this.okHttpClient = new OkHttpClient.Builder()
		.connectTimeout(15000L, TimeUnit.MILLISECONDS)
		.readTimeout(180000L, TimeUnit.MILLISECONDS)
		.connectionSpecs(Collections.singletonList(connectionSpec)).build();

		this.mapperInstance = mapperInstance;

		if(syncInterface == null){
			this.syncInterface = createDefaultSyncInterface(syncType, isOnline);
		}

		this.application = (OrdersApplication) activity.getApplicationContext();

		// The default post callbacks set this flag back to false when the run ends.
		if (isOnline){
			try {
				application.setIsSendingOnline(true);
			} catch (Exception ignored) {}
		}
	}

	/**
	 * Checks the connection, branches on syncType, and returns one result whose status is the
	 * overall outcome and whose message joins the messages of each question.
	 */
	@Override
	protected SyncResult doInBackground(String... params) {
		startTime = System.currentTimeMillis();
		SyncResult result = new SyncResult();
		// Any status other than 1000 ends the run here, before the database is opened. This
		// includes 1005 when an update version is reported.
		int status = checkConnection();
		if (isCancelled() || status != 1000){
			// The status is set after cancelling, which is early enough: AsyncTask gives this
			// returned object to onCancelled only after doInBackground returns.
			this.cancelAsync(result);
			result.setStatus(status);
			return result;
		}

		MyDB db = MyDB.getInstance().open();
		// Offline runs group every question into one transaction; online runs write without one.
		if (!isOnline){
			db.startTransaction();
		}

		if (syncType.equals("getAll")){
			db.toggleDBIndexes(false);
			// Stores 0 before fetching. A run that gets cancelled never reaches onPostExecute, so
			// 0 is the value left stored.
			correctQuestionsNum = 0;
			GeneralFunctions.writeCorrectQuestionNumSetting(correctQuestionsNum);

			// Only general-sync questions of type "get" run, in map order. A failing question
			// cancels the task inside getFromServer, so the next isCancelled check stops the loop
			// and its status is the one returned.
			for (String question : Constants.SYNC_QUESTIONS.keySet()) {
				if(isCancelled()){
					break;
				}

				if (Constants.SYNC_QUESTIONS.get(question).isInGeneralSync() && Constants.SYNC_QUESTIONS.get(question).getType().equals("get")){
					mapperInstance = null;
					SyncResult resultPer = getFromServer(question, params);
					status = resultPer.getStatus();
					if (!resultPer.getMessage().equals("")){
						result.setMessage(result.getMessage() + resultPer.getMessage());
					}
				}
			}
		}
		else if (syncType.equals("sendAll")){
			// Starts at 1000 and keeps the last non-1000 status seen; for example, question
			// statuses 1000, 1007, 1000 give 1007.
			status = 1000;

			for (String question : Constants.SYNC_QUESTIONS.keySet()) {
				if(isCancelled()){
					break;
				}

				if (Constants.SYNC_QUESTIONS.get(question).isInGeneralSync() && Constants.SYNC_QUESTIONS.get(question).getType().equals("send")){
					mapperInstance = null;
					SyncResult resultPer = sendToServer(question, params);
					if (resultPer.getStatus() != 1000){
						status = resultPer.getStatus();
					}
					if (!resultPer.getMessage().equals("")){
						result.setMessage(result.getMessage() + resultPer.getMessage());
					}
				}
			}
			// Still true only if every send question returned early with no data, so 1008 replaces
			// 1000.
			if (noPostData){
				status = 1008;
			}
		}
		else if (syncType.equals("onlyCheck")){
			/*Do nothing*/
		}
		else{
			// A single question is looked up by its key, so syncType must be a key of
			// SYNC_QUESTIONS here.
			if(Constants.SYNC_QUESTIONS.get(syncType).getType().equals("get")){
				SyncResult resultPer = getFromServer(syncType, params);
				status = resultPer.getStatus();
				if (!resultPer.getMessage().equals("")){
					result.setMessage(result.getMessage() + resultPer.getMessage());
				}
			}
			else if(Constants.SYNC_QUESTIONS.get(syncType).getType().equals("send")){
				SyncResult resultPer = sendToServer(syncType, params);

				status = resultPer.getStatus();
				// Here the status comes from the one question; when it had no rows, 1008 replaces
				// its 1000.
				if (noPostData){
					status = 1008;
				}
				if (!resultPer.getMessage().equals("")){
					result.setMessage(result.getMessage() + resultPer.getMessage());
				}
			}
		}


		// The transaction ends the same way whether questions succeeded, failed or were cancelled.
		if (!isOnline){
			db.endTransactionSuccessful();
		}

		MyDB.getInstance().close();

      	result.setStatus(status);
		return result;
	}

   /**
    * Sends every record of one send question that is not yet marked as sent. The result stays 1000
    * unless a record fails or the task is cancelled, and then it becomes 1007.
    */
   private SyncResult sendToServer(String syncType, String... params) {
		SyncResult res = new SyncResult(1000, "");

		PostController postController = new PostController(activity, syncType, mapperInstance, uid, okHttpClient);

		int size = postController.getDataSize(params);
		// An empty question leaves noPostData as it was, so it does not count as having data.
		if (size == 0){
		  	return res;
		}
		noPostData = false;

		// This call is what shows the question's message and hides the cancel button.
		publishProgress(syncType);

		for(int i=0; i<size; i++) {
			// Records already marked as sent are skipped, so a repeated run sends only what is
			// still pending.
			if (!postController.isFindocSended(i)){
				okhttp3.Request request = postController.createRequest(i);
				PostResponse response = postController.execRequest(request, i);
				// A record counts as sent only when the response exists and reports success, and
				// checkServerResponse returns false for its fincode. The server id and the two
				// sign values are then stored on the record.
				if ((response != null) && response.isSuccess() && (!postController.checkServerResponse(i, response.getFincode()))){
					postController.setCurrentFindocSended(i);
					postController.setCurrentFindocS1Id(i, response.getS1Findoc());
					postController.setCurrentFindocSosignQr(i, response.getSosignqr());
					postController.setCurrentFindocSosignB(i, response.getSosignb());
				}
				else{
					// Each failure adds a block "syncMessage : fincode", then the trader name and
					// the server message, each on its own line, then a blank line. With a null
					// response, the last two are empty.
					String fincode = postController.getCurrentFincode(i);
					String responseMessage = "";
					String trdrName = "";
					if (response != null){
						responseMessage = response.getMessage();
						trdrName = response.getTrdrName();
					}
					res.setMessage(res.getMessage() +
						Constants.SYNC_QUESTIONS.get(syncType).getSyncMessage() +
						" : " + fincode + "\n" + trdrName + "\n" +
						responseMessage + "\n\n");
					res.setStatus(1007);
				}
			}
			// Cancellation is checked after each record; the loop stops with 1007, but records
			// handled so far are still written below.
			if (isCancelled()){
				res.setStatus(1007);
				break;
			}
		}

		// Runs after the loop on every path that reaches it, so a cancelled run still stores the
		// marks set so far.
		postController.updateSendedFindocsToDB();

		return res;
	}

	/**
	 * Fetches pages 1, 2, 3 and so on until saveData says to stop or the task is cancelled. Each
	 * page's request is built once and may be run twice.
	 */
	private SyncResult getFromServer(String syncType, String... params) {
		SyncResult res = new SyncResult(1000, "");

		publishProgress(syncType);

		GetController getController = new GetController(activity, syncType, uid, okHttpClient, rowsPerRequest, emptyTable, mapperInstance, params);

		int page = 0;
		boolean active = true;
		while (!isCancelled() && (active)){
			page++;

			okhttp3.Request request = getController.createRequest(page);

			// A false return from execRequest ends this loop. Two true returns leave tries at 2,
			// which counts as failure; for example, true then false gives tries 1, and the page is
			// saved.
			int tries = 0;
			while (!isCancelled() && (tries < 2)){
				Log.d("POST=====>", syncType + " try = " + tries);
				if (!getController.execRequest(request)){
					break;
				}
				tries++;
			}
			// On failure the status becomes 1003, the task is cancelled and syncIsActive is
			// cleared. The isCancelled check below then stops paging before saveData runs.
			if (tries == 2){
				try {
					res.setStatus(1003);
					this.cancelAsync(res);
				} catch (Exception ignored) {}
            	finally {
					application.setSyncIsActive(false);
				}
			}

			if (isCancelled()){
				break;
			}

			// saveData stores the page and its return value decides whether another page is
			// requested.
			active = getController.saveData(page);
		}

		// Only questions whose status stayed 1000 are counted.
		if (res.getStatus() == 1000){
			correctQuestionsNum = correctQuestionsNum + 1;
		}

		return  res;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The flag is set on the UI thread before any background work starts, and online runs set
		// it too.
		application.setSyncIsActive(true);

		if (isOnline){
			return;
		}

		// Back and outside touches cannot close the dialog, so the optional button is the only
		// user cancel.
		dialog = new AlertDialog.Builder(activity).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		View view = View.inflate(activity, R.layout.progress_dialog, null);
		dialog.setTitle(R.string.pleaseWait);
		dialog.setView(view);

		if (isCancellable){
			// cancel(true) interrupts the worker. What onCancelled receives is the object
			// doInBackground returns, not this one.
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Ακύρωση", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					SyncResult result = new SyncResult();
					result.setStatus(1004);
					cancelAsync(result);
				}
			});
		}

      	// If showing fails, the run goes on with no visible progress, and the findViewById below
      	// may then find nothing.
      	try {
			dialog.show();
		} catch (Exception ignored) {}

		progressText = dialog.findViewById(R.id.progressText);
		if (progressText != null){
			progressText.setText(R.string.checkConnectionMessage);
		}
	}

	/**
	 * AsyncTask calls this only when the task was not cancelled; cancelled runs go to onCancelled
	 * instead.
	 */
	@Override
	protected void onPostExecute(SyncResult result) {
		try {
			if (dialog != null){
				if (dialog.isShowing()){
					dialog.dismiss();
				}
			}
		} catch (Exception ignored) {} finally {
			// The flag is cleared in finally so it drops even if dismissing the dialog throws.
			application.setSyncIsActive(false);
		}

		if (syncType.equals("getAll")){
			GeneralFunctions.writeCorrectQuestionNumSetting(correctQuestionsNum);
		}

		if (syncInterface != null){
			syncInterface.onAsyncSuccess(result);
		}

		// Demo mode shows elapsed time; for example, 125430 ms gives 125 s, shown as "2:05 - milis
		// = 125430".
		if(new SharedPref().getSyncMode().equals("demo")){
			long endTime = System.currentTimeMillis();
			long timeDif = endTime - startTime;
			final int seconds = (int) (timeDif / 1000);
			final int minutes = seconds / 60;
			final int secondsMod = seconds % 60;
			MyDialog.showToast(activity, String.format(Locale.ROOT,"%d:%02d", minutes, secondsMod) + " - milis = " + timeDif, Toast.LENGTH_LONG);
		}
		super.onPostExecute(result);
	}

	/**
	 * Each call carries one question key. The first call hides the cancel button, so cancelling is
	 * only offered during the connection check.
	 */
	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);

		if (isOnline){
			return;
		}

		if(dialog != null) {
			if (dialog.isShowing()) {
				if (isCancellable) {
					Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
					if (button != null) {
						button.setVisibility(View.GONE);
					}
				}

				// The view is looked up again in case it could not be found right after show.
				if (progressText == null) {
					progressText = dialog.findViewById(R.id.progressText);
				}

				if (values.length > 0 && !values[0].equals("") && (progressText != null)){
					progressText.setText(Constants.SYNC_QUESTIONS.get(values[0]).getSyncMessage());
				}
			}
		}
	}

	/**
	 * Runs on the UI thread with the result doInBackground returned. Offline runs show a snackbar
	 * unless the status is 1000, 1004 or 1005; 1001 gets the no-internet text and every other
	 * status gets the server-problem text.
	 */
	@Override
	protected void onCancelled(SyncResult result) {
		super.onCancelled(result);
		try {
			if (dialog != null){
				if (dialog.isShowing()){
					dialog.dismiss();
				}
			}
		} catch (Exception ignored) {}


		if (!isOnline) {
			String message;
			switch (result.getStatus()){
				case 1000:
					message = "";
					break;
				case 1001:
					message = "Δεν υπάρχει σύνδεση στο ίντερνετ.";
					break;
				case 1004:
				case 1005:
					message = "";
					break;
				default:
					message = "Παρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server.";
					break;
			}

			if (!message.equals("")){
				try {
					final String finalMessage = message;
					Runnable myRunnable = new Runnable() {
						public void run() {
							MyDialog myDialog = new MyDialog(activity);
							myDialog.showSnackbar(finalMessage, 1);
						}
					};
					// The snackbar is posted through runOnUiThread; if that throws, a toast with
					// the same text is shown instead.
					activity.runOnUiThread(myRunnable);
				}catch (Exception ignored){
					MyDialog.showToast(activity, message, Toast.LENGTH_SHORT);
				}
			}
		}

		if (syncInterface != null){
			syncInterface.onAsyncCancel(result);
		}
	}

	/**
	 * super.onCancelled(result) is the base AsyncTask method, so it does not run this class's
	 * onCancelled override with its dialog and callback work. It is used only when cancel(true)
	 * did not take effect or threw.
	 */
	private void cancelAsync(SyncResult result){
		try{
			if (!this.isCancelled()){
				super.cancel(true);
			}
			if (!this.isCancelled()) {
				super.onCancelled(result);
			}
		}catch (Exception e){
			super.onCancelled(result);
		}
	}

	/**
	 * Returns 1000 only when the server answers 200 with success true and a first data item whose
	 * response reads "ok". In every other case it returns 1001, 1002 or 1004 and clears
	 * syncIsActive.
	 */
	private int checkConnection(){
		int status = 1002;

		if (hasInternet()){
		 	Response response = null;
	        try {
	        	int sdkVersion = 0;
	            try {
	                sdkVersion = android.os.Build.VERSION.SDK_INT;
	            } catch (Exception ignored) {}
	            // For example, SDK 33 gives dbVersion 1033; if the SDK cannot be read, the value
	            // is 1000.
	            int dbVersion = 1000 + sdkVersion;
	            String appVersion = "0";
	            try {
	                appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
	            } catch (Exception ignored) {}

	            // getDeviceInfo runs while the body is built, so a number-parse error in the
	            // series data is caught below and gives 1002.
	            MultipartBody body = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart("question", "check")
				.addFormDataPart("license", uid)
				.addFormDataPart("dbVersion", String.valueOf(dbVersion))
				.addFormDataPart("appVersion", appVersion)
				.addFormDataPart("savedLicense", savedUid)
				.addFormDataPart("syncType", syncType)
				.addFormDataPart("deviceInfo", getDeviceInfo())
				.build();

	            Request request = new Request.Builder()
	                .url(HttpUrl.parse(Constants.SYNC_URL))
	                .post(body)
	                .addHeader("Content-type", "application/json; charset=utf-8")
					.addHeader("Accept", "multipart/form-data")
	                .build();

	            response = okHttpClient.newCall(request).execute();

				if ((!isCancelled()) && (response.code() == 200)){
	                if (!isCancelled()) {
	                	String string = null;
	                    if (response.body()!=null){
	                        string = response.body().string();
	                    }
	                    // A null body gives a null string, which makes this constructor throw; the
	                    // catch then reports 1002.
	                    JSONObject responseObject = new JSONObject(string);
	                    boolean success = responseObject.optBoolean("success", false);
	                    if (!success){
	                    	application.setSyncIsActive(false);
	                    }
	                    else{
	                    	JSONArray jsonArray = responseObject.getJSONArray("data");
		                    JSONObject jsonObject = jsonArray.getJSONObject(0);

		                    // Newlines, carriage returns and spaces are removed before a
		                    // case-insensitive match, so " OK\r\n" counts as ok.
		                    if (jsonObject.optString("response", "")
			    			.replace("\n","")
			    			.replace("\r","")
			    			.replace(" ", "")
			    			.equalsIgnoreCase("ok")){

								// When the server asks for it, the UID sent as the license becomes
								// the stored one.
								if (jsonObject.optBoolean("updateUID", false)){
				                	generateUID.updateSavedUID(uid);
				                }

				                /*Setting cloneVersion locally*/
			                	String cloneVersion = jsonObject.optString("cloneVersion", "");
								SharedPref sharedPref = new SharedPref();
				                // An empty string is stored when the field is missing, which
				                // replaces any earlier value.
				                sharedPref.setCloneVersion(cloneVersion);

				                rowsPerRequest = jsonObject.optInt("rowsPerRequest", 100);

								String encoding = jsonObject.optString("encoding", "");
								// Encoding is stored only when present, so a missing field keeps
								// the earlier setting.
								if (!TextUtils.isEmpty(encoding)){
									sharedPref.setEncoding(encoding);
								}

				                status = 1000;
				                status = elegxosEkdosis(status, syncType, jsonObject);
		                    }
		                    else{
		                        application.setSyncIsActive(false);
							}
	                    }

	                }
	                else{
	                	application.setSyncIsActive(false);
		                status = 1004;
	                }

	            }else if (isCancelled()){
					application.setSyncIsActive(false);
	            	status = 1004;
	            }
	            else{
	            	application.setSyncIsActive(false);
	            	status = 1002;
	            }
			}
	        catch (Exception e){
	        	application.setSyncIsActive(false);
	        	// Any exception, including a timeout or a JSON error, gives 1002; the response is
	        	// closed in finally either way.
	        	status = 1002;
			} finally {
	        	if(response != null) {
	        		response.close();
				}
			}
		}
		else{
			application.setSyncIsActive(false);
			status = 1001;
		}

		// A cancel noticed at the end replaces every other status with 1004, including a
		// successful 1000.
		if (isCancelled()){
			application.setSyncIsActive(false);
			status = 1004;
		}
		return status;
	}

   	/**
   	 * Only a getAll run with customer other than 55 can change the status. A non-empty
   	 * updateVersion turns 1000 into 1005, which cancels the run before any data is fetched and
   	 * shows no snackbar.
   	 */
   	private int elegxosEkdosis(int status, String syncType, JSONObject jsonObject) {
        String updateVersion = "";

		SharedPref sharedPref = new SharedPref();
        int customer = sharedPref.getCustomer();
        if (customer != 55){
        	if (syncType.equals("getAll")){
        		updateVersion = jsonObject.optString("updateVersion", "");
        		if (!updateVersion.equals("")){
        			status = 1005;
				}
			}
		}
        // Always written, so an empty value clears an update version stored by an earlier run.
        sharedPref.setUpdateVersion(updateVersion);

		return status;
   }

   /**
    * Counts a network that is still connecting as connected; with no active network the result is
    * false and checkConnection returns 1001.
    */
   private boolean hasInternet(){
      	boolean result = false;

        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);

        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        if (network != null) {
            result = network.isConnectedOrConnecting();
        }

        return result;
   }

   private SyncInterface createDefaultSyncInterface(String syncType, boolean isOnline) {
	   // Apart from "sendAll", syncType is looked up in SYNC_QUESTIONS, and only type "send" gets
	   // the post callbacks.
	   if (syncType.equals("sendAll") || Constants.SYNC_QUESTIONS.get(this.syncType).getType().equals("send") ){
		   return createPostDeaultSyncInterface(isOnline);
	   }
	   else{
		   return createGetDefaultInterface(isOnline);
	   }
   }

	/**
	 * On success only status 1000 gives a message: a prefixed toast when online, a snackbar
	 * otherwise. On cancel the server-problem text is shown whatever the status is.
	 */
	private SyncInterface createGetDefaultInterface(boolean isOnline) {
		return new SyncInterface() {
			@Override
			public void onAsyncSuccess(SyncResult result) {
				String message = "";
				if (result.getStatus() == 1000){
					message = "Η λήψη δεδομένων ολοκληρώθηκε επιτυχώς.";
				}

				if (!message.equals("")){
					if (isOnline){
						MyDialog.showToast(activity, "Αυτόματη λήψη:\n" + message, Toast.LENGTH_SHORT);
					}
					else{
						MyDialog myDialog = new MyDialog(activity);
						myDialog.showSnackbar(message, 1);
					}
				}
			}

			@Override
			public void onAsyncCancel(SyncResult result) {
				if (isOnline) {
					MyDialog.showToast(activity, "Αυτόματη λήψη:\nΠαρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server.", Toast.LENGTH_SHORT);
				} else {
					MyDialog myDialog = new MyDialog(activity);
					myDialog.showSnackbar("Παρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server.",
							1);
				}
			}
		};
	}

	/**
	 * Both callbacks clear isSendingOnline in online mode. On success, 1007 opens a dialog listing
	 * the joined per-record failures, 1008 reports no data, and any other status reports success.
	 */
	private SyncInterface createPostDeaultSyncInterface(boolean isOnline) {
		return new SyncInterface() {
			@Override
			public void onAsyncSuccess(SyncResult result) {
				if (isOnline){
					try{
						application.setIsSendingOnline(false);
					}catch (Exception ignored){}
				}

				String message;
				switch (result.getStatus()){
					case 1007:
						ContextThemeWrapper theme = new ContextThemeWrapper(activity, R.style.CustomTheme);
						new AlertDialog.Builder(theme)
						.setTitle(R.string.errorMessages)
						.setMessage(result.getMessage())
						.show();
						message = "Κάποια δεδομένα δεν εστάλησαν επιτυχώς";
						break;
					case 1008:
						message = "Δεν υπάρχουν δεδομένα για αποστολή.";
						break;
					default:
						message = "Η αποστολή δεδομένων ολοκληρώθηκε επιτυχώς";
						break;
				}

				if (isOnline){
					MyDialog.showToast(activity, "Αυτόματη αποστολή:\n" + message, Toast.LENGTH_SHORT);
				}
				else{
					MyDialog myDialog = new MyDialog(activity);
					myDialog.showSnackbar(message, 1);
				}

			}

			// Only online runs show anything here; offline runs already got their snackbar from
			// onCancelled.
			@Override
			public void onAsyncCancel(SyncResult result) {
				if (isOnline){
					try{
						application.setIsSendingOnline(false);
					}catch (Exception ignored){}

					String message;
					switch (result.getStatus()){
						case 1000:
							message = "";
							break;
						case 1001:
							message = "Δεν υπάρχει σύνδεση στο ίντερνετ.";
							break;
						case 1004:
						case 1005:
							message = "";
							break;
						default:
							message = "Παρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server.";
							break;
					}
					if (!message.equals("")){
						MyDialog.showToast(activity, "Αυτόματη αποστολή:\n" + message, Toast.LENGTH_LONG);
					}
				}
			}
		};
	}

	/**
	 * Builds {"deviceInfo":{"specs":…,"series":…}} as pretty-printed JSON written through
	 * EscapedWriter; if writing fails, an empty string is sent.
	 */
	private String getDeviceInfo(){
		String result = "";

		JsonObject specsObject = getSpecsInfo();
		JsonObject seriesObject = getSeriesInfo();

		JsonObject mainObject = new JsonObject();
		mainObject.add("specs", specsObject);
		mainObject.add("series", seriesObject);

		JsonObject fullObject = new JsonObject();
		fullObject.add("deviceInfo", mainObject);

		Gson gson = new GsonBuilder()
				.setPrettyPrinting()
				.create();

		try {
			EscapedWriter out = new EscapedWriter(new StringWriter());
			gson.toJson(fullObject, out);
			result = out.toString();
		}
		catch (Exception e){
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Each series reports the next number, the stored counter plus one; for example, a stored 41
	 * gives seriesNum 42.
	 */
	private JsonObject getSeriesInfo(){
		SharedPref sharedPref = new SharedPref();
		DaoSale daoSale = new DaoSale();
		List<OrderSeries> orderSeriesList = daoSale.getSaleSeries("", 0);

		int num;
		int series;

		JsonArray ordersArray = new JsonArray();
		for (OrderSeries orderSeries: orderSeriesList){
			series = orderSeries.getSeries();
			num = sharedPref.getSalesSeriesAA(series) + 1;

			JsonObject orderObject = new JsonObject();
			orderObject.addProperty("series", series);
			orderObject.addProperty("seriesNum", num);
			ordersArray.add(orderObject);
		}

		MyDB myDB = MyDB.getInstance().open();
		// join waits for the asynchronous query, so this call blocks until the rows are ready.
		List<List<String>> soactionSeriesList = myDB.getSoactionSeries("").join();

		List<List<String>> linSeriesList = myDB.getLinSeries();

		MyDB.getInstance().close();

		JsonArray soactionsArray = new JsonArray();
		for (int i = 0; i < soactionSeriesList.size(); i++){
			// Column 0 of each row and the stored counter are parsed as integers; a non-numeric
			// value throws, and checkConnection turns that into 1002.
			series = Integer.parseInt(soactionSeriesList.get(i).get(0));
			num = Integer.parseInt(sharedPref.getSoactionSeriesAA(series)) + 1;

			JsonObject orderObject = new JsonObject();
			orderObject.addProperty("series", series);
			orderObject.addProperty("seriesNum", num);
			soactionsArray.add(orderObject);
		}

		JsonArray linSeriesArray = new JsonArray();
		for (int i = 0; i < linSeriesList.size(); i++){
			series = Integer.parseInt(linSeriesList.get(i).get(0));
			num = Integer.parseInt(sharedPref.getLinSeriesAA(series)) + 1;

			JsonObject orderObject = new JsonObject();
			orderObject.addProperty("series", series);
			orderObject.addProperty("seriesNum", num);
			linSeriesArray.add(orderObject);
		}

		// If the receipt counter cannot be read, seriesNum falls back to 0.
		try {
			num = sharedPref.getReceiptSeriesAA() + 1;
		}
		catch (Exception e){
			num = 0;
		}
		series = sharedPref.getSeriesRec();
		JsonObject receiptObject = new JsonObject();
		receiptObject.addProperty("series", series);
		receiptObject.addProperty("seriesNum", num);
		JsonArray receiptArray = new JsonArray();
		receiptArray.add(receiptObject);

		JsonObject mainObject = new JsonObject();
		mainObject.add("orderSeries", ordersArray);
		mainObject.add("soactionSeries", soactionsArray);
		mainObject.add("receiptSeries", receiptArray);
		mainObject.add("linSeries", linSeriesArray);
		return mainObject;
	}

	private JsonObject getSpecsInfo(){
		JsonObject jsonAndroid = new JsonObject();
		jsonAndroid.addProperty("version", Build.VERSION.RELEASE);
		jsonAndroid.addProperty("sdk", Build.VERSION.SDK_INT);
		jsonAndroid.addProperty("build", Build.DISPLAY);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		JsonObject jsonScreen = new JsonObject();
		jsonScreen.addProperty("inches", GeneralFunctions.getScreenSizeInches(activity));
		// Height comes first, so a 1080-wide portrait screen reads "2400 x 1080".
		jsonScreen.addProperty("pixels", dm.heightPixels + " x " + dm.widthPixels);
		jsonScreen.addProperty("dpi", dm.densityDpi);
		jsonScreen.addProperty("density", dm.density);
		float pref_width  = activity.getResources().getDimension(R.dimen.pref_sw_dp);
		// Divides the pixel size by density to get dp, truncated; for example, 600 px at density
		// 1.5 gives 400.
		jsonScreen.addProperty("pref_sw_dp", (int) (pref_width / dm.density));

		MemoryDetailsPojo memory = GeneralFunctions.getMemoryDetails(activity);
		JsonObject jsonRam = new JsonObject();
		jsonRam.addProperty("total", memory.totalRam() + " mb");
		jsonRam.addProperty("available", memory.availableRam() + " mb");

		JsonObject jsonHeapRam = new JsonObject();
		jsonHeapRam.addProperty("max", memory.maxHeap() + " mb");
		jsonHeapRam.addProperty("used", memory.usedHeap()+ " mb");

		SharedPref sharedPref = new SharedPref();

		JsonObject jsonMainObject = new JsonObject();
		jsonMainObject.addProperty("manufacturer", Build.MANUFACTURER);
		jsonMainObject.addProperty("model", Build.MODEL);
		jsonMainObject.add("android", jsonAndroid);
		jsonMainObject.add("screen", jsonScreen);
		jsonMainObject.add("ram", jsonRam);
		jsonMainObject.add("heapRam", jsonHeapRam);
		jsonMainObject.addProperty("isRooted", GeneralFunctions.isRooted());
		jsonMainObject.addProperty("fakeLocationUsedCount", sharedPref.getMockLocationCount());

		int dbVersion;
		// The database is opened just to read its version and is closed right after.
		dbVersion = MyDB.getInstance().open().getDBVersion();
		MyDB.getInstance().close();
		jsonMainObject.addProperty("dbVersion", dbVersion);

		return jsonMainObject;
	}
}
