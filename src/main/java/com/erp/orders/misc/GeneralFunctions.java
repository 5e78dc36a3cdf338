/*
 * Shared static helpers for the orders app. They run scripts on the embedded JavaScript engine,
 * format numbers and balances, turn {label|id} tags into clickable links, and build item-screen
 * and item-search SQL from settings read through SharedPref. They also store and restore session
 * objects as JSON in the "SavedObjects" preferences file, clean up old pictures and downloaded
 * files, and build warnings about unsent records. Query building is layered: createItemQuery pulls
 * fragments from getMtrsubQtySqlSelect, getMtrsubQtySqlFrom and getMtrlSearchWhereSql, then fills
 * #-placeholders last, so markers added by those helpers get values too. Methods that return
 * CompletableFuture do their work on the common pool, and callers must join or chain them to see
 * the result.
 */
package com.erp.orders.misc;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.erp.orders.OrdersApplication;
import com.erp.orders.R;
import com.erp.orders.activities.AuthActivity;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.controller.SalesmanAuthController;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.controller.SoactionController;
import database.OrdersDatabase;
import com.erp.orders.entity.BarcodeRule;
import com.erp.orders.entity.BarcodeRules;
import com.erp.orders.entity.Crm;
import com.erp.orders.entity.JobsActivityBundle;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.ScreenQuery;
import com.erp.orders.entity.SearchField;
import com.erp.orders.entity.Trdr;
import com.erp.orders.misc.exceptions.GenericRuntimeException;
import com.erp.orders.model.Answer;
import com.erp.orders.model.FindocSales;
import com.erp.orders.model.Soaction;
import com.erp.orders.pojos.MemoryDetailsPojo;
import com.erp.orders.viewmodels.ItemViewModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class GeneralFunctions {
    /**
     * Balance type codes read by formatBalance, each picking the label resource placed before the
     * amount; any other value makes formatBalance return an empty string.
     */
    public final static int TYPE_BALANCE_GENERAL = 0;
    public final static int TYPE_BALANCE_BRANCH = 1;
    public final static int TYPE_BALANCE_DEMAND = 2;
    public final static int TYPE_BALANCE_DEMAND_BRANCH = 3;


    /**
     * Runs callRhino on a new single-thread executor and blocks in future.get() until it finishes,
     * so the caller still waits but the script runs on a separate thread. The result is
     * callRhino's answer; interruption or a failure thrown inside the task yields false. The
     * executor is shut down in finally so its thread does not outlive the call.
     */
    public static boolean callRhinoAsync(String callScript) {
        boolean isUserException;

        ExecutorService executor = Executors.newSingleThreadExecutor();

        Future<Boolean> future = executor.submit(() -> callRhino(callScript));

        try {
            isUserException = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            isUserException = false;

            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // here for code further up the stack that checks it.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
            isUserException = false;
        } finally {
            executor.shutdown();
        }

        return isUserException;
    }

    /**
     * Runs the script on the shared MyJavascriptEngine instance. The result is true only when the
     * thrown exception's message equals "MY_JS_EXCEPTION"; a normal run or any other exception
     * gives false, and every exception is printed first.
     */
    public static boolean callRhino(String callScript) {
        try {
            MyJavascriptEngine.getInstance().runJavascript(callScript);
        } catch (Exception e) {
            e.printStackTrace();
            if ("MY_JS_EXCEPTION".equals(e.getMessage())) return true;
        }
        return false;
    }

    /**
     * Parses the barcode rules XML stored in SharedPref with Simple XML, off the calling thread.
     * An empty setting gives an empty BarcodeRules. A parse failure is printed and leaves the
     * freshly built BarcodeRules in place, so the loop still runs over whatever rules that object
     * holds. Each rule then gets a lastCheckIndex: the furthest position covered by any of its
     * four segments.
     */
    public static CompletableFuture<BarcodeRules> getBarcodeRules() {
        return CompletableFuture.supplyAsync(() -> {
            String xml = new SharedPref().getBarcodeRules();
            if (TextUtils.isEmpty(xml)) {
                return new BarcodeRules();
            }

            Serializer serializer = new Persister();
            BarcodeRules barcodeRules = new BarcodeRules();

            try {
                barcodeRules = serializer.read(BarcodeRules.class, xml);
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (BarcodeRule rule : barcodeRules.getBarcodeRules()) {
                // A segment ends at start + size - 1. Example: mtrl code start 2 size 5 ends at 6,
                // weight code start 0 size 2 ends at 1, weight qty start 7 size 5 ends at 11, sn
                // code start 0 size 0 ends at -1, so lastCheckIndex becomes 11.
                int lastCheckIndex = Math.max(
                        rule.getMtrlCode().getStart() + rule.getMtrlCode().getSize() - 1,
                        rule.getWeightCode().getStart() + rule.getWeightCode().getSize() - 1
                );
                lastCheckIndex = Math.max(lastCheckIndex, rule.getWeightQty().getStart() + rule.getWeightQty().getSize() - 1);
                lastCheckIndex = Math.max(lastCheckIndex, rule.getSnCode().getStart() + rule.getSnCode().getSize() - 1);

                rule.setLastCheckIndex(lastCheckIndex);
            }

            return barcodeRules;
        });
    }

    /**
     * Formats numeric text by a type code. Types 0, 1, 6 and 7 are clamped: values above 9999 show
     * ">9999", values below -10000 show "<-9999", and anything else is rounded to decimalPlaces by
     * MyFormatter. Types 2 and 5 use MyFormatter's "price" rounding, and every other type returns
     * the text unchanged. Example: "12345" with type 1 gives ">9999", while "-10000" is not below
     * -10000 and is rounded normally. Non-numeric text throws NumberFormatException for the
     * clamped types.
     */
    public static String formatText(String text, int textType, int decimalPlaces) {
        MyFormatter myFormatter = new MyFormatter();
        switch (textType) {
            case 0:
                float fValue = Float.parseFloat(text);
                if (fValue > 9999) {
                    text = ">9999";
                } else if (fValue < -10000) {
                    text = "<-9999";
                } else {
                    text = myFormatter.round(Float.parseFloat(text), decimalPlaces, 0);
                }

                break;
            case 1:
            case 6:
            case 7:
                fValue = Float.parseFloat(text);
                if (fValue > 9999) {
                    text = ">9999";
                } else if (fValue < -10000) {
                    text = "<-9999";
                } else {
                    text = myFormatter.round(Float.parseFloat(text), decimalPlaces, 0);
                }

                break;
            case 2:
            case 5:
                text = myFormatter.round(text, "price", 0);
                break;
        }

        return text;
    }

    /**
     * Returns the label for the chosen balance type, the value normalized by findbalance, and a
     * trailing euro sign. An unknown type returns "" and skips findbalance entirely.
     */
    public static String formatBalance(Context context, String balance, int balanceType) {
        String returnedBalance = "";
        switch (balanceType) {
            case TYPE_BALANCE_GENERAL:
                returnedBalance = context.getResources().getString(R.string.balanceSt) + findbalance(balance) + " €";
                break;
            case TYPE_BALANCE_BRANCH:
                returnedBalance = context.getResources().getString(R.string.branchBalanceSt) + findbalance(balance) + " €";
                break;
            case TYPE_BALANCE_DEMAND:
                returnedBalance = context.getResources().getString(R.string.overdueBalanceSt) + findbalance(balance) + " €";
                break;
            case TYPE_BALANCE_DEMAND_BRANCH:
                returnedBalance = context.getResources().getString(R.string.overdueBalanceBranchSt) + findbalance(balance) + " €";
                break;
            default:
                break;
        }

        return returnedBalance;
    }

    /**
     * Normalizes a balance string that may use a comma as decimal mark or scientific notation with
     * a lowercase "e". Commas become dots, and the text is split on "e". With an exponent, the
     * mantissa is multiplied by 10 to that power and rounded in "value" mode. Example: "1,5e3"
     * becomes 1.5 × 10^3 = 1500 before rounding. If that rounded text equals zero or minus zero,
     * the plain zero form is kept. Without an exponent the number is rounded directly. Any comma
     * produced by rounding is turned back into a dot.
     */
    public static String findbalance(String balance) {
        MyFormatter myFormatter = new MyFormatter();
        // Zero as MyFormatter renders it in "value" mode. It serves as the default result and as
        // the reference for spotting an exponent value that rounds to zero or minus zero.
        String realBalance = myFormatter.round("0.00", "value", 0);
        balance = balance.replaceAll(",", ".");
        String[] splittedBalance = balance.split("e");
        double balanceNum = Float.parseFloat(splittedBalance[0]);
        if (splittedBalance.length == 2) {
            balance = myFormatter.round(balanceNum * Math.pow(10, Float.parseFloat(splittedBalance[1])), "value", 0);
            if (balance.compareToIgnoreCase(realBalance) != 0 && balance.compareToIgnoreCase("-" + realBalance) != 0) {
                realBalance = balance;
            }
        } else {
            realBalance = myFormatter.round(balanceNum, "value", 0);
        }
        realBalance = realBalance.replaceAll(",", ".");

        return realBalance;
    }

    /**
     * Uses the view's current text when text is "", converts tags to HTML links with
     * formatTextToUrl, and renders them with Html.fromHtml. LinkMovementMethod is set so the links
     * react to taps. Returns the same view it was given.
     */
    public static TextView formatTextViewToUrl(TextView textView, String text, Context context) {

        if (text.equals("")) text = textView.getText().toString();

        text = formatTextToUrl(text, context);

        textView.setText(Html.fromHtml(text));
        textView.setLinkTextColor(context.getResources().getColor(R.color.blue_A100));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        return textView;

    }

    /**
     * Same steps as formatTextViewToUrl, applied to an EditText. The link text colour and the
     * movement method are set here as well.
     */
    public static EditText formatEditTextToUrl(EditText editText, String text, Context context) {

        if (text.equals("")) text = editText.getText().toString();

        text = formatTextToUrl(text, context);

        editText.setText(Html.fromHtml(text));
        editText.setLinkTextColor(context.getResources().getColor(R.color.blue_A100));
        editText.setMovementMethod(LinkMovementMethod.getInstance());

        return editText;

    }

    /**
     * Replaces each {label|findocId} tag with a bold anchor whose href uses the "cloudSales-url:"
     * scheme and points at the server's webview.php. The findocId, the device id as license, and
     * syncType=get are passed as parameters. The text between tags comes from splitting on the
     * same regex, and index i interleaves it: piece i goes before tag i, and one last piece goes
     * after the final tag. Example: "See {Order|42} now" becomes "See <b><a
     * href=\"...findocId=42...\">Order</a></b> now". Every tag must contain a "|", or reading
     * index 1 throws.
     */
    private static String formatTextToUrl(String text, Context context) {
        // Matches an opening brace, any run of characters other than a closing brace, then the
        // closing brace; only the whole match, group 0, is used.
        Pattern p = Pattern.compile("\\{([^\\}])*\\}");
        Matcher m = p.matcher(text);

        String license;
        String link;
        String findocId;
        String tagText;
        StringBuilder newText = new StringBuilder();
        // String.split drops trailing empty pieces, so text that ends with a tag has one piece
        // fewer than the tag count plus one; the i < length checks cover that. A tag at the very
        // start produces an empty first piece, which keeps the indices aligned.
        String[] splittText = text.split(p.toString());

        int i = 0;
        while (m.find()) {
            tagText = m.group(0).trim();
            tagText = tagText.substring(1, tagText.length() - 1);
            String[] tagTextSplitted = tagText.split("\\|");
            if (i < splittText.length) {
                newText.append(splittText[i]);
            }

            findocId = tagTextSplitted[1];
            // The device id is read again for every tag found, and all links carry the same
            // license value.
            license = new DeviceIdProvider(context).getDeviceId();
            link = "<b><a href=\"" + "cloudSales-url:" +
                    Constants.SERVER_URL + "webview.php?" +
                    "question=webview&" +
                    "findocId=" + findocId + "&" +
                    "license=" + license + "&" +
                    "syncType=get\"" +
                    ">" +
                    tagTextSplitted[0] +
                    "</a></b>";

            // Replacing the matched tag with the same pattern swaps the whole {...} text for the
            // anchor built above.
            newText.append(m.group(0).replaceAll(p.toString(), link));
            i++;

        }
        if (i < splittText.length) {
            newText.append(splittText[i]);
        }

        return newText.toString();
    }

    /**
     * Opens a full-screen dialog that shows only the item's picture. The item_images layout is
     * inflated, and its title, balance, price views and both layouts are hidden. The image is then
     * loaded with Glide. MATCH_PARENT width and height are copied into layout params, which are
     * applied to the window after show().
     */
    public static void showItemImage(Activity fragActivity, Mtrl item) {
        ContextThemeWrapper pdiawindow2 = new ContextThemeWrapper(fragActivity, R.style.CustomTheme);
        AlertDialog fullImageAlertDialog = new AlertDialog.Builder(pdiawindow2).create();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(fullImageAlertDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        fullImageAlertDialog.setView(View.inflate(fragActivity, R.layout.item_images, null));
        fullImageAlertDialog.show();
        fullImageAlertDialog.getWindow().setAttributes(params);


        TextView itemTitleTv = (TextView) fullImageAlertDialog.findViewById(R.id.itemTitleTv);
        TextView itemBalanceTv = (TextView) fullImageAlertDialog.findViewById(R.id.itemBalanceTv);
        TextView itemPricerTv = (TextView) fullImageAlertDialog.findViewById(R.id.itemPricerTv);
        TextView itemPurlPriceTv = (TextView) fullImageAlertDialog.findViewById(R.id.itemPurlPriceTv);
        LinearLayout l1 = (LinearLayout) fullImageAlertDialog.findViewById(R.id.l1);
        LinearLayout l2 = (LinearLayout) fullImageAlertDialog.findViewById(R.id.l2);

        itemTitleTv.setVisibility(View.GONE);
        itemBalanceTv.setVisibility(View.GONE);
        itemPricerTv.setVisibility(View.GONE);
        itemPurlPriceTv.setVisibility(View.GONE);
        l1.setVisibility(View.GONE);
        l2.setVisibility(View.GONE);

        ImageView ivItemFullImage = (ImageView) fullImageAlertDialog.findViewById(R.id.ivItemImage);

        RequestOptions requestOptions = new RequestOptions();
        // The placeholder drawable shows while the image loads, and the outline image drawable
        // replaces it if the load fails.
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                fitCenter().
                dontTransform().
                placeholder(R.drawable.cell_shape).
                error(R.drawable.ic_outline_image_64px);
        String imgPath = "";

        // When the download-images setting equals 2, uriLocation is taken as a path under
        // Constants.IMAGES_URL. Otherwise it is parsed and loaded exactly as stored.
        if (new SharedPref().getDownloadImages() == 2) {
            imgPath = Constants.IMAGES_URL + "/";
        }

        Glide.with(fragActivity)
                .load(Uri.parse(imgPath + item.getUriLocation()))
                .apply(requestOptions)
                .into(ivItemFullImage);
    }

    /**
     * Shows or hides the four balance views from settings. Three settings are stored as strings
     * and read with Boolean.parseBoolean, so any value other than "true" (case ignored), including
     * null, hides the view. The demand-branch setting is already a boolean.
     */
    public static void toggleCustomerBalances(TextView generalBal, TextView branchBal, TextView demandBal, TextView demandBranchBal) {
        SharedPref sharedPref = new SharedPref();
        boolean generalBalSetting = Boolean.parseBoolean(sharedPref.getGeneralBal());
        boolean branchBalSetting = Boolean.parseBoolean(sharedPref.getBranchBal());
        boolean demandBalSetting = Boolean.parseBoolean(sharedPref.getDemandBal());
        boolean demandBalBranchSetting = sharedPref.getDemandBalBranch();

        generalBal.setVisibility(generalBalSetting ? View.VISIBLE : View.GONE);
        branchBal.setVisibility(branchBalSetting ? View.VISIBLE : View.GONE);
        demandBal.setVisibility(demandBalSetting ? View.VISIBLE : View.GONE);
        demandBranchBal.setVisibility(demandBalBranchSetting ? View.VISIBLE : View.GONE);
    }


    /**
     * Builds the item-search subquery from four configured (field, operator) pairs. Each pair adds
     * OR-terms through parseSearchFieldChoice. The result has the form "x_mtrl.mtrl in (select
     * distinct(x_mtrl.mtrl) from mtrl as x_mtrl <join>where (<terms>) #extraWhereFields)". The
     * markers #search, #searchLikeUpper, #searchLikeLower and #extraWhereFields are left for
     * callers to replace. Example: field 1 "mtrl.code" with "=" and the others empty gives
     * "mtrl.code = '#search' or 1 = 2 or 1 = 2 or 1 = 2".
     */
    public static String getMtrlSearchWhereSql() {
        SharedPref sharedPref = new SharedPref();
        String mtrlSearchFld1 = sharedPref.getMtrlSearchFld1();
        String mtrlSearchFld1Op = sharedPref.getMtrlSearchFld1Op();
        String mtrlSearchFld2 = sharedPref.getMtrlSearchFld2();
        String mtrlSearchFld2Op = sharedPref.getMtrlSearchFld2Op();
        String mtrlSearchFld3 = sharedPref.getMtrlSearchFld3();
        String mtrlSearchFld3Op = sharedPref.getMtrlSearchFld3Op();
        String mtrlSearchFld4 = sharedPref.getMtrlSearchFld4();
        String mtrlSearchFld4Op = sharedPref.getMtrlSearchFld4Op();

        // The trailing {} makes an anonymous ArrayList subclass that behaves like a plain
        // ArrayList. Entries alternate field then operator, and the loop below reads them as pairs
        // at i and i + 1.
        List<String> fields = new ArrayList<String>() {};
        fields.add(mtrlSearchFld1);
        fields.add(mtrlSearchFld1Op);
        fields.add(mtrlSearchFld2);
        fields.add(mtrlSearchFld2Op);
        fields.add(mtrlSearchFld3);
        fields.add(mtrlSearchFld3Op);
        fields.add(mtrlSearchFld4);
        fields.add(mtrlSearchFld4Op);

        StringBuilder search = new StringBuilder();
        String[] parsedFields;
        String extraWhereFields = "";
        // Only the last non-empty join is kept. The only join parseSearchFieldChoice can produce
        // is the mtrsubstitute one, so a field repeated in several slots still adds a single join.
        for (int i = 0; i < fields.size(); i += 2) {
            parsedFields = parseSearchFieldChoice(fields.get(i), fields.get(i + 1));
            search.append(parsedFields[0]);

            if (!parsedFields[1].equals("")) {
                extraWhereFields = parsedFields[1];
            }
        }

        // Every one of the four terms ends in " or ", so cutting the last 4 characters removes
        // only the final connector. The join text ends with a space, which keeps "where" separated
        // from it.
        return "x_mtrl.mtrl in " +
                "(select distinct(x_mtrl.mtrl) from mtrl as x_mtrl " + extraWhereFields +
                "where (" + new StringBuilder(search.substring(0, search.length() - 4)) +
                ") #extraWhereFields)";
    }


    /**
     * Returns a pair: index 0 is the WHERE term and index 1 is a join, or "". An empty field
     * becomes the never-true "1 = 2 or ", which keeps the OR chain well formed. The "like"
     * operator produces two tests, one against '#searchLikeUpper' and one against
     * '#searchLikeLower'; any other operator compares with '#search'. Every term ends with " or ",
     * which getMtrlSearchWhereSql relies on when trimming.
     */
    private static String[] parseSearchFieldChoice(String value, String operator) {
        String[] extraFields = new String[]{"", ""};

        if (!value.equals("")) {
            if (value.equals("mtrsubstitute.code")) {
                extraFields[1] = "left join mtrsubstitute on x_mtrl.mtrl = mtrsubstitute.mtrl ";
            }
            if (operator.equals("like")) {
                extraFields[0] += value + " " + operator + " '#searchLikeUpper' or " +
                        value + " " + operator + " '#searchLikeLower' or ";
            } else {
                extraFields[0] += value + " " + operator + " '#search' or ";
            }
        } else {
            extraFields[0] += "1 = 2 or ";
        }

        return extraFields;
    }

    /**
     * Returns the mtrsubQty1 select column. It reads mtrsubstitute.qty1, with null becoming 0,
     * when any configured search field is mtrsubstitute.code; otherwise it is a constant 0. Use it
     * together with getMtrsubQtySqlFrom, because the column only resolves when that method has
     * added the mtrsubstitute join.
     */
    public static String getMtrsubQtySqlSelect() {
        SharedPref sharedPref = new SharedPref();
        String mtrlSearchFld1 = sharedPref.getMtrlSearchFld1();
        String mtrlSearchFld1Op = sharedPref.getMtrlSearchFld1Op();
        String mtrlSearchFld2 = sharedPref.getMtrlSearchFld2();
        String mtrlSearchFld2Op = sharedPref.getMtrlSearchFld2Op();
        String mtrlSearchFld3 = sharedPref.getMtrlSearchFld3();
        String mtrlSearchFld3Op = sharedPref.getMtrlSearchFld3Op();
        String mtrlSearchFld4 = sharedPref.getMtrlSearchFld4();
        String mtrlSearchFld4Op = sharedPref.getMtrlSearchFld4Op();

        List<String> fields = new ArrayList<String>() {};
        fields.add(mtrlSearchFld1);
        fields.add(mtrlSearchFld1Op);
        fields.add(mtrlSearchFld2);
        fields.add(mtrlSearchFld2Op);
        fields.add(mtrlSearchFld3);
        fields.add(mtrlSearchFld3Op);
        fields.add(mtrlSearchFld4);
        fields.add(mtrlSearchFld4Op);

        String extraSelectFields = ", 0 as mtrsubQty1 ";
        for (int i = 0; i < fields.size(); i += 2) {
            if (fields.get(i).equals("mtrsubstitute.code")) {
                // Setting i to the list size ends the loop at the first match.
                i = fields.size();
                extraSelectFields = ", ifnull(mtrsubstitute.qty1, 0) as mtrsubQty1 ";
            }
        }

        return extraSelectFields;
    }

    /**
     * Returns a LEFT JOIN onto mtrsubstitute with the search test inside the ON clause. Items
     * without a matching substitute still appear, with null mtrsubstitute columns, which the
     * ifnull in getMtrsubQtySqlSelect turns into 0. Only the first slot holding mtrsubstitute.code
     * is used, and its operator decides between the two like markers and '#search'. Returns ""
     * when no slot uses that field.
     */
    public static String getMtrsubQtySqlFrom() {
        SharedPref sharedPref = new SharedPref();
        String mtrlSearchFld1 = sharedPref.getMtrlSearchFld1();
        String mtrlSearchFld1Op = sharedPref.getMtrlSearchFld1Op();
        String mtrlSearchFld2 = sharedPref.getMtrlSearchFld2();
        String mtrlSearchFld2Op = sharedPref.getMtrlSearchFld2Op();
        String mtrlSearchFld3 = sharedPref.getMtrlSearchFld3();
        String mtrlSearchFld3Op = sharedPref.getMtrlSearchFld3Op();
        String mtrlSearchFld4 = sharedPref.getMtrlSearchFld4();
        String mtrlSearchFld4Op = sharedPref.getMtrlSearchFld4Op();

        List<String> fields = new ArrayList<String>() {};
        fields.add(mtrlSearchFld1);
        fields.add(mtrlSearchFld1Op);
        fields.add(mtrlSearchFld2);
        fields.add(mtrlSearchFld2Op);
        fields.add(mtrlSearchFld3);
        fields.add(mtrlSearchFld3Op);
        fields.add(mtrlSearchFld4);
        fields.add(mtrlSearchFld4Op);

        String extraFromFields = "";
        String field;
        String operator;
        for (int i = 0; i < fields.size(); i += 2) {
            field = fields.get(i);
            operator = fields.get(i + 1);

            if (field.equals("mtrsubstitute.code")) {
                if (operator.equals("like")) {
                    extraFromFields = " left join mtrsubstitute on x_mtrl.mtrl = mtrsubstitute.mtrl and (" + field + " " + operator + " '#searchLikeUpper' or " +
                            field + " " + operator + " '#searchLikeLower') ";
                } else {
                    extraFromFields = " left join mtrsubstitute on x_mtrl.mtrl = mtrsubstitute.mtrl and " + field + " " + operator + " '#search' ";
                }

                i = fields.size();
            }
        }

        return extraFromFields;
    }

    /**
     * Applies the orientation setting to a live activity. When orientation changes are not
     * allowed, it locks to sensor portrait and returns true. When they are allowed, only
     * CustomerMainActivity is switched to full sensor rotation, and the result is false. A null or
     * finishing activity is left as it is and also gives false.
     */
    public static boolean checkOrientation(Activity fragActivity) {
        if (fragActivity != null && !fragActivity.isFinishing()) {
            boolean changeOrientation = new SharedPref().isAllowOrientationChange();
            if (!changeOrientation) {
                fragActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                return true;
            }
            if (fragActivity instanceof CustomerMainActivity) {
                fragActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
        return false;
    }

    /**
     * Estimates the screen diagonal in inches. Each axis is divided as pixels / dpi, the two are
     * combined with Pythagoras, and the result is rounded to 2 decimals by MyFormatter and parsed
     * back. Example: 1080×2340 px at 400 dpi gives 2.7 and 5.85 inches, and √(7.29 + 34.2225) ≈
     * 6.44.
     */
    public static double getScreenSizeInches(Activity fragActivity) {
        double x = 0, y = 0;
        WindowManager windowManager = fragActivity.getWindowManager();

        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int realWidth = outMetrics.widthPixels;
        int realHeight = outMetrics.heightPixels;

        // Real size includes system decorations; fall back to the metrics size if unavailable
        try {
            Method mGetRawSize = Display.class.getMethod("getRealSize", Point.class);
            Point realSize = new Point();
            mGetRawSize.invoke(display, realSize);
            realWidth = realSize.x;
            realHeight = realSize.y;
        } catch (Exception ignored) {
        }

        outMetrics = new DisplayMetrics();
        WindowManager winManager = (WindowManager) fragActivity.getWindowManager();
        Display theDisplay = winManager.getDefaultDisplay();
        theDisplay.getMetrics(outMetrics);

        // Dividing an int pixel count by the float dpi is floating-point division, so fractions of
        // an inch are kept.
        x = Math.pow(realWidth / outMetrics.xdpi, 2);
        y = Math.pow(realHeight / outMetrics.ydpi, 2);
        String screenInches = new MyFormatter().round(Math.sqrt(x + y), 2, 0);
        return Double.parseDouble(screenInches);
    }

    /**
     * Checks three signs of root, in order, and returns true at the first hit: build tags
     * containing "test-keys", the Superuser.apk file in /system/app, or a "su" command that can be
     * started.
     */
    public static boolean isRooted() {
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e1) {
        }
        return canExecuteSuCommand();
    }

    /**
     * Returns true when exec("su") does not throw, meaning a su binary was found and started. The
     * process is destroyed at once without being given any command.
     */
    private static boolean canExecuteSuCommand() {
        try {
            Process process = Runtime.getRuntime().exec("su");
            process.destroy();
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * Writes the correct-questions count into SharedPref; readCorrectQuestionNumSetting reads the
     * same value back.
     */
    public static void writeCorrectQuestionNumSetting(int num) {
        new SharedPref().setCorrectQuestionsNum(num);
    }

    public static int readCorrectQuestionNumSetting() {
        return new SharedPref().getCorrectQuestionsNum();
    }

    /**
     * Deletes .png, .jpg and .jpeg files anywhere under the app's external Pictures folder whose
     * last-modified day is more than 60 days before today, then starts deleteAppFiles without
     * waiting for it. Both sides are compared as yyyyMMdd days at midnight, so a file dated
     * exactly 60 days back is not before the cutoff and is kept.
     */
    public static void deleteOldFiles() {
        File picturesDir = OrdersApplication
                .getContext()
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        List<List<String>> appFiles = new ArrayList<>();
        appFiles = getAllFilesOfDir(picturesDir, appFiles);

        String pattern = "yyyyMMdd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ROOT);
        Date todayDate = new Date();
        Calendar c = Calendar.getInstance();
        try {
            // Formatting today as yyyyMMdd and parsing it back drops the time of day, so the
            // 60-day cutoff falls at midnight.
            todayDate = simpleDateFormat.parse(simpleDateFormat.format(todayDate));
            c.setTime(todayDate);
        } catch (ParseException e) {
        }
        c.add(Calendar.DATE, -60);
        Date sixtyDaysDate = new Date(c.getTimeInMillis());

        Date dateToCheck = null;
        for (int i = 0; i < appFiles.size(); i++) {
            try {
                dateToCheck = simpleDateFormat.parse(appFiles.get(i).get(0));
            } catch (ParseException e) {
            }

            if (dateToCheck != null && dateToCheck.before(sixtyDaysDate)) {
                new File(appFiles.get(i).get(1)).delete();
            }
        }

        deleteAppFiles();
    }

    /**
     * Walks the directory tree and adds a pair [yyyyMMdd of last-modified, absolute path] to the
     * given list for each image file; the extension test is case-sensitive. An empty or unreadable
     * directory returns a new empty list. At the top level that replaces the caller's list. In
     * recursive calls the return value is ignored, so entries already gathered stay in the shared
     * list.
     */
    private static List<List<String>> getAllFilesOfDir(@NonNull File directory, List<List<String>> files) {
        File[] fList = directory.listFiles();
        if (fList == null || fList.length == 0) return new ArrayList<>();

        List<String> fileInfo;
        String pattern = "yyyyMMdd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ROOT);
        for (File file : fList) {
            if (file == null) continue;

            if (file.isDirectory()) {
                getAllFilesOfDir(file, files);
            } else {
                if (file.getAbsolutePath().endsWith(".png") ||
                        file.getAbsolutePath().endsWith(".jpg") ||
                        file.getAbsolutePath().endsWith(".jpeg")) {
                    fileInfo = new ArrayList<>();
                    fileInfo.add(simpleDateFormat.format(new Date(file.lastModified())));
                    fileInfo.add(file.getAbsolutePath());
                    files.add(fileInfo);
                }
            }
        }

        return files;
    }

    /**
     * Removes Orders.apk, Orders_clone.apk and sales.html from the app's external Downloads folder
     * on the common pool; a file that does not exist is skipped.
     */
    public static CompletableFuture<Void> deleteAppFiles() {
        return CompletableFuture.runAsync(() -> {
            File ordersApk = new File(
                    OrdersApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Orders.apk"
            );
            if (ordersApk.exists()) {
                ordersApk.delete();
            }

            File ordersCloneApk = new File(OrdersApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Orders_clone.apk");
            if (ordersCloneApk.exists()) {
                ordersCloneApk.delete();
            }

            File salesHtml = new File(OrdersApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "sales.html");
            if (salesHtml.exists()) {
                salesHtml.delete();
            }
        });
    }

    /**
     * Builds the SQL text for an item screen and returns "" when getItemQueries() is 0. Type 2
     * selects only the screen's own fields. Other types add mtrl, vat, business unit, both units,
     * favorites, two balance subqueries and the first image. Type 3 limits rows to the given
     * itemgroups, and type 2 keeps x_itemgroup rows whose sohcode has no dot. Non-empty
     * allItemsStr ANDs in the configured search subquery. The #search, #searchLikeUpper and
     * #searchLikeLower markers from that subquery are not replaced here.
     */
    public static String createItemQuery(ScreenQuery screenQuery, String itemgroups, String allItemsStr) {
        if (screenQuery.getItemQueries() == 0) return "";

        // Empty search text means the whole catalog is listed and no search filter is added.
        boolean showEntireCatalog = TextUtils.isEmpty(allItemsStr);

        MyFormatter myFormatter = new MyFormatter();

        String balanceQ1 = myFormatter.findUnitBalance(104, "mtrl");
        String balanceQ2 = myFormatter.findUnitBalance(105, "mtrl");

        int customer = new SharedPref().getCustomer();
        String selectStr = "";

        // Type 2 skips the mtrl, vat, unit and favorites columns and joins below, so its fields
        // must come from its own FROM text.
        if (screenQuery.getType() == 2) {
            selectStr = "select " + screenQuery.getSelectFields();
        } else {
            selectStr = "select mtrl.*, " +
                    screenQuery.getSelectFields() + "," +
                    balanceQ1 + " as balanceX1M2, " +
                    balanceQ2 + " as balanceX2M2," +
                    "ifnull((select uriLocation from images where images.mtrl = x_mtrl.mtrl limit 0,1), '') as uriLocation, " +
                    "ifnull(favorites.mtrl, 0) > 0 as isFavorite, " +
                    "vat.vat as vat, " +
                    "vat.name as vatName, " +
                    "vat.percnt as vatPercnt, " +
                    "vat.vats1 as vats1, " +
                    "busunits.busunits as busunits, " +
                    "busunits.code as busunitsCode, " +
                    "busunits.name as busunitsName, " +
                    "mtrunit1.mtrunit as mtrunit1, " +
                    "mtrunit1.shortcut as mtrunit1Shortcut, " +
                    "mtrunit1.name as mtrunit1Name, " +
                    "mtrunit1.qdecimals as mtrunit1Qdecimals, " +
                    "mtrunit2.mtrunit as mtrunit2, " +
                    "mtrunit2.shortcut as mtrunit2Shortcut, " +
                    "mtrunit2.name as mtrunit2Name, " +
                    "mtrunit2.qdecimals as mtrunit2Qdecimals, " +
                    "mtrl.name as originalName ";

            if (showEntireCatalog) {
                // Without search text a constant '0' supplies mtrsubQty1. With search text,
                // getMtrsubQtySqlSelect adds it on the next lines instead, so non-type-2 screens
                // always get the column exactly once.
                selectStr += " , '0' as mtrsubQty1 ";
            }
        }

        String query = selectStr;
        if (!showEntireCatalog) {
            query += getMtrsubQtySqlSelect();
        }
        query += " from ";

        query += screenQuery.getFromFields();
        if (screenQuery.getType() != 2) {
            query += " left join mtrl on x_mtrl.mtrl = mtrl.mtrl and x_mtrl.mtrlot = mtrl.mtrlot" +
                    " left join vat on mtrl.vat = vat.vat" +
                    " left join busunits on mtrl.busunits = busunits.busunits" +
                    " left join mtrunit as mtrunit1 on mtrl.mtrunit1 = mtrunit1.mtrunit" +
                    " left join mtrunit as mtrunit2 on mtrl.mtrunit2 = mtrunit2.mtrunit" +
                    " left join favorites on mtrl.mtrl = favorites.mtrl and favorites.trdr = #trdr and favorites.trdbranch = #trdbranch ";

            if (!showEntireCatalog) {
                query += getMtrsubQtySqlFrom();
            }
        } else if (!showEntireCatalog) {
            query += getMtrsubQtySqlFrom();
        }

        // Types 3 and 2 open the WHERE clause themselves. When the screen's where fields are
        // appended to those types, they are joined with "and".
        if (screenQuery.getType() == 3) {
            query += " where mtrl.itemgroup in (" + itemgroups + ") ";
        } else if (screenQuery.getType() == 2) {
            query += " where x_itemgroup.sohcode not like '%.%' ";
        }
        if (!TextUtils.isEmpty(screenQuery.getWhereFields())) {
            if (screenQuery.getType() >= 2) {
                query += " and ";
            } else {
                query += " where ";
            }
            query += screenQuery.getWhereFields();
        }

        // The search condition opens with "where" only for types below 2 that have no screen where
        // fields; otherwise it is joined with "and". #extraWhereFields is blanked. #userText gets
        // the search text with single quotes doubled for the SQL literal, and quoteReplacement
        // makes any "$" or "\" in it literal for replaceAll.
        if (!TextUtils.isEmpty(allItemsStr)) {
            if (TextUtils.isEmpty(screenQuery.getWhereFields()) && screenQuery.getType() < 2) {
                if (screenQuery.getType() < 2) {
                    query += " where ";
                }
            } else {
                query += " and ";
            }
            query += getMtrlSearchWhereSql().
                    replaceAll("#extraWhereFields", "");

            query = query.
                    replaceAll("#userText", Matcher.quoteReplacement(allItemsStr.replace("'", "''")));
        }

        if (!TextUtils.isEmpty(screenQuery.getOtherFields())) {
            query += " ";
            query += screenQuery.getOtherFields();
        }

        // Reads the current customer from the application's Crm, which must not be null. trdr and
        // trdbranch stay 0 unless they are set and positive. series is the current sale's order
        // series, or "0" when there is no sale or series.
        OrdersApplication ordersApplication = ((OrdersApplication) OrdersApplication.getContext());
        Crm crm = ordersApplication.getCrm();
        int trdr = 0;
        int trdbranch = 0;
        if (crm.getCustomer() != null) {
            trdr = ordersApplication.getCrm().getCustomer().getTrdr() != null &&
                    ordersApplication.getCrm().getCustomer().getTrdr().getTrdr() > 0 ?
                    ordersApplication.getCrm().getCustomer().getTrdr().getTrdr() : 0;

            trdbranch = ordersApplication.getCrm().getCustomer().getTrdbranch() != null &&
                    ordersApplication.getCrm().getCustomer().getTrdbranch().getTrdbranch() > 0 ?
                    ordersApplication.getCrm().getCustomer().getTrdbranch().getTrdbranch() : 0;
        }
        String series = ordersApplication.getCrm().getSale() != null && ordersApplication.getCrm().getSale().getOrderSeries() != null ?
                String.valueOf(ordersApplication.getCrm().getSale().getOrderSeries().getSeries()) :
                "0";

        // These placeholders may appear in any part of the screen query. A missing customer or
        // sale puts 0 into the query, so the favorites join matches trdr 0 / trdbranch 0. The
        // "&#xA0;" entity text is removed, and any #userText left over (no search text) is
        // blanked.
        query = query
                .replaceAll("#customer", String.valueOf(customer))
                .replaceAll("#trdr", String.valueOf(trdr))
                .replaceAll("#trdbranch", String.valueOf(trdbranch))
                .replaceAll("#series", series)
                .replaceAll("&#xA0;", "")
                .replaceAll("#userText", "")
        ;

        return query;
    }

    /**
     * Formats the current moment with the given pattern. Locale.ROOT keeps digits and month names
     * independent of the device language.
     */
    public static String getNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    /**
     * Returns four default customer search fields: code and name for trdr and for trdbranch, each
     * with a Greek title.
     */
    public static List<SearchField> getDefaultCustomerSearchFields() {
        SearchField field1 = new SearchField();
        field1.setTitle("Κωδικός Πελάτη");
        field1.setDbName("trdr.code");

        SearchField field2 = new SearchField();
        field2.setTitle("Επωνυμία Πελάτη");
        field2.setDbName("trdr.name");

        SearchField field3 = new SearchField();
        field3.setTitle("Κωδικός υπ/τος");
        field3.setDbName("trdbranch.code");

        SearchField field4 = new SearchField();
        field4.setTitle("Επωνυμία υπ/τος");
        field4.setDbName("trdbranch.name");

        List<SearchField> searchFields = new ArrayList<>();
        searchFields.add(field1);
        searchFields.add(field2);
        searchFields.add(field3);
        searchFields.add(field4);

        return searchFields;
    }

    /**
     * Serializes the default customer search fields to JSON with Gson and returns "" if
     * serialization throws.
     */
    public static String getDefaultCustomerSearchFieldsStr() {
        Gson gson = (new GsonBuilder()).create();
        String searchFields = "";
        try {
            searchFields = gson.toJson(getDefaultCustomerSearchFields());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return searchFields;
    }

    /**
     * Shared date formats: dd/MM/yyyy for findoc and answer dates, the last-sync day and display,
     * and yyyy-MM-dd for the stored soaction from-dates.
     */
    private static final SimpleDateFormat FORMAT_DD_MM_YYYY = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
    private static final SimpleDateFormat FORMAT_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);

    /**
     * Builds a warning about findocs, soactions and answers not sent within the allowed-days
     * setting, and returns "" when none are overdue. The database is opened in try-with-resources,
     * so it is closed on every path. If syncHasOccurred says no sync happened since the overdue
     * records, only the longTimeNoSync text with the day count is returned; otherwise an HTML list
     * of the records is returned.
     */
    public static String getFindocsOverSettingParamMessage(Context context) {
        try (OrdersDatabase myDB = OrdersDatabase.getInstance().open()) {

            int allowedDays = new SharedPref().getDaysWithErrorFindocs();

            StringBuilder message = new StringBuilder();

            List<FindocSales> overdueFindocs = myDB.getOldUnsentFindocs(allowedDays);
            List<Soaction> overdueSoactions = myDB.getOldUnsentSoactions(allowedDays);
            List<Answer> overdueAnswers = myDB.getOldUnsentAnswers(allowedDays);

            if (overdueFindocs.isEmpty() && overdueSoactions.isEmpty() && overdueAnswers.isEmpty()) {
                return message.toString();
            }

            if (!syncHasOccurred(overdueFindocs, overdueSoactions, overdueAnswers)) {
                message.append(String.format(context.getString(R.string.longTimeNoSync), allowedDays));
            } else {
                message.append(getOverdueRecordsErrorHtml(allowedDays, overdueFindocs, overdueSoactions, overdueAnswers));
            }

            return message.toString();
        }
    }

    /**
     * Builds the HTML body: an intro line with the day count, then findocs as "aa - date" and
     * soactions as "code - from date". Answers are grouped by soaction code, keeping the first
     * date seen for each code. The peek rewrites each Soaction's fromDate to dd/MM/yyyy on the
     * objects themselves, so the caller's list items are changed too.
     */
    private static String getOverdueRecordsErrorHtml(int allowedDays, List<FindocSales> overdueFindocs,
                                                     List<Soaction> overdueSoactions, List<Answer> overdueAnswers) {
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("<html><body><p>Δεν έχουν αποσταλεί τα παρακάτω για περισσότερες από <b>")
                .append(allowedDays).append("</b> μέρες:</p>");

        addRecordsToHtml(messageBuilder, "Παραστατικά", overdueFindocs, FindocSales::getAa, FindocSales::getDate);
        addRecordsToHtml(messageBuilder, "Ενέργειες", overdueSoactions.stream()
                .peek(soaction -> formatDateField(soaction::getFromDate, soaction::setFromDate))
                .collect(Collectors.toList()), Soaction::getSoactionCode, Soaction::getFromDate);

        if (!overdueAnswers.isEmpty()) {
            addMapToHtml(messageBuilder, overdueAnswers.stream()
                    .collect(Collectors.toMap(Answer::getSoactionCode, Answer::getDate, (date1, date2) -> date1)));
        }

        messageBuilder.append("</body></html>");
        return messageBuilder.toString();
    }

    /**
     * Appends a titled bullet list with one "code - date" item per record, using the two mapper
     * functions. An empty list adds nothing, not even the title.
     */
    private static <T> void addRecordsToHtml(StringBuilder messageBuilder, String title, List<T> list,
                                             Function<T, String> codeMapper, Function<T, String> dateMapper) {
        if (!list.isEmpty()) {
            messageBuilder.append("<p><b>").append(title).append(":</b></p><ul>");
            list.forEach(item -> messageBuilder.append("<li>").append(codeMapper.apply(item)).append(" - ").append(dateMapper.apply(item)).append("</li>"));
            messageBuilder.append("</ul>");
        }
    }

    /**
     * Appends one bullet per map entry, each marked with the questionnaire label. Unlike
     * addRecordsToHtml it writes no title and adds the list even when it is empty, so callers
     * check emptiness first.
     */
    private static void addMapToHtml(StringBuilder messageBuilder, Map<String, String> map) {
        messageBuilder.append("<ul>");
        map.forEach((key, value) -> messageBuilder.append("<li>").append(key).append(" - ").append(value)
                .append(" (Ερωτηματολόγιο)").append("</li>"));
        messageBuilder.append("</ul>");
    }

    /**
     * Reads a yyyy-MM-dd value and writes it back as dd/MM/yyyy through the setter. A value that
     * does not parse is left unchanged.
     */
    private static void formatDateField(Supplier<String> dateSupplier, Consumer<String> dateConsumer) {
        try {
            Date date = FORMAT_YYYY_MM_DD.parse(dateSupplier.get());
            dateConsumer.accept(FORMAT_DD_MM_YYYY.format(date));
        } catch (ParseException ignore) {}
    }

    /**
     * Returns true when any of the three lists is empty, so the date comparison runs only when all
     * three kinds are overdue. It then parses the last send-sync day and returns true if that day
     * is after the oldest date in any of the lists. False means no send-sync happened since even
     * the oldest overdue records, and the caller shows the long-time-no-sync text. Parse failures
     * and empty-list errors are logged and count as true.
     */
    private static boolean syncHasOccurred(@NonNull List<FindocSales> overdueFindocs, @NonNull List<Soaction> overdueSoactions, @NonNull List<Answer> overdueAnswers) {
        if (overdueFindocs.isEmpty() || overdueSoactions.isEmpty() || overdueAnswers.isEmpty()) return true;

        try {
            Date lastSyncDate = FORMAT_DD_MM_YYYY.parse(new SharedPref().getDayOfLastSendSync());
            Date oldestFindocDate = findOldestDate(overdueFindocs, FindocSales::getDate, FORMAT_DD_MM_YYYY);
            Date oldestSoactionDate = findOldestDate(overdueSoactions, Soaction::getFromDate, FORMAT_YYYY_MM_DD);
            Date oldestAnswerDate = findOldestDate(overdueAnswers, Answer::getDate, FORMAT_DD_MM_YYYY);

            return lastSyncDate.after(oldestFindocDate) || lastSyncDate.after(oldestSoactionDate) || lastSyncDate.after(oldestAnswerDate);
        } catch (ParseException | GenericRuntimeException e) {
            Log.e("CHECK_SEND_ERRORS_FOR_LOCKING", Log.getStackTraceString(e));
            return true;
        }
    }

    /**
     * Parses each record's date with the given format and returns the earliest. A ParseException
     * is wrapped in GenericRuntimeException so it can leave the lambda, and an empty list also
     * throws that exception; syncHasOccurred catches both.
     */
    private static <T> Date findOldestDate(List<T> records, Function<T, String> dateExtractor, SimpleDateFormat dateFormat) {
        return records.stream()
                .map(record -> {
                    try {
                        return dateFormat.parse(dateExtractor.apply(record));
                    } catch (ParseException e) {
                        throw new GenericRuntimeException("Failed to parse date", e);
                    }
                })
                .min(Date::compareTo)
                .orElseThrow(() -> new GenericRuntimeException("Date list is empty"));
    }

    /**
     * Serializes the Crm to JSON and stores it under "crmObj" in the "SavedObjects" preferences,
     * logging the JSON. apply() writes to disk in the background. A null crm or a serialization
     * error stores "", which getSavedCrmObject reads as nothing saved and turns into null.
     */
    public static void saveCrmObject(Context fragActivity, Crm crm) {
        Gson gson = new Gson();
        String crmObj = "";
        try {
            if (crm != null) {
                crmObj = gson.toJson(crm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("CLOUDSALES===> crm save", crmObj);
        SharedPreferences savedObjects = fragActivity.getSharedPreferences("SavedObjects", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedObjects.edit();
        editor.putString("crmObj", crmObj);
        editor.apply();
    }

    /**
     * Stores the quick-insert map as JSON under "quickInsertProgress" on the common pool. A null
     * or empty map stores "", so loading it later gives an empty map.
     */
    public static CompletableFuture<Void> saveQuickInsertProgressAsync(Context fragActivity, Map<Integer, List<Mtrl>> quickInsertProgress) {
        return CompletableFuture.runAsync(() -> {
            Gson gson = new Gson();
            String quickInsertProgressStr = "";
            try {
                if (quickInsertProgress != null && !quickInsertProgress.isEmpty()) {
                    quickInsertProgressStr = gson.toJson(quickInsertProgress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("CLOUDSALES===>  QUICKINSERT", quickInsertProgressStr);
            SharedPreferences savedObjects = fragActivity.getSharedPreferences("SavedObjects", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = savedObjects.edit();
            editor.putString("quickInsertProgress", quickInsertProgressStr);
            editor.apply();
        });
    }

    /**
     * Loads the quick-insert map on the common pool. The TypeToken turns the JSON object's string
     * keys back into Integer keys. A missing or unparsable value gives an empty HashMap, never
     * null.
     */
    public static CompletableFuture<Map<Integer, List<Mtrl>>> getQuickInsertProgressAsync(Context fragActivity) {
        return CompletableFuture.supplyAsync(() -> {
            Map<Integer, List<Mtrl>> quickInsertProgress = new HashMap<>();

            SharedPreferences savedObjects = fragActivity.getSharedPreferences("SavedObjects", Activity.MODE_PRIVATE);
            String quickInsertProgressStr = savedObjects.getString("quickInsertProgress", "");
            if (!TextUtils.isEmpty(quickInsertProgressStr)) {
                try {
                    quickInsertProgress = new Gson().fromJson(quickInsertProgressStr, new TypeToken<Map<Integer, List<Mtrl>>>() {}.getType());
                } catch (Exception ignored) {}
            }

            return quickInsertProgress;
        });
    }

    /**
     * Loads the saved Crm on the common pool and returns null when nothing is stored or the JSON
     * fails to parse. Pass the result through isSavedCrmObjValid before using it.
     */
    public static CompletableFuture<Crm> getSavedCrmObject(Context fragActivity) {
        return CompletableFuture.supplyAsync(() -> {
            Crm savedCrmObj = null;
            SharedPreferences sharedPreferences = fragActivity.getSharedPreferences("SavedObjects", Context.MODE_PRIVATE);
            String crmObjStr = sharedPreferences.getString("crmObj", "");
            if (!TextUtils.isEmpty(crmObjStr)) {
                try {
                    savedCrmObj = new Gson().fromJson(crmObjStr, Crm.class);
                } catch (Exception ignored) {
                }
            }
            return savedCrmObj;
        });
    }

    /**
     * Copies four ints from the bundle into a JobsActivityBundle and stores its JSON under
     * "bundleObj"; the "dialogChoice" key goes into soactionChoice. Missing keys default to 0,
     * except flag, which defaults to 2. A null bundle stores "", clearing any earlier value. The
     * preference write is chained on the common pool and not awaited, so an immediate
     * getSavedBundleObject may still read the old value.
     */
    public static void saveBundleObject(Context fragActivity, Bundle bundle)  {
        String bundleObjStr = "";
        if (bundle != null) {
            JobsActivityBundle jobsActivityBundle =new JobsActivityBundle();
            jobsActivityBundle.setTrdr(bundle.getInt("trdr",0));
            jobsActivityBundle.setTrdbranch(bundle.getInt("trdbranch",0));
            jobsActivityBundle.setSoactionChoice(bundle.getInt("dialogChoice",0));
            jobsActivityBundle.setFlag(bundle.getInt("flag", 2));
            try {
                Gson gson = new Gson();
                bundleObjStr = gson.toJson(jobsActivityBundle);
            } catch(Exception e){
            }
        }
        Log.e("CLOUDSALES bundle save",""+bundleObjStr);

        String finalBundleObjStr = bundleObjStr;
        CompletableFuture.supplyAsync(() -> {
            SharedPreferences sharedPreferences = fragActivity.getSharedPreferences("SavedObjects", Context.MODE_PRIVATE);
            return sharedPreferences.edit();
        })
                .thenAccept((editor) -> {
                    editor.putString("bundleObj", finalBundleObjStr);
                    editor.apply();
                });
    }

    /**
     * Rebuilds a Bundle with the same four keys saveBundleObject reads, on the calling thread.
     * Returns null when nothing is stored or the JSON fails to parse.
     */
    public static Bundle getSavedBundleObject(Context fragActivity) {
        JobsActivityBundle jobsActivityBundle = null;
        SharedPreferences sharedPreferences = fragActivity.getSharedPreferences("SavedObjects", Context.MODE_PRIVATE);
        String bundleObjStr = sharedPreferences.getString("bundleObj","");
        if (!TextUtils.isEmpty(bundleObjStr)) {
            try {
                jobsActivityBundle = new Gson().fromJson(bundleObjStr, JobsActivityBundle.class);
            } catch( Exception ignored){
            }
        }

        if(jobsActivityBundle != null){
            Bundle bundle = new Bundle(4);
            bundle.putInt("dialogChoice", jobsActivityBundle.getSoactionChoice());
            bundle.putInt("trdbranch", jobsActivityBundle.getTrdbranch());
            bundle.putInt("trdr", jobsActivityBundle.getTrdr());
            bundle.putInt("flag", jobsActivityBundle.getFlag());
            return bundle;
        }
        else return null;
    }

    /**
     * A saved Crm counts as valid only when it has a customer whose trdr exists with a positive id
     * and a sale object is present; the branch is not checked.
     */
    public static boolean isSavedCrmObjValid(Crm savedCrmObj) {
        if (savedCrmObj == null || savedCrmObj.getCustomer() == null ||
                savedCrmObj.getCustomer().getTrdr() == null ||
                savedCrmObj.getCustomer().getTrdr().getTrdr() <= 0 ||
                savedCrmObj.getSale() == null) {
            return false;
        }
        return true;
    }

    /**
     * Shows a long toast on the UI thread. The Thread object is used only as a Runnable:
     * runOnUiThread calls its run() directly, and no new thread starts.
     */
    public static void showToastUIThread(Activity fragActivity, String msg) {
        fragActivity.runOnUiThread(new Thread(new Runnable() {
            @Override
            public void run() {
                MyDialog.showToast(fragActivity, msg, Toast.LENGTH_LONG);
            }
        }));
    }

    public final static int ACTIVITY_AUTH = 993;

    /**
     * Reads the "SettingsActivity" preferences on the common pool. When both "salesman" and
     * "prsnName" exist, the salesman counts as authenticated only if "salesman" is above 0. If
     * either key is missing, the result is true.
     */
    public static CompletableFuture<Boolean> isSalesmanAuthenticated(Context context) {
        return CompletableFuture.supplyAsync(() -> {
            boolean authOk = false;

            SharedPreferences sharedPreferences =
                    context.getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE);
            if (sharedPreferences.contains("salesman") &&
                    sharedPreferences.contains("prsnName")) {
                if (sharedPreferences.getInt("salesman", 0) > 0) {
                    authOk = true;
                }
            } else {
                authOk = true;
            }

            return authOk;
        });
    }

    /**
     * Counts unsent records in one aggregate query: findoc rows with sended = 0 split by type 1, 3
     * and 4, unsent soactions whose finalDate is not '0', and unsent answers. It returns an HTML
     * message listing each category with a count above 0, or "" when all are 0. With no unsent
     * findoc rows the SUMs are NULL, which getInt reads as 0.
     */
    private static String checkIfHasNotSendedFindocs() {
        List<String> notSendedFindocsTypes = new ArrayList<>();
        OrdersDatabase myDB = OrdersDatabase.getInstance().open();

        Cursor countNotSendedFindocsRes = myDB.rawQuery("select" +
                " sum((case when findoc.type = 1 then 1 else 0 end)) as sales," +
                " sum((case when findoc.type = 3 then 1 else 0 end)) as receipts," +
                " sum((case when findoc.type = 4 then 1 else 0 end)) as costs," +
                " (select count(soaction) from soaction where soaction.sended = 0 and soaction.finalDate <> '0') as soaction," +
                " (select count(answers) from answers where answers.sended = 0) as answers" +
                " FROM findoc where findoc.sended = 0 "
        );

        if (countNotSendedFindocsRes != null) {
            // The aggregate query yields a single row, so the loop body runs once.
            countNotSendedFindocsRes.moveToFirst();
            while (!countNotSendedFindocsRes.isAfterLast()) {
                if (countNotSendedFindocsRes.getInt(countNotSendedFindocsRes.getColumnIndex("sales")) > 0) {
                    notSendedFindocsTypes.add("sales");
                }
                if (countNotSendedFindocsRes.getInt(countNotSendedFindocsRes.getColumnIndex("receipts")) > 0) {
                    notSendedFindocsTypes.add("receipts");
                }
                if (countNotSendedFindocsRes.getInt(countNotSendedFindocsRes.getColumnIndex("costs")) > 0) {
                    notSendedFindocsTypes.add("costs");
                }
                if (countNotSendedFindocsRes.getInt(countNotSendedFindocsRes.getColumnIndex("soaction")) > 0) {
                    notSendedFindocsTypes.add("soaction");
                }
                if (countNotSendedFindocsRes.getInt(countNotSendedFindocsRes.getColumnIndex("answers")) > 0) {
                    notSendedFindocsTypes.add("answers");
                }

                countNotSendedFindocsRes.moveToNext();
            }
        }
        OrdersDatabase.getInstance().close();

        StringBuilder msg = new StringBuilder();
        if (!notSendedFindocsTypes.isEmpty()) {
            msg.append("<h5>Δεν μπορεί να γίνει αποσύνδεση</h5>")
                    .append("Πρέπει πρώτα να γίνει επιτυχής αποστολή των παρακάτω:")
                    .append("<br/><ul>");
            for (String type : notSendedFindocsTypes) {
                switch (type) {
                    case "sales":
                        msg.append("<li>&nbsp; Παραστατικά πωλήσεων ").append("</li>");
                        break;
                    case "receipts":
                        msg.append("<li>&nbsp; Παραστατικά εισπράξεων ").append("</li>");
                        break;
                    case "costs":
                        msg.append("<li>&nbsp; Εξοδολόγια ").append("</li>");
                        break;
                    case "soaction":
                        msg.append("<li>&nbsp; Ενέργειες CRM ").append("</li>");
                        break;
                    case "answers":
                        msg.append("<li>&nbsp; Απαντήσεις ερωτηματολογίων ").append("</li>");
                        break;
                    default:
                        break;
                }
            }
            msg.append("</ul>");
        }

        return msg.toString();
    }

    /**
     * Returns 0 for anything Integer.parseInt rejects, so "0", "abc" and "99999999999" all give 0
     * and callers cannot tell a real zero from a failure.
     */
    public static int parseInt(@NonNull String value) {
        int parsedInt = 0;
        try {
            parsedInt = Integer.parseInt(value);
        } catch (Exception ignored) {
        }
        return parsedInt;
    }

    /**
     * Collects memory figures in MiB: device available and total from ActivityManager.MemoryInfo,
     * Java used as the heap's total minus free, and Java total as the maximum heap. A failure in
     * either block leaves its figures at 0. Example: availMem of 2147483648 bytes becomes 2048.0.
     */
    public static MemoryDetailsPojo getMemoryDetails(@NonNull Context context) {
        double deviceTotalMem = 0;
        double deviceAvailMem = 0;
        double javaTotalMem = 0;
        double javaUsedMem = 0;

        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            deviceAvailMem = mi.availMem / (1024.0 * 1024.0);
            deviceTotalMem = mi.totalMem / (1024.0 * 1024.0);
        } catch (Exception ignored) {
        }

        try {
            Runtime runtime = Runtime.getRuntime();
            javaUsedMem = (runtime.totalMemory() - runtime.freeMemory()) / (1024.0 * 1024);
            javaTotalMem = runtime.maxMemory() / (1024.0 * 1024);
        } catch (Exception ignored) {
        }

        return new MemoryDetailsPojo(deviceTotalMem, deviceAvailMem, javaTotalMem, javaUsedMem);
    }

}
