/*
 * Connects to the configured printer and prints each row of a ReceiptPrinter in the background
 * while a non-cancelable progress dialog is shown. onPreExecute shows the dialog. doInBackground
 * picks the connect call from host.printerType, prints the rows one by one through
 * ReceiptPrinter.printEntry with a 4 s pause after each, and cancels itself when connecting or
 * printing fails. onPostExecute or, after a cancel, onCancelled then closes the printer, dismisses
 * the dialog, posts a final message and notifies host.listener.
 */
package com.erp.orders.misc;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.erp.orders.R;
import com.erp.orders.activities.CancelDialogListener;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

public final class PrinterConnectTask extends AsyncTask<Integer, String, Integer> {
	public static final int INITIAL_STATE = 0;
	public AlertDialog progressDialog;
	public final ReceiptPrinter host;
	public TextView messageView;

	public PrinterConnectTask(ReceiptPrinter host) {
		this.host = host;
	}
	
	/**
	 * Posts the text to the activity's UI thread through a MessageRunnable, so it can be called
	 * from doInBackground; a failure to post is ignored.
	 */
	public void postMessage(final String message) {
		try{
		host.activity.runOnUiThread(new MessageRunnable(this, message, 0));
		} catch(Exception e){}
	}

	@Override
	public void onPostExecute(Integer result) {
		host.closePrinter();
		try {
			if (progressDialog != null && progressDialog.isShowing()) {  progressDialog.dismiss(); }
		} catch (Exception e) {}
		postMessage("Η εκτύπωση ολοκληρώθηκε!!!");
		
		if(host.listener != null) host.listener.onCompleted();		
		
		super.onPostExecute(result);
	}

	@Override
	public void onPreExecute() {
		progressDialog = new AlertDialog.Builder(host.activity).create();
		progressDialog.setCancelable(false);
		View view = View.inflate(host.activity, R.layout.loading_dialog, null);
		progressDialog.setTitle("Παρακαλώ περιμένετε");
		progressDialog.setView(view);
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Ακύρωση", new CancelDialogListener(1));
		progressDialog.setOnShowListener(new DialogShowListener(this));
		progressDialog.show();
		// Must be set here, before doInBackground starts, because onProgressUpdate writes to it.
		messageView = (TextView) view.findViewById(R.id.progress_message);
		messageView.setText("Γίνεται σύνδεση με τον εκτυπωτή...");
		super.onPreExecute();
	}

	@Override
	public Integer doInBackground(Integer... params) {
	
		boolean isConnected = false;
		
		// Any type string not listed here goes to the bixolon branch.
		switch (host.printerType) {
			case "datecs":
				// With &&, connect is tried only when paired devices were found; the dot, intermec
				// and bixolon branches work the same way.
				isConnected = host.datecsPrinter.loadPairedDevices() && host.datecsPrinter.connect();
				break;
			case "dot":
				isConnected = host.dotPrinter.findPairedPrinters() && host.dotPrinter.openBT();
				break;
			case "star":
				try {
					isConnected = host.starPrinter.connectToPrinter();
				} catch (Exception e) {
					isConnected = false;
				}
				break;
			case "star2":
				try {
					isConnected = host.star2Printer.connectToPrinter();
				} catch (Exception e) {
					isConnected = false;
				}
				break;
			case "intermec":
				isConnected = host.intermecPrinter.findPairedPrinters() && host.intermecPrinter.openBT();
				break;
			default:
				isConnected = host.bixolonPrinter.findPairedPrinters() && host.bixolonPrinter.openBT();
				break;
		}
		
		if (! isConnected) host.closePrinter();
		if (! isConnected) {
			postMessage("Παρουσιάστηκε κάποιο πρόβλημα στη σύνδεση με τον εκτυπωτή!!!");		
			// Cancelling does not end this method by itself: the loop below sees isCancelled
			// before the first row and breaks, and AsyncTask then calls onCancelled instead of
			// onPostExecute.
			this.cancel(true);
		}
		
		for(int i = 0; i < host.rows.size(); i++) {
			
			// check "cancel" parameter
			if(this.isCancelled()){
				this.cancel(true);
				break;
			}
			List<String> row = host.rows.get(i);
			// Element 2 of each row is the title shown in the progress message.
			String title = row.get(2);
			this.publishProgress(title);
			
			try {
				ReceiptPrinter.printEntry(host, i);
			} catch (Exception e) { 
				e.printStackTrace();
				String msg = e.getMessage();
				try {
					// A print error shows the exception message on the UI thread and stops at
					// once; after cancel(true), returning null still leads to onCancelled.
					host.activity.runOnUiThread(new MessageRunnable(this, msg, 1));
					} catch(Exception x){}
				this.cancel(true);
				return null;
			}
			if(this.isCancelled()){
				this.cancel(true);
				break;
			}
			
			// pause between printings
			try {
					// A fixed wait after every printed row, so three rows add 12 s; a cancel
					// during the wait ends the sleep early and is seen at the next row's check.
					Thread.sleep(4000);
			} catch(Exception e){}
			
			// For docType 0 the host's defaults are reset after each row on this background
			// thread; onCancelled does the same on the UI thread.
			if(host.docType == 0) {
				host.initDefaults();
			}
		} // end of for
		
		return null;
	} // end of doinbackground
	
	@Override
	public void onCancelled(Integer param) {
		
		super.onCancelled(param);
		
		host.closePrinter();
		
		if(host.docType == 0) {
			try {
				host.activity.runOnUiThread(host::initDefaults);
			} catch (Exception e) {}
		}
		
		try {
			if (this.progressDialog != null && this.progressDialog.isShowing()) {  
				this.progressDialog.dismiss(); 
			}
		} catch (Exception e) {}
		postMessage("Αποτυχία εκτύπωσης!!!");
		
		if(host.listener != null) host.listener.onCancelled();			
	}

	@Override
	public void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		String message = "Γίνεται προσπάθεια εκτύπωσης";
		// An empty title keeps the generic text, while a title such as "A-12" produces the message
		// naming document A-12.
		if(values.length > 0 && ! values[0].equals("")) {
			message = "Γίνεται προσπάθεια εκτύπωσης του παραστατικού " + values[0];
		}
		messageView.setText(message);
	}
}
