/*
 * Drives a land-record web site inside hidden WebViews so the user can choose district, tahshil
 * and village from native spinners, search by name or number, and view a ७/१२ or ८अ record. wv3
 * holds the search page. Each native choice is written into the matching page select and an
 * Angular change is triggered; after a delay the page's option count is checked, and the next
 * native list is then filled from the local database. Pop-up windows go to wv3 or wv4. wv4 either
 * asks for a captcha, which is shown in wv2 and sent by button1, or shows the record, which the
 * floating button saves as a PDF.
 */
package development.GSquare.saathbaara;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.print.PdfPrint;
import android.print.PrintAttributes;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import development.GSquare.saathbaara.model.District;
import development.GSquare.saathbaara.model.PersonName;
import development.GSquare.saathbaara.model.Tahshil;
import development.GSquare.saathbaara.model.Village;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single screen whose sections ll1, ll2 and ll4 are switched by visibility rather than by
 * separate activities. onBackPressed steps back through them, and the static fields below carry
 * the flow's progress between the page callbacks.
 */
public class SathBaraActivityOutput extends AppCompatActivity {
    @BindView(R.id.label_district)
    TextView labelDistrict;
    @BindView(R.id.label_taluke)
    TextView labelTaluke;
    @BindView(R.id.label_village)
    TextView labelVillage;
    @BindView(R.id.label_shodh)
    TextView labelShodh;
    @BindView(R.id.label_name)
    TextView labelName;
    @BindView(R.id.spinner_district)
    Spinner spinnerDistrict;
    @BindView(R.id.spinner_tahshil)
    Spinner spinnerTahshil;
    @BindView(R.id.spinner_village)
    Spinner spinnerVillage;

    @BindView(R.id.spinner_names)
    Spinner spinnerNames;
    @BindView(R.id.radioGrp_main)
    RadioGroup radioGrpMain;
    @BindView(R.id.radioGrp_names)
    RadioGroup radioGrpNames;
    @BindView(R.id.radio_last_name)
    RadioButton radioLastName;
    @BindView(R.id.radio_first_name)
    RadioButton radioFirstName;
    @BindView(R.id.radio_middle_name)
    RadioButton radioMiddleName;
    @BindView(R.id.radio_712)
    RadioButton radio712;
    @BindView(R.id.radio_8a)
    RadioButton radio8a;
    @BindView(R.id.radioNo)
    RadioButton radioNo;

    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.ll4)
    LinearLayout ll4;
    @BindView(R.id.ll_otp)
    LinearLayout ll_otp;
    @BindView(R.id.edt_no)
    EditText edtNo;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt1)
    EditText edt1;
    @BindView(R.id.edt_otp)
    EditText edt_otp;
    @BindView(R.id.edt_mobile)
    EditText edt_mobile;
    @BindView(R.id.webView2)
    WebView wv2;
    @BindView(R.id.webView3)
    WebView wv3;
    @BindView(R.id.webView4)
    WebView wv4;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.btn_view)
    Button btnView;
    @BindView(R.id.button1)
    Button button;
    @BindView(R.id.card_choose_name)
    CardView cardChooseName;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.inputLayout)
    ConstraintLayout inputLayout;
    @BindView(R.id.print)
    ImageView print;
    /**
     * All three banners are created in onCreate but loaded at different points: topAd on every
     * resume while connected, middleAd when the captcha step appears, and bottomAd when a record
     * is displayed.
     */
    AdView topAd;
    AdView bottomAd;
    AdView middleAd;
    /**
     * Source of the district, tahshil and village lists behind the native spinners, and of the
     * saved table. It is created in onCreate before any list is read.
     */
    SathBaraSqlLiteDbHelper dbHelper;
    /**
     * Holds the normalised number from btn_view, which viewdata writes into the page. Being
     * static, it is shared by every instance of this screen in the process.
     */
    static String mobileNumber = "";
    Intent launchIntent;
    String pageTitle;
    /**
     * regionId comes from the "rid" extra and decides both regionName and the page's region list
     * index, which is regionId minus one. The other three hold the database ids of the current
     * selections.
     */
    String regionId, districtId, tahshilId, villageId;
    /**
     * These are the page select values built from the ids with the type prefix the page's options
     * use. radioId is the id of the page radio button that getnamesclick clicks.
     */
    String districtValue, tahshilValue, villageValue, radioId;
    /**
     * Set true when the record page's OTP field returns a non-null value. While it is true,
     * button1 does not require an OTP.
     */
    boolean otpPresent = false;
    /**
     * These lists back the native spinners. In the normal path, spinner position p maps to list
     * index p - 1 because position 0 is a placeholder entry.
     */
    List<District> districts;
    List<Tahshil> tahshils;
    List<Village> villages;
    /**
     * Marks how far the flow has gone: 0 on a fresh load, 1 after the region is chosen, 2 on the
     * region home page, 3 after a record type change, 4, 6 and 8 after each spinner level, 12, 21
     * or 32 after the page's search mode is set, 20 on search, 21 when names arrive, 22 on view
     * and 23 on captcha submit. In this code it is only read back as stage 22 in
     * onReceivedHttpError.
     */
    static int stage;
    static int progress;
    String regionName;
    List<PersonName> personNames = new ArrayList<>();
    /**
     * useAltSite is true while the Pune first-district case runs on the alternate site. It changes
     * the input positions clicked in getnamesclick and makes the home page pick district 1
     * automatically.
     */
    boolean loadPending = false, useAltSite = false;
    /**
     * first() loads siteUrl, and onPageFinished plus the pop-up redirect compare page URLs with
     * siteUrl followed by regionName. For those matches to work, siteUrl must end with a slash.
     */
    String pageIndexText, siteUrl = "";

    /**
     * These are the positions last chosen in each spinner. Choosing a new district resets the two
     * lower ones to 0, and choosing a new tahshil resets the village.
     */
    static int districtIndex, tahshilIndex, villageIndex;
    /**
     * Each flag is set when the matching *_data method writes to the page, and cleared by the
     * spinner listener before each new choice. A repeated call for the same choice therefore skips
     * the page write and only reruns the delayed check.
     */
    static boolean districtDataLoaded, tahshilDataLoaded, villageDataLoaded;
    /**
     * The same once-per-choice guard, used by the t_ variants of the cascade methods.
     */
    static boolean districtRestoreLoaded, tahshilRestoreLoaded, villageRestoreLoaded;
    /**
     * btn_search fills these from the mode, which is the record type combined with number or name
     * search. getnamesclick, getnames and viewdata read them. khataNo is the key of the entry
     * picked in spinnerNames.
     */
    String searchInputIndex, scopeInputIndex, scopeProperty, scopeKey, searchText, khataNo;
    private static final int PERMISSION_REQUEST_CODE = 200;
    private BroadcastReceiver mIntentReceiver;

    /**
     * Both are loaded once in onCreate. They are shown only if already loaded: the first before a
     * search, the video one before a captcha submit.
     */
    private InterstitialAd interstitial;
    private InterstitialAd interstitialVideo;

    // Doubles single quotes so a value can sit inside an SQL string literal.
    private static String sqlEscape(String value) {
        // For example it''s is what the value it's becomes, which keeps the quote from ending the
        // literal early.
        return value.replace("'", "''");
    }

    /**
     * Renders the whole WebView content into a PNG under Documents/Maharashtra/712, records it in
     * the saved table, then opens the saved-records screen. A failed save says "Not Saved".
     */
    private void createWebPrintJob(WebView webview) {
        // Measuring with UNSPECIFIED lets the WebView report its full content size rather than the
        // on-screen size, so the layout and bitmap below cover the whole page.
        webview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        webview.layout(0, 0, webview.getMeasuredWidth(), webview.getMeasuredHeight());
        webview.setDrawingCacheEnabled(true);
        webview.buildDrawingCache();
        // ARGB_8888 takes four bytes per pixel, so a page measuring 1080 by 5000 needs about 21.6
        // MB for this bitmap alone.
        Bitmap bitmap = Bitmap.createBitmap(webview.getMeasuredWidth(), webview.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int iHeight = bitmap.getHeight();
        canvas.drawBitmap(bitmap, 0, iHeight, paint);
        // The WebView paints its laid-out content into the bitmap through this canvas.
        webview.draw(canvas);
        try {
            // ---- save file ----
            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/Maharashtra/712/";
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The name chosen in the spinner becomes the file name. A slash would turn it into a
            // sub-path, so "12/3" is saved as "12-3.png".
            String saveName = spinnerNames.getSelectedItem().toString().replaceAll("/", "-");
            File imageFile = new File(dir, "/" + saveName + ".png");
            // Writing to the shared Documents folder needs storage access on the device. If it is
            // refused, the constructor throws and the catch shows "Not Saved".
            OutputStream fout = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fout);
            fout.flush();
            fout.close();
            bitmap.recycle();

            // The saved row is looked up by the file base name. The reply "N" is taken to mean no
            // row exists; any other reply is used as the row id in the update's where clause, so
            // repeated saves of one name rewrite a single row.
            String savedId = dbHelper.getdetails(saveName);
            if (savedId.equalsIgnoreCase("N")) {
                // The type column gets ७/१२ when radio712 is checked and ८अ otherwise. The photo
                // column stores the same base name as the file, which links the row to the image
                // on disk.
                if (radio712.isChecked()) {
                    if (radioNo.isChecked()) {
                        String query = "insert into saved(name,dist,tah,vil,type,photo) values('" + sqlEscape(saveName) + "','" + sqlEscape(spinnerDistrict.getSelectedItem().toString()) + "','" + sqlEscape(spinnerTahshil.getSelectedItem().toString()) + "','" + sqlEscape(spinnerVillage.getSelectedItem().toString()) + "','७/१२','" + sqlEscape(saveName) + "');";
                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "७/१२ Saved");
                    } else {
                        String query = "insert into saved(name,dist,tah,vil,type,photo) values('" + sqlEscape(saveName) + "','" + sqlEscape(spinnerDistrict.getSelectedItem().toString()) + "','" + sqlEscape(spinnerTahshil.getSelectedItem().toString()) + "','" + sqlEscape(spinnerVillage.getSelectedItem().toString()) + "','७/१२','" + sqlEscape(saveName) + "');";
                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "७/१२ Saved");
                    }
                } else {
                    if (radioNo.isChecked()) {
                        String query = "insert into saved(name,dist,tah,vil,type,photo) values('" + sqlEscape(saveName) + "','" + sqlEscape(spinnerDistrict.getSelectedItem().toString()) + "','" + sqlEscape(spinnerTahshil.getSelectedItem().toString()) + "','" + sqlEscape(spinnerVillage.getSelectedItem().toString()) + "','८अ','" + sqlEscape(saveName) + "');";
                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "८अ Saved");
                    } else {
                        String query = "insert into saved(name,dist,tah,vil,type,photo) values('" + sqlEscape(saveName) + "','" + sqlEscape(spinnerDistrict.getSelectedItem().toString()) + "','" + sqlEscape(spinnerTahshil.getSelectedItem().toString()) + "','" + sqlEscape(spinnerVillage.getSelectedItem().toString()) + "','८अ','" + sqlEscape(saveName) + "');";
                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "८अ Saved");
                    }
                }
            } else {
                if (radio712.isChecked()) {
                    if (radioNo.isChecked()) {
                        String query = "update saved set name='" + sqlEscape(saveName) + "',dist='" + sqlEscape(spinnerDistrict.getSelectedItem().toString()) + "',tah='" + sqlEscape(spinnerTahshil.getSelectedItem().toString()) + "',vil='" + sqlEscape(spinnerVillage.getSelectedItem().toString()) + "',type='७/१२',photo='" + sqlEscape(saveName) + "' where id=" + savedId + ";";
                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "७/१२ Updated");
                    } else {
                        String query = "update saved set name='" + sqlEscape(saveName) + "',dist='" + sqlEscape(spinnerDistrict.getSelectedItem().toString()) + "',tah='" + sqlEscape(spinnerTahshil.getSelectedItem().toString()) + "',vil='" + sqlEscape(spinnerVillage.getSelectedItem().toString()) + "',type='७/१२',photo='" + sqlEscape(saveName) + "' where id=" + savedId + ";";
                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "७/१२ Updated");
                    }
                } else {
                    if (radioNo.isChecked()) {
                        String query = "update saved set name='" + sqlEscape(saveName) + "',dist='" + sqlEscape(spinnerDistrict.getSelectedItem().toString()) + "',tah='" + sqlEscape(spinnerTahshil.getSelectedItem().toString()) + "',vil='" + sqlEscape(spinnerVillage.getSelectedItem().toString()) + "',type='८अ',photo='" + sqlEscape(saveName) + "' where id=" + savedId + ";";
                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "८अ Updated");
                    } else {
                        String query = "update saved set name='" + sqlEscape(saveName) + "',dist='" + sqlEscape(spinnerDistrict.getSelectedItem().toString()) + "',tah='" + sqlEscape(spinnerTahshil.getSelectedItem().toString()) + "',vil='" + sqlEscape(spinnerVillage.getSelectedItem().toString()) + "',type='८अ',photo='" + sqlEscape(saveName) + "' where id=" + savedId + ";";
                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "८अ Updated");
                    }
                }
            }
            // After saving, the record stays loaded underneath, but the save button hides and the
            // title reverts. The saved-records list then opens on top.
            fab.hide();
            toolbar.setTitle(pageTitle);
            Intent intent = new Intent(SathBaraActivityOutput.this, SathBaraActivitySaved.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Connectivity.showmsg(getApplicationContext(), "Not Saved");
        }
    }

    /**
     * Runs the same save-and-record flow as createWebPrintJob, but through the WebView's print
     * adapter. The page is rendered as an A4 PDF at 600 dpi with no margins into
     * Documents/Maharashtra/712/<name>.pdf. The floating button calls it with wv4, the record
     * WebView. The database row and the jump to the saved screen follow the print call directly.
     */
    private void createWebPdfPrintJob(WebView mWebView) {
        try {
            String jobName = getString(R.string.app_name) + " Document";
            PrintAttributes attributes = new PrintAttributes
                    .Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
            // file and dir name the same folder. file is handed to PdfPrint, while dir only serves
            // the existence check and mkdirs.
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + "/Maharashtra/712/");
            PdfPrint pdfPrint = new PdfPrint(attributes);
            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/Maharashtra/712/";
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String saveName = spinnerNames.getSelectedItem().toString().replaceAll("/", "-");
            // The adapter prints whatever wv4 currently shows. The floating button that calls this
            // is shown only after the record page reports its captcha block hidden, in
            // onPageFinished.
            pdfPrint.print(mWebView.createPrintDocumentAdapter(jobName), file, "/" + saveName + ".pdf");

            // Insert or update is decided exactly as for the PNG save, keyed on the same
            // slash-free base name. A PDF and a PNG of one name therefore share one row.
            String savedId = dbHelper.getdetails(saveName);
            if (savedId.equalsIgnoreCase("N")) {
                if (radio712.isChecked()) {
                    if (radioNo.isChecked()) {
                        String query = "insert into saved(name,dist,tah,vil,type,photo) values('" + sqlEscape(saveName) + "','" + sqlEscape(spinnerDistrict.getSelectedItem().toString()) + "','" + sqlEscape(spinnerTahshil.getSelectedItem().toString()) + "','" + sqlEscape(spinnerVillage.getSelectedItem().toString()) + "','७/१२','" + sqlEscape(saveName) + "');";
                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "७/१२ Saved");
                    } else {
                        String query = "insert into saved(name,dist,tah,vil,type,photo) values('" + sqlEscape(saveName) + "','" + sqlEscape(spinnerDistrict.getSelectedItem().toString()) + "','" + sqlEscape(spinnerTahshil.getSelectedItem().toString()) + "','" + sqlEscape(spinnerVillage.getSelectedItem().toString()) + "','७/१२','" + sqlEscape(saveName) + "');";
                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "७/१२ Saved");
                    }
                } else {
                    if (radioNo.isChecked()) {
                        String query = "insert into saved(name,dist,tah,vil,type,photo) values('" + sqlEscape(saveName) + "','" + sqlEscape(spinnerDistrict.getSelectedItem().toString()) + "','" + sqlEscape(spinnerTahshil.getSelectedItem().toString()) + "','" + sqlEscape(spinnerVillage.getSelectedItem().toString()) + "','८अ','" + sqlEscape(saveName) + "');";
                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "८अ Saved");
                    } else {
                        String query = "insert into saved(name,dist,tah,vil,type,photo) values('" + sqlEscape(saveName) + "','" + sqlEscape(spinnerDistrict.getSelectedItem().toString()) + "','" + sqlEscape(spinnerTahshil.getSelectedItem().toString()) + "','" + sqlEscape(spinnerVillage.getSelectedItem().toString()) + "','८अ','" + sqlEscape(saveName) + "');";
                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "८अ Saved");
                    }
                }
            } else {
                if (radio712.isChecked()) {
                    if (radioNo.isChecked()) {
                        String query = "update saved set name='" + sqlEscape(saveName) + "',dist='" + sqlEscape(spinnerDistrict.getSelectedItem().toString()) + "',tah='" + sqlEscape(spinnerTahshil.getSelectedItem().toString()) + "',vil='" + sqlEscape(spinnerVillage.getSelectedItem().toString()) + "',type='७/१२',photo='" + sqlEscape(saveName) + "' where id=" + savedId + ";";
                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "७/१२ Updated");
                    } else {
                        String query = "update saved set name='" + sqlEscape(saveName) + "',dist='" + sqlEscape(spinnerDistrict.getSelectedItem().toString()) + "',tah='" + sqlEscape(spinnerTahshil.getSelectedItem().toString()) + "',vil='" + sqlEscape(spinnerVillage.getSelectedItem().toString()) + "',type='७/१२',photo='" + sqlEscape(saveName) + "' where id=" + savedId + ";";
                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "७/१२ Updated");
                    }
                } else {
                    if (radioNo.isChecked()) {
                        String query = "update saved set name='" + sqlEscape(saveName) + "',dist='" + sqlEscape(spinnerDistrict.getSelectedItem().toString()) + "',tah='" + sqlEscape(spinnerTahshil.getSelectedItem().toString()) + "',vil='" + sqlEscape(spinnerVillage.getSelectedItem().toString()) + "',type='८अ',photo='" + sqlEscape(saveName) + "' where id=" + savedId + ";";
                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "८अ Updated");
                    } else {
                        String query = "update saved set name='" + sqlEscape(saveName) + "',dist='" + sqlEscape(spinnerDistrict.getSelectedItem().toString()) + "',tah='" + sqlEscape(spinnerTahshil.getSelectedItem().toString()) + "',vil='" + sqlEscape(spinnerVillage.getSelectedItem().toString()) + "',type='८अ',photo='" + sqlEscape(saveName) + "' where id=" + savedId + ";";
                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "८अ Updated");
                    }
                }
            }
            fab.hide();
            toolbar.setTitle(pageTitle);
            Intent intent = new Intent(SathBaraActivityOutput.this, SathBaraActivitySaved.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("Logs", "-------------- Error : " + e);
            Connectivity.showmsg(getApplicationContext(), "Not Saved");
        }
    }

    /**
     * Reads a text asset into one string and drops the line breaks, so lines "ab" and "cd" give
     * "abcd". Any failure is swallowed: the caller gets what was read so far, or "" if the asset
     * could not be opened.
     */
    public String ReadFromfile(String fileName, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = context.getResources().getAssets().open(fileName, Context.MODE_WORLD_READABLE);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // The three layers are closed one by one. Each close is guarded against null because
            // the open may have failed before that layer was created.
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }

    /**
     * Mirrors a native district choice into the page. x is the spinner position, so get(x - 1)
     * skips the placeholder; position 3 picks the third database district. The page select gets
     * "string:<id>" plus an Angular change. After 500 ms the page's tahshil select is counted, and
     * the native tahshil spinner is filled from the database once the page has loaded more than
     * its placeholder option.
     */
    public void district_data(int x) {
        if (!districtDataLoaded) {
            SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
            // The flag is set before the page write, so a repeat call for the same choice only
            // reruns the delayed check and does not reset the page select.
            districtDataLoaded = true;
            districtId = districts.get(x - 1).getId();
            districtValue = "string:" + districtId;
            wv3.loadUrl("javascript:(function() { document.getElementById(\"distSelect\").value= \"" + districtValue + "\";})()");
            // Assigning .value from script does not update Angular's model. Triggering change
            // makes the page run its own handler and load the next list.
            wv3.evaluateJavascript("angular.element(document.getElementById('distSelect')).triggerHandler('change');", null);
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Position 0 is the placeholder and leads to no UI change.
                if (x >= 1) {
                    SathBaraLoadingDialog.showLoadingMsg(SathBaraActivityOutput.this, "कृपया प्रतीक्षा करा - 70 %");
                    progress = 10;
                    wv3.evaluateJavascript("document.getElementById(\"talSelect\").childElementCount;", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // A count above 1 means the page has added options beyond its own
                            // placeholder. At 1 or below, nothing is shown and the native tahshil
                            // list keeps its old contents.
                            if (Integer.parseInt(value) > 1) {
                                spinnerDistrict.setVisibility(View.VISIBLE);
                                labelDistrict.setVisibility(View.VISIBLE);
                                spinnerTahshil.setVisibility(View.VISIBLE);
                                labelTaluke.setVisibility(View.VISIBLE);
                                spinnerVillage.setVisibility(View.VISIBLE);
                                labelVillage.setVisibility(View.VISIBLE);

                                // The search controls appear as soon as the district step
                                // succeeds. The old names card is shown again here and the text
                                // boxes are emptied, because any earlier results belong to another
                                // district.
                                radioGrpNames.setVisibility(View.VISIBLE);
                                labelShodh.setVisibility(View.VISIBLE);
                                cardView.setVisibility(View.VISIBLE);
                                labelName.setVisibility(View.VISIBLE);
                                cardChooseName.setVisibility(View.VISIBLE);
                                edtName.setText("");
                                edtNo.setText("");
                                ll2.setVisibility(View.VISIBLE);
                                ScrollView scrollView = findViewById(R.id.scrl);

                                scrollView.pageScroll(View.FOCUS_DOWN);

                                // Clicking whichever name radio is already checked fires its click
                                // listener again. That refocuses the name box and raises the
                                // keyboard, without changing the checked state.
                                if (radioMiddleName.isChecked()) {
                                    radioMiddleName.performClick();
                                }
                                if (radioFirstName.isChecked()) {
                                    radioFirstName.performClick();
                                }
                                if (radioLastName.isChecked()) {
                                    radioLastName.performClick();
                                }

                                // Tahshil names and ids come from the local database by
                                // districtId. The page count above only confirms that the page is
                                // ready for the tahshil step.
                                tahshils = dbHelper.getTahshil(districtId);

                                btnSearch.setVisibility(View.VISIBLE);
                                if (btnView.getVisibility() != View.GONE)
                                    btnView.setVisibility(View.GONE);

                                List<String> tahshilNames = new ArrayList<>();
                                // The placeholder at position 0 keeps every spinner position one
                                // ahead of its list index.
                                tahshilNames.add("तहशील निवडा");
                                for (int i = 0; i < tahshils.size(); i++) {
                                    tahshilNames.add(tahshils.get(i).getName());
                                }

                                ArrayAdapter<String> tahshilAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.list_item_spinner, tahshilNames);
                                tahshilAdapter.setDropDownViewResource(R.layout.list_item_spinner);
                                // Setting an adapter makes the spinner report position 0, which
                                // the tahshil listener ignores, so no page work starts here.
                                spinnerTahshil.setAdapter(tahshilAdapter);
                            }
                        }
                    });
                }
            }
        }, 500);
        // A second task is posted with the same 500 ms delay. Both run on the main thread, and
        // this one runs after the check above.
        handler.postDelayed(new LoadDistrictRunnable(this, x), 500);
    }

    /**
     * Receives radio8a's new checked state, so it runs on both check and uncheck. Each call clears
     * the name radios and number choice; only the checked call resets the flow. That call clicks
     * the page's rb8a tab, relabels the number option and view button for ८अ, returns the district
     * spinner to its placeholder, and hides every widget below it, so the user starts again from
     * the district.
     */
    public void eight(Boolean isChecked) {
        // clearCheck fires the radioGrpNames listener with no checked id. That listener unchecks
        // radioNo and switches to the name box.
        radioGrpNames.clearCheck();
        radioNo.setChecked(false);
        cardChooseName.setVisibility(View.GONE);
        if (isChecked) {
            stage = 3;
            edtName.setText("");
            edtNo.setText("");
            wv3.loadUrl("javascript:(function() { document.getElementById(\"rb8a\").click();})()");
            radioNo.setText("खाता नंबर");
            btnView.setText("८अ पहा");

            // Position 0 is ignored by the district listener, so this resets only the native
            // spinner.
            spinnerDistrict.setSelection(0);

            spinnerTahshil.setVisibility(View.GONE);
            labelTaluke.setVisibility(View.GONE);
            labelVillage.setVisibility(View.GONE);
            spinnerVillage.setVisibility(View.GONE);

            radioNo.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
            radioGrpNames.setVisibility(View.GONE);
            labelShodh.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            labelName.setVisibility(View.GONE);
            cardChooseName.setVisibility(View.GONE);
        }
    }

    /**
     * Closes any loading dialog first, so the alert is the only dialog up. Cancel just dismisses
     * the alert. Retry calls finish(), which ends this screen instead of reloading.
     */
    public void showErrorDialog(String msg) {
        SathBaraLoadingDialog.cancelLoading();
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle("Alert!");
        alert.setMessage(msg);
        alert.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "Retry",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                });
        alert.show();
    }

    /**
     * Starts or restarts the page flow: stage 0, form section visible, siteUrl loading in wv3. The
     * rest continues in onPageFinished when that page finishes.
     */
    public void first() {
        stage = 0;
        ll1.setVisibility(View.VISIBLE);
        wv3.loadUrl(siteUrl);
        SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
    }

    /**
     * Waits for the page's search to finish, then copies its results into personNames and
     * spinnerNames. Every 50 ms it reads the loading flag from the scope of the sixth input-text
     * element. While the flag reads "true" it reschedules itself, with no limit on retries. Once
     * the flag reads anything else, the scope property named by scopeKey is read as a JSON array.
     */
    public void getnames() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[5]).scope().loading;", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (value.equalsIgnoreCase("true")) {
                            getnames();
                        } else {
                            SathBaraLoadingDialog.cancelLoading();
                            wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[5]).scope()." + scopeKey + ";", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    try {
                                        // evaluateJavascript delivers the result JSON-encoded, so
                                        // an array arrives as JSON text. A missing property
                                        // arrives as "null", which JSONArray rejects, sending
                                        // control to the catch.
                                        JSONArray jsonArray = new JSONArray(value);
                                        // The list is rebuilt from scratch on each search, which
                                        // keeps it aligned with the new spinner adapter built
                                        // below.
                                        personNames.clear();
                                        stage = 21;
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            PersonName personName = new PersonName();
                                            // The mode chosen in btn_search decides which JSON
                                            // fields become the shown name and the kept key. ७/१२
                                            // by number shows sno and keeps snov; ७/१२ by name
                                            // shows fullname and keeps surveypins. ८अ by number
                                            // uses khata_no for both; ८अ by name shows full_name
                                            // and keeps khata_no.
                                            if (radio712.isChecked() && edtNo.getVisibility() == View.VISIBLE) {
                                                personName.setFullname(jsonObject.getString("sno"));
                                                personName.setKhataNo(jsonObject.getString("snov"));
                                            } else if (radio712.isChecked() && edtNo.getVisibility() == View.GONE) {
                                                personName.setFullname(jsonObject.getString("fullname"));
                                                personName.setKhataNo(jsonObject.getString("surveypins"));
                                            } else if (radio8a.isChecked() && edtNo.getVisibility() == View.VISIBLE) {
                                                personName.setFullname(jsonObject.getString("khata_no"));
                                                personName.setKhataNo(jsonObject.getString("khata_no"));
                                            } else if (radio8a.isChecked() && edtNo.getVisibility() == View.GONE) {
                                                personName.setFullname(jsonObject.getString("full_name"));
                                                personName.setKhataNo(jsonObject.getString("khata_no"));
                                            }
                                            // If no record radio is checked, an empty PersonName
                                            // is still added. Spinner position p therefore always
                                            // matches index p - 1.
                                            personNames.add(personName);
                                        }

                                        List<String> personNamesList = new ArrayList<>();
                                        // The placeholder and the label follow the search mode, so
                                        // they read number in number mode and name otherwise.
                                        if (radioNo.isChecked()) {
                                            personNamesList.add("नंबर निवडा");
                                            labelName.setText("नंबर :");
                                        } else {
                                            personNamesList.add("नाव निवडा");
                                            labelName.setText("नाव :");
                                        }

                                        for (int i = 0; i < personNames.size(); i++) {
                                            personNamesList.add(personNames.get(i).getFullname());
                                        }

                                        ArrayAdapter<String> namesAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.list_item_spinner, personNamesList);
                                        namesAdapter.setDropDownViewResource(R.layout.list_item_spinner);
                                        spinnerNames.setAdapter(namesAdapter);

                                        spinnerNames.setVisibility(View.VISIBLE);
                                        labelName.setVisibility(View.VISIBLE);
                                        cardChooseName.setVisibility(View.VISIBLE);

                                        SathBaraLoadingDialog.cancelLoading();
                                    } catch (JSONException jsonException) {
                                        jsonException.printStackTrace();
                                        // On bad JSON the page load is stopped and no list is
                                        // shown. The loading dialog was already cancelled above.
                                        wv3.stopLoading();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }, 50);
    }

    /**
     * Runs the page search. It clicks the page radio radioId, types searchText into the input-text
     * element at searchInputIndex, and triggers Angular change. It then clicks an input whose
     * position depends on the record type and on useAltSite, since this code uses different
     * positions for the two sites. getnames then waits for the result.
     */
    public void getnamesclick() {
        // A javascript: URL runs the script inside the currently loaded page rather than
        // navigating away.
        wv3.loadUrl("javascript:(function() { document.getElementById(\"" + radioId + "\").click();})()");
        wv3.loadUrl("javascript:(function() { document.getElementsByClassName(\"input-text\")[" + searchInputIndex + "].value=\"" + searchText + "\";})()");
        wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[" + searchInputIndex + "]).triggerHandler('change');", null);
        if (useAltSite) {
            if (radio712.isChecked()) {
                wv3.loadUrl("javascript:angular.element(document.getElementsByTagName('input'))[27].click();");
            } else {
                wv3.loadUrl("javascript:angular.element(document.getElementsByTagName('input'))[34].click();");
            }
        } else {
            if (radio712.isChecked()) {
                wv3.loadUrl("javascript:angular.element(document.getElementsByTagName('input'))[28].click();");
            } else {
                wv3.loadUrl("javascript:angular.element(document.getElementsByTagName('input'))[35].click();");
            }
        }

        getnames();
    }

    @Override
    public void onBackPressed() {
        if (ll1.getVisibility() == View.VISIBLE) finish();
        else if (ll2.getVisibility() == View.VISIBLE) {
            toolbar.setTitle(pageTitle);
            ll2.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
        } else if (ll4.getVisibility() == View.VISIBLE) {
            fab.hide();
            toolbar.setTitle(pageTitle);
            ll4.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sathbara_activity_output);
        // Binding must come before any bound view is used below.
        ButterKnife.bind(this);
        launchIntent = getIntent();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ll2.setVisibility(View.GONE);

        // The launching intent is expected to carry "rid" and "rname". A missing "rid" makes the
        // equals checks on regionId throw.
        regionId = launchIntent.getStringExtra("rid");
        pageTitle = launchIntent.getStringExtra("rname");
        toolbar.setTitle(pageTitle);

        // At first only the record-type choice is visible. The district spinner appears when the
        // region home page finishes loading.
        spinnerDistrict.setVisibility(View.GONE);
        labelDistrict.setVisibility(View.GONE);
        spinnerTahshil.setVisibility(View.GONE);
        spinnerVillage.setVisibility(View.GONE);
        btnSearch.setVisibility(View.GONE);
        radioGrpNames.setVisibility(View.GONE);
        cardChooseName.setVisibility(View.GONE);
        progress = 0;

        fab.hide();

        // Each banner is added to its container in the layout now, but loading is deferred to
        // onResume, the captcha step and the record view.
        topAd = new AdView(this, "YOUR_RECTANGLE_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(topAd);

        middleAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID_1", AdSize.BANNER_HEIGHT_90);
        LinearLayout midAdContainer = findViewById(R.id.banner_container1);
        midAdContainer.addView(middleAd);

        bottomAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID_2", AdSize.BANNER_HEIGHT_90);
        LinearLayout botAdContainer = findViewById(R.id.banner_container2);
        botAdContainer.addView(bottomAd);

        // Interstitials start loading early so one may be ready by the first search or captcha
        // submit. Later code checks isAdLoaded before showing them.
        interstitial = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitial.loadAd();
        interstitialVideo = new InterstitialAd(this, "YOUR_INTERSTITIAL_VIDEO_PLACEMENT_ID");
        // Load Video Ads:
        interstitialVideo.loadAd();

        // The loading dialog stays up through the region page and home page loads in
        // onPageFinished.
        SathBaraLoadingDialog.showLoadingDialog(SathBaraActivityOutput.this, "Loading");

        // The print icon only opens the saved-records list. It saves nothing itself.
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SathBaraActivityOutput.this, SathBaraActivitySaved.class);
                startActivity(intent);
            }
        });

        // Saving always uses wv4, the WebView that holds the record page.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createWebPdfPrintJob(wv4);
            }
        });

        // Region ids "1" to "5" map to fixed names, and any other value, including "6", gives
        // Pune. regionName forms part of every page URL matched later, for example siteUrl plus
        // "Nashik/Home.aspx".
        if (regionId.equals("1"))
            regionName = "Amravati";
        else if (regionId.equals("2"))
            regionName = "Aurangabad";
        else if (regionId.equals("3"))
            regionName = "Konkan";
        else if (regionId.equals("4"))
            regionName = "Nagpur";
        else if (regionId.equals("5"))
            regionName = "Nashik";
        else
            regionName = "Pune";

        dbHelper = new SathBaraSqlLiteDbHelper(this);
        // Districts are read once per screen for the region. Tahshils and villages are read later,
        // as each level is chosen.
        districts = dbHelper.getDistrict(regionId);

        // Both WebViews share the same client class, so onPageFinished and the error handlers fire
        // for pages in either one.
        wv3.setWebViewClient(new myWebViewClient());
        wv4.setWebViewClient(new myWebViewClient());

        // JavaScript must be on, because each step of the flow runs script in the page.
        // Multiple-window support, set below, makes window opens from the page reach
        // onCreateWindow instead of loading in place.
        wv3.getSettings().setJavaScriptEnabled(true);
        wv3.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv3.getSettings().setBuiltInZoomControls(true);
        wv3.getSettings().setDisplayZoomControls(false);
        wv3.getSettings().setLoadWithOverviewMode(true);
        wv3.getSettings().setUseWideViewPort(true);
        wv3.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv3.getSettings().setAppCacheEnabled(true);
        wv3.getSettings().setAppCachePath(this.getCacheDir().getPath());
        wv3.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv4.getSettings().setJavaScriptEnabled(true);
        wv4.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv4.getSettings().setBuiltInZoomControls(true);
        wv4.getSettings().setDisplayZoomControls(false);
        wv4.getSettings().setLoadWithOverviewMode(true);
        wv4.getSettings().setUseWideViewPort(true);
        wv4.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv4.getSettings().setAppCacheEnabled(true);
        wv4.getSettings().setAppCachePath(this.getCacheDir().getPath());
        wv4.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The flow always starts on the default site. Only the Pune first-district choice switches
        // it.
        useAltSite = false;

        wv3.setWebChromeClient(new MyWebChromeclient());
        wv3.getSettings().setSupportMultipleWindows(true);
        wv4.setWebChromeClient(new MyWebChromeclient());
        wv4.getSettings().setSupportMultipleWindows(true);

        List<String> districtNames = new ArrayList<>();
        // The placeholder keeps the spinner's position 0 free, so the listener can treat it as "no
        // choice".
        districtNames.add("जिल्हा निवडा");
        for (int i = 0; i < districts.size(); i++) {
            districtNames.add(districts.get(i).getName());
        }

        ArrayAdapter<String> districtAdapter = new ArrayAdapter<>(this, R.layout.list_item_spinner, districtNames);
        districtAdapter.setDropDownViewResource(R.layout.list_item_spinner);
        spinnerDistrict.setAdapter(districtAdapter);
        // Position 0 is ignored. This also absorbs the callbacks the spinner fires when an adapter
        // is set or setSelection(0) is called.
        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                if (pos > 0) {
                    if (Connectivity.isConnected(SathBaraActivityOutput.this)) {
                        // A new district invalidates the lower choices, so their indices reset.
                        // The guard flag is also cleared so district_data writes to the page
                        // again.
                        districtIndex = pos;
                        tahshilIndex = 0;
                        villageIndex = 0;
                        stage = 4;
                        districtDataLoaded = false;
                        // The page's district select must already hold more than one option. With
                        // only its placeholder, the choice is dropped and the user must pick
                        // again.
                        wv3.evaluateJavascript("document.getElementById(\"distSelect\").childElementCount;", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                if (Integer.parseInt(value) > 1) {
                                    // In the Pune region, the first district while on the default
                                    // site switches to the alternate site and reloads from the
                                    // start. When that site's home page finishes, district_data(1)
                                    // runs automatically.
                                    if (regionName.equalsIgnoreCase("Pune") && pos == 1 && !useAltSite) {
                                        useAltSite = true;
                                        siteUrl = "https://mahabhulekh.maharashtra.gov.in/";
                                        first();
                                    } else {
                                        // Normal path: stay on the current site and push the
                                        // choice to the page. The return skips the widget hiding
                                        // below.
                                        if (!useAltSite) {
                                            district_data(pos);
                                            return;
                                        }
                                        // On the alternate site, any new district choice switches
                                        // back to the default site, reloads and resets the
                                        // spinner. For example, in Pune picking position 1 moves
                                        // to the alternate site with district 1 chosen. Picking
                                        // position 4 afterwards returns to the default site with
                                        // no district chosen, so the user chooses again.
                                        useAltSite = false;
                                        siteUrl = "https://bhulekh.mahabhumi.gov.in/";
                                        first();
                                        spinnerDistrict.setSelection(0);
                                    }
                                    // After a site switch, every widget below the district is
                                    // hidden until the new page reaches the district step again.
                                    spinnerTahshil.setVisibility(View.GONE);
                                    labelTaluke.setVisibility(View.GONE);
                                    labelVillage.setVisibility(View.GONE);
                                    spinnerVillage.setVisibility(View.GONE);
                                    radioNo.setVisibility(View.GONE);
                                    btnSearch.setVisibility(View.GONE);
                                    radioGrpNames.setVisibility(View.GONE);
                                    labelShodh.setVisibility(View.GONE);
                                    cardView.setVisibility(View.GONE);
                                    labelName.setVisibility(View.GONE);
                                    cardChooseName.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else
                        Connectivity.nointernet(SathBaraActivityOutput.this);


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern one level down: stage 6, village index reset, and the page's tahshil select
        // must be populated before tahsil_data runs.
        spinnerTahshil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                if (pos > 0) {
                    if (Connectivity.isConnected(SathBaraActivityOutput.this)) {
                        tahshilIndex = pos;
                        villageIndex = 0;
                        stage = 6;
                        tahshilDataLoaded = false;
                        wv3.evaluateJavascript("document.getElementById(\"talSelect\").childElementCount;", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                if (Integer.parseInt(value) > 1) {
                                    tahsil_data(pos);
                                }
                            }
                        });
                    } else
                        Connectivity.nointernet(SathBaraActivityOutput.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Last level of the cascade: stage 8. The page's village select must hold options before
        // village_data runs.
        spinnerVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                if (pos > 0) {
                    if (Connectivity.isConnected(SathBaraActivityOutput.this)) {
                        villageIndex = pos;
                        stage = 8;
                        villageDataLoaded = false;
                        wv3.evaluateJavascript("document.getElementById(\"vilSelect\").childElementCount;", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                if (Integer.parseInt(value) > 1) {
                                    village_data(pos);
                                }
                            }
                        });
                    } else
                        Connectivity.nointernet(SathBaraActivityOutput.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Position p maps to personNames index p - 1. The stored khataNo is the value viewdata
        // later writes into the page. Position 0 keeps the previous khataNo, but btn_view refuses
        // position 0.
        spinnerNames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                if (pos > 0) {
                    PersonName personName = personNames.get(pos - 1);
                    khataNo = personName.getKhataNo();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The handler runs on both check and uncheck, because switching record type fires it for
        // both radios.
        radio712.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                seven(b);
            }
        });

        radio8a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                eight(b);
            }
        });

        // The click and the checked-change handlers both focus the number box. A tap on an already
        // checked radio fires only the click.
        radioNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtNo.setFocusableInTouchMode(true);
                edtNo.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(edtNo, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        radioFirstName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtName.setFocusableInTouchMode(true);
                edtName.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(edtName, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        radioMiddleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtName.setFocusableInTouchMode(true);
                edtName.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(edtName, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        radioLastName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtName.setFocusableInTouchMode(true);
                edtName.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(edtName, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Initial mode: neither input box is shown until the user picks number search or a name
        // part.
        radioNo.setChecked(false);
        edtNo.setVisibility(View.GONE);
        edtName.setVisibility(View.GONE);

        // Turning number mode on empties both boxes and shows only the number box. radioNo is set
        // checked again after clearCheck because the group listener fired by clearCheck unchecks
        // it. The hint is refreshed on either change, using radioNo's current label, which seven
        // and eight set for each record type.
        radioNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    edtNo.setFocusableInTouchMode(true);
                    edtNo.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(edtNo, InputMethodManager.SHOW_IMPLICIT);
                    radioGrpNames.clearCheck();
                    edtNo.setText("");
                    edtName.setText("");
                    edtNo.setVisibility(View.VISIBLE);
                    radioNo.setChecked(true);
                    edtName.setVisibility(View.GONE);
                    labelName.setVisibility(View.GONE);
                    cardChooseName.setVisibility(View.GONE);
                }
                edtNo.setHint(radioNo.getText().toString() + " टाइप करा");
            }
        });

        // Fires on every change, including clearCheck from seven, eight and radioNo. Each time it
        // switches to the name box, unchecks radioNo and hides the results card. After clearCheck
        // no id matches, so the hint keeps its old text.
        radioGrpNames.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                edtName.setFocusableInTouchMode(true);
                edtName.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(edtName, InputMethodManager.SHOW_IMPLICIT);
                radioNo.setChecked(false);
                edtName.setText("");
                edtNo.setText("");
                edtNo.setVisibility(View.GONE);
                edtName.setVisibility(View.VISIBLE);
                labelName.setVisibility(View.GONE);
                cardChooseName.setVisibility(View.GONE);
                switch (radioGrpNames.getCheckedRadioButtonId()) {
                    case R.id.radio_first_name:
                        edtName.setHint("पहिले नाव टाइप करा");
                        break;
                    case R.id.radio_middle_name:
                        edtName.setHint("मधील नाव टाइप करा");
                        break;
                    case R.id.radio_last_name:
                        edtName.setHint("आडनाव  टाइप करा");
                }
            }
        });

        // Sets the default site before the first load. first() then starts the page flow, which
        // continues in onPageFinished.
        siteUrl = "https://bhulekh.mahabhumi.gov.in/";
        first();

        edt_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    final ScrollView scrl = findViewById(R.id.scrl);
                    scrl.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Scrolls so the bottom of the scroll content meets the bottom of the
                            // view. For example, content bottom 2000, padding 0, scroll position
                            // 500 and height 1200 give a scroll of 300. The 100 ms delay lets the
                            // focus change settle before measuring.
                            int scrollViewHeight = scrl.getHeight(), lastView = scrl.getChildAt(scrl.getChildCount() - 1).getBottom(), offset = lastView + scrl.getPaddingBottom() - (scrl.getScrollY() + scrollViewHeight);
                            scrl.smoothScrollBy(0, offset);
                        }
                    }, 100L);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog and stops both WebViews, so no page callback touches this
        // screen after it is destroyed.
        SathBaraLoadingDialog.cancelLoading();
        wv4.stopLoading();
        wv3.stopLoading();
    }

    @Override
    protected void onResume() {
        // The top banner is loaded again on every resume while a connection exists, and hidden
        // otherwise.
        super.onResume();
        if (Connectivity.isConnected(this)) {
            topAd.setVisibility(View.VISIBLE);
            topAd.loadAd();
        } else {
            topAd.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_search, R.id.btn_view, R.id.button1})
    public void onViewClicked(View view) {
        if (Connectivity.isConnected(this)) {
            switch (view.getId()) {
                case R.id.btn_search:
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
                    if (interstitial.isAdLoaded())
                        interstitial.show();
                    // At least one box must hold text. Mode switches empty both boxes, so in
                    // practice this checks the visible one.
                    if (!edtNo.getText().toString().equals("") || !edtName.getText().toString().equals("")) {
                        stage = 20;
                        cardChooseName.setVisibility(View.GONE);
                        SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
                        // The search coordinates are cleared first, so a mode that matches no
                        // branch below leaves them empty rather than holding the previous search.
                        radioId = "";
                        searchInputIndex = "";
                        scopeInputIndex = "";
                        scopeKey = "";
                        searchText = "";
                        scopeProperty = "";
                        // The id is built from the record type plus the name part. For example,
                        // ७/१२ with last name gives "rb712ln", and ८अ with first name gives
                        // "rb8afn".
                        radioId = radio712.isChecked() ? "rb712" : "rb8a";
                        switch (radioGrpNames.getCheckedRadioButtonId()) {
                            case R.id.radio_first_name:
                                radioId += "fn";
                                break;
                            case R.id.radio_middle_name:
                                radioId += "mn";
                                break;
                            case R.id.radio_last_name:
                                radioId += "ln";
                        }
                        // 712,8A
                        if (radio712.isChecked() && edtNo.getVisibility() == View.VISIBLE) {
                            // Each mode sets four page coordinates: the input-text position to
                            // type into, the input-text position whose scope holds results and
                            // selection, the scope key of the result array, and the scope property
                            // for the chosen key. Number modes replace radioId with the page's
                            // number radio.
                            searchInputIndex = "2";
                            scopeInputIndex = "6";
                            scopeKey = "snos";
                            radioId = "rbsryno";
                            searchText = edtNo.getText().toString();
                            scopeProperty = "selectedSno";
                        } else if (radio712.isChecked() && edtNo.getVisibility() == View.GONE) {
                            searchInputIndex = "3";
                            scopeInputIndex = "9";
                            scopeKey = "snames";
                            searchText = edtName.getText().toString();
                            scopeProperty = "selectedSname";
                        } else if (radio8a.isChecked() && edtNo.getVisibility() == View.VISIBLE) {
                            searchInputIndex = "10";
                            scopeInputIndex = "13";
                            scopeKey = "knos";
                            radioId = "rbkn";
                            searchText = edtNo.getText().toString();
                            scopeProperty = "selectedKno";
                        } else if (radio8a.isChecked() && edtNo.getVisibility() == View.GONE) {
                            searchInputIndex = "11";
                            scopeInputIndex = "15";
                            scopeKey = "knames";
                            searchText = edtName.getText().toString();
                            scopeProperty = "selectedKname";
                        }

                        getnamesclick();
                    } else
                        Connectivity.showmsg(getApplicationContext(), "कृपया नाव/नंबर टाइप करा");
                    break;
                case R.id.btn_view:
                    // The number is trimmed and checked for at least 10 characters before it is
                    // normalised. For example, "+91 12345 67890" becomes "+911234567890" and then
                    // "1234567890". "01234567890" loses its leading zero and also gives
                    // "1234567890".
                    mobileNumber = edt_mobile.getText().toString().trim();
                    // Position 0 is the placeholder. The message reuses the label's text without
                    // its colon, so it asks for a name or a number to match the mode.
                    if (spinnerNames.getSelectedItemPosition() == 0) {
                        Connectivity.showmsg(getApplicationContext(), labelName.getText().toString().replace(":", "") + " निवडा");
                        return;
                    }
                    if (mobileNumber.length() < 10) {
                        Connectivity.showmsg(getApplicationContext(), "Invalid Mobile number!");
                        return;
                    }
                    mobileNumber = mobileNumber.replaceAll(" ", "");
                    if (mobileNumber.contains("+91")) mobileNumber = mobileNumber.replaceAll("\\+91", "");
                    else if (mobileNumber.charAt(0) == '0')
                        mobileNumber = mobileNumber.substring(1, mobileNumber.length());
                    // With stage 22, onReceivedHttpError looks for the page's number validation
                    // message when a server error occurs.
                    stage = 22;

                    viewdata();
                    break;
                case R.id.button1:
                    // The captcha is always required. The OTP is required only when otpPresent is
                    // false.
                    if (edt1.getText().toString().equalsIgnoreCase("")) {
                        Connectivity.showmsg(getApplicationContext(), "कृपया Captcha टाइप करा");
                    } else if (!otpPresent && edt_otp.getText().toString().equalsIgnoreCase("")) {
                        Connectivity.showmsg(getApplicationContext(), "कृपया OTP टाइप करा");
                    } else {
                        /*Video Ads*/
                        if (interstitialVideo.isAdLoaded())
                            interstitialVideo.show();

                        // stage 23 marks the captcha submit. The record page's next load is
                        // handled in onPageFinished as before.
                        stage = 23;
                        SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
                        final String captcha = edt1.getText().toString();
                        // The typed values are written straight into the record page's fields in
                        // wv4 before its Button1 is clicked.
                        wv4.evaluateJavascript("document.getElementById(\"txtCaptcha\").value=\"" + captcha + "\";", null);
                        if (!otpPresent) {
                            String OTP = edt_otp.getText().toString();
                            wv4.evaluateJavascript("document.getElementById(\"txtOTP\").value=\"" + OTP + "\";", null);
                        }
                        wv4.evaluateJavascript("document.getElementById(\"Button1\").click();", null);
                    }
                    break;
            }
        } else Connectivity.nointernet(this);
    }

    /**
     * The ७/१२ counterpart of eight. It clicks rb712, sets the number option's label and the view
     * button text for ७/१२, and applies the same reset: district spinner to its placeholder, every
     * lower widget hidden.
     */
    public void seven(Boolean isChecked) {
        radioGrpNames.clearCheck();
        radioNo.setChecked(false);
        cardChooseName.setVisibility(View.GONE);
        if (isChecked) {
            stage = 3;
            edtName.setText("");
            edtNo.setText("");
            wv3.loadUrl("javascript:(function() { document.getElementById(\"rb712\").click();})()");
            radioNo.setText("सर्वे नंबर / गट नंबर");
            btnView.setText("७/१२ पहा");

            spinnerDistrict.setSelection(0);

            spinnerTahshil.setVisibility(View.GONE);
            labelTaluke.setVisibility(View.GONE);
            labelVillage.setVisibility(View.GONE);
            spinnerVillage.setVisibility(View.GONE);

            radioNo.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
            radioGrpNames.setVisibility(View.GONE);
            labelShodh.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            labelName.setVisibility(View.GONE);
            cardChooseName.setVisibility(View.GONE);
        }
    }

    /**
     * Variant of district_data guarded by districtRestoreLoaded and followed by
     * DistrictRetryRunnable. The list index is x - 2 when x is 3 or more, and x itself below that.
     * So x = 5 reads index 3, x = 2 reads index 2, and x = 1 reads index 1. The delayed part
     * matches district_data.
     */
    public void t_district_data(int x) {
        if (!districtRestoreLoaded) {
            SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
            districtRestoreLoaded = true;
            if (x >= 3)
                districtId = districts.get(x - 2).getId();
            else districtId = districts.get(x).getId();
            districtValue = "string:" + districtId;
            wv3.loadUrl("javascript:(function() { document.getElementById(\"distSelect\").value= \"" + districtValue + "\";})()");
            wv3.evaluateJavascript("angular.element(document.getElementById('distSelect')).triggerHandler('change');", null);
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (x >= 1) {
                    SathBaraLoadingDialog.showLoadingMsg(SathBaraActivityOutput.this, "कृपया प्रतीक्षा करा - 70 %");
                    progress = 10;
                    wv3.evaluateJavascript("document.getElementById(\"talSelect\").childElementCount;", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (Integer.parseInt(value) > 1) {
                                spinnerDistrict.setVisibility(View.VISIBLE);
                                labelDistrict.setVisibility(View.VISIBLE);
                                spinnerTahshil.setVisibility(View.VISIBLE);
                                labelTaluke.setVisibility(View.VISIBLE);
                                spinnerVillage.setVisibility(View.VISIBLE);
                                labelVillage.setVisibility(View.VISIBLE);

                                radioGrpNames.setVisibility(View.VISIBLE);
                                labelShodh.setVisibility(View.VISIBLE);
                                cardView.setVisibility(View.VISIBLE);
                                labelName.setVisibility(View.VISIBLE);
                                cardChooseName.setVisibility(View.VISIBLE);
                                edtName.setText("");
                                edtNo.setText("");
                                ll2.setVisibility(View.VISIBLE);
                                ScrollView scrollView = findViewById(R.id.scrl);

                                scrollView.pageScroll(View.FOCUS_DOWN);

                                if (radioMiddleName.isChecked()) {
                                    radioMiddleName.performClick();
                                }
                                if (radioFirstName.isChecked()) {
                                    radioFirstName.performClick();
                                }
                                if (radioLastName.isChecked()) {
                                    radioLastName.performClick();
                                }

                                tahshils = dbHelper.getTahshil(districtId);

                                btnSearch.setVisibility(View.VISIBLE);
                                if (btnView.getVisibility() != View.GONE)
                                    btnView.setVisibility(View.GONE);

                                List<String> tahshilNames = new ArrayList<>();
                                tahshilNames.add("तहशील निवडा");
                                for (int i = 0; i < tahshils.size(); i++) {
                                    tahshilNames.add(tahshils.get(i).getName());
                                }

                                ArrayAdapter<String> tahshilAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.list_item_spinner, tahshilNames);
                                tahshilAdapter.setDropDownViewResource(R.layout.list_item_spinner);
                                spinnerTahshil.setAdapter(tahshilAdapter);

                            }
                        }
                    });
                }
            }
        }, 500);
        // Posted after the check with the same delay, in the same order as in district_data.
        handler.postDelayed(new DistrictRetryRunnable(this, x), 500);
    }

    /**
     * Variant of tahsil_data with the same index rule as t_district_data: x = 4 reads tahshil
     * index 2, and x = 1 reads index 1. Villages are loaded for that tahshil before the page
     * select is set.
     */
    public void t_tahsil_data(int x) {
        if (!tahshilRestoreLoaded) {
            tahshilRestoreLoaded = true;
            SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
            if (x >= 3) tahshilId = tahshils.get(x - 2).getId();
            else tahshilId = tahshils.get(x).getId();
            villages = dbHelper.getVillage(tahshilId, districtId);
            tahshilValue = "number:" + tahshilId;
            wv3.loadUrl("javascript:(function() { document.getElementById(\"talSelect\").value = \"" + tahshilValue + "\";})()");
            wv3.evaluateJavascript("angular.element(document.getElementById('talSelect')).triggerHandler('change');", null);
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (x >= 1) {
                    SathBaraLoadingDialog.showLoadingMsg(SathBaraActivityOutput.this, "कृपया प्रतीक्षा करा - 80 %");
                    wv3.evaluateJavascript("document.getElementById(\"vilSelect\").childElementCount;", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (Integer.parseInt(value) > 1) {
                                List<String> villageNames = new ArrayList<>();
                                villageNames.add("गाव निवडा");
                                for (int i = 0; i < villages.size(); i++) {
                                    villageNames.add(villages.get(i).getName());
                                }

                                ArrayAdapter<String> villageAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.list_item_spinner, villageNames);
                                villageAdapter.setDropDownViewResource(R.layout.list_item_spinner);
                                spinnerVillage.setAdapter(villageAdapter);

                            }
                        }
                    });
                }
            }
        }, 500);
        handler.postDelayed(new TahshilRetryRunnable(this, x), 500);
    }

    /**
     * Variant of village_data with the same index rule. x = 3 reads village index 1, and x = 2
     * reads index 2.
     */
    public void t_village_data(int x) {
        if (!villageRestoreLoaded) {
            villageRestoreLoaded = true;
            SathBaraLoadingDialog.showLoadingDialog(this, "Loading");

            if (x >= 3) villageId = villages.get(x - 2).getVid();
            else villageId = villages.get(x).getVid();
            villageValue = "string:" + villageId;
            wv3.loadUrl("javascript:(function() { document.getElementById(\"vilSelect\").value = \"" + villageValue + "\";})()");
            wv3.evaluateJavascript("angular.element(document.getElementById('vilSelect')).triggerHandler('change');", null);

        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (x >= 1) {
                    SathBaraLoadingDialog.showLoadingMsg(SathBaraActivityOutput.this, "पृतीक्षा करा");
                    // Clicks the page's record tab again without re-running seven() or eight(), so
                    // the native cascade and the chosen search mode stay as they are.
                    if (radio712.isChecked()) {
                        wv3.loadUrl("javascript:(function() { document.getElementById(\"rb712\").click();})()");
                        if (radioNo.isChecked()) {
                            wv3.loadUrl("javascript:(function() { document.getElementById(\"rbsryno\").click();})()");
                            stage = 12;
                            progress++;
                        } else {
                            wv3.loadUrl("javascript:(function(){ angular.element(document.getElementById('sname')).scope().sname='';})()");
                            wv3.evaluateJavascript("angular.element(document.getElementById('sname')).scope().$apply();", null);
                            wv3.loadUrl("javascript:(function() { document.getElementById(\"rbsrname\").click();})()");
                            stage = 21;
                        }
                    } else {
                        wv3.loadUrl("javascript:(function() { document.getElementById(\"rb8a\").click();})()");
                        wv3.loadUrl("javascript:(function(){ angular.element(document.getElementById('kname')).scope().kname = \'\';})()");
                        wv3.evaluateJavascript("angular.element(document.getElementById('kname')).scope().$apply();", null);
                        wv3.loadUrl("javascript:(function() { document.getElementById(\"rbkname\").click();})()");
                        stage = 32;
                    }
                }
            }
        }, 500);
        handler.postDelayed(new VillageRetryRunnable(this, x), 500);
    }

    /**
     * Second level of the cascade. get(x - 1) picks the tahshil. Villages are loaded from the
     * database for this tahshil and district before the page select is set to "number:<id>", so
     * the list is ready when the delayed check finds the page's village select filled.
     */
    public void tahsil_data(int x) {
        if (!tahshilDataLoaded) {
            tahshilDataLoaded = true;
            SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
            tahshilId = tahshils.get(x - 1).getId();
            villages = dbHelper.getVillage(tahshilId, districtId);
            tahshilValue = "number:" + tahshilId;
            wv3.loadUrl("javascript:(function() { document.getElementById(\"talSelect\").value = \"" + tahshilValue + "\";})()");
            wv3.evaluateJavascript("angular.element(document.getElementById('talSelect')).triggerHandler('change');", null);
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (x >= 1) {
                    SathBaraLoadingDialog.showLoadingMsg(SathBaraActivityOutput.this, "कृपया प्रतीक्षा करा - 80 %");
                    wv3.evaluateJavascript("document.getElementById(\"vilSelect\").childElementCount;", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (Integer.parseInt(value) > 1) {
                                List<String> villageNames = new ArrayList<>();
                                villageNames.add("गाव निवडा");
                                // The village spinner is rebuilt only after the page reports
                                // village options. Until then it keeps the previous tahshil's
                                // list.
                                for (int i = 0; i < villages.size(); i++) {
                                    villageNames.add(villages.get(i).getName());
                                }

                                ArrayAdapter<String> villageAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.list_item_spinner, villageNames);
                                villageAdapter.setDropDownViewResource(R.layout.list_item_spinner);
                                spinnerVillage.setAdapter(villageAdapter);
                            }
                        }
                    });
                }
            }
        }, 500);
        handler.postDelayed(new LoadTahshilRunnable(this, x), 500);
    }

    /**
     * Selects the chosen entry in the page by writing khataNo into the scope property of the
     * result input, and applies the change. It then fills the mobile field that belongs to the
     * record type and clicks the view button found by its label. The page's reply arrives through
     * onCreateWindow and onPageFinished.
     */
    public void viewdata() {
        SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
        // $apply is needed because the scope was changed from outside Angular. Without it the
        // page's bindings would not pick up the selection.
        wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[" + scopeInputIndex + "]).scope()." + scopeProperty + "=\"" + khataNo + "\";", null);
        wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[" + scopeInputIndex + "]).scope().$apply();", null);
        if (radio712.isChecked()) {
            // The record type decides which mobile_number field gets the number: the second one
            // for ७/१२, the third for ८अ.
            wv3.loadUrl("javascript:(function() { document.getElementsByName('mobile_number')[1].value='" + mobileNumber + "';})()");
            wv3.evaluateJavascript("angular.element(document.getElementsByName('mobile_number')[1]).triggerHandler('change');", null);
            wv3.loadUrl("javascript:document.querySelector('input[type=\"button\"][value=\"७/१२ पहा\"]').click();");
        } else if (radio8a.isChecked()) {
            wv3.loadUrl("javascript:(function() { document.getElementsByName('mobile_number')[2].value='" + mobileNumber + "';})()");
            wv3.evaluateJavascript("angular.element(document.getElementsByName('mobile_number')[2]).triggerHandler('change');", null);
            wv3.loadUrl("javascript:document.querySelector('input[type=\"button\"][value=\"८अ पहा\"]').click();");
        }
    }

    /**
     * Last level of the cascade. It sets the page village to "string:<vid>". After 500 ms it
     * clicks the page tab for the record type and the search mode matching the native radios.
     * stage becomes 12 for ७/१२ by number, 21 for ७/१२ by name, and 32 for ८अ.
     */
    public void village_data(int x) {
        if (!villageDataLoaded) {
            villageDataLoaded = true;
            SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
            // Villages are identified by getVid, not getId, when building the page value.
            villageId = villages.get(x - 1).getVid();
            villageValue = "string:" + villageId;
            wv3.loadUrl("javascript:(function() { document.getElementById(\"vilSelect\").value = \"" + villageValue + "\";})()");
            wv3.evaluateJavascript("angular.element(document.getElementById('vilSelect')).triggerHandler('change');", null);
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (x >= 1) {
                    SathBaraLoadingDialog.showLoadingMsg(SathBaraActivityOutput.this, "पृतीक्षा करा");
                    if (radio712.isChecked()) {
                        wv3.loadUrl("javascript:(function() { document.getElementById(\"rb712\").click();})()");
                        if (radioNo.isChecked()) {
                            wv3.loadUrl("javascript:(function() { document.getElementById(\"rbsryno\").click();})()");
                            stage = 12;
                            progress++;
                        } else {
                            // Clearing sname in the scope and applying it empties any earlier name
                            // on the page before its name mode is chosen.
                            wv3.loadUrl("javascript:(function(){ angular.element(document.getElementById('sname')).scope().sname='';})()");
                            wv3.evaluateJavascript("angular.element(document.getElementById('sname')).scope().$apply();", null);
                            wv3.loadUrl("javascript:(function() { document.getElementById(\"rbsrname\").click();})()");
                            stage = 21;
                        }
                    } else {
                        wv3.loadUrl("javascript:(function() { document.getElementById(\"rb8a\").click();})()");
                        // The ८अ path always resets the page's name field and picks its name mode,
                        // whatever the native number radio shows.
                        wv3.loadUrl("javascript:(function(){ angular.element(document.getElementById('kname')).scope().kname = \'\';})()");
                        wv3.evaluateJavascript("angular.element(document.getElementById('kname')).scope().$apply();", null);
                        wv3.loadUrl("javascript:(function() { document.getElementById(\"rbkname\").click();})()");
                        stage = 32;
                    }
                }
            }
        }, 500);
        handler.postDelayed(new LoadVillageRunnable(this, x), 500);
    }

    /**
     * The page-driven half of the flow, shared by wv3 and wv4. Each finished URL is compared,
     * ignoring case, with siteUrl plus a regionName path to choose the next step. A URL that
     * matches none of them gets no step here.
     */
    private class myWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The site's start page: hide its chrome, select the region in the "list" select,
            // click Go, and move to stage 1.
            if (url.equalsIgnoreCase(siteUrl)) {
                SathBaraLoadingDialog.showLoadingMsg(SathBaraActivityOutput.this, "कृपया प्रतीक्षा करा - 50 %");
                // The page's region list is zero-based, so regionId "5" selects index 4.
                pageIndexText = (Integer.parseInt(regionId) - 1) + "";
                // Hides the page's image section, header and two footers, removes margins and sets
                // a white background. The script expects at least one img-sec, tab-sec and header
                // element and two footer elements.
                wv3.loadUrl("javascript:(function(){var x = document.getElementsByClassName('img-sec');x[0].style.display='none';var x2 = document.getElementsByClassName('tab-sec');x2[0].style.float='left';x2[0].style.margin=0;var x3 = document.getElementsByClassName('header');x3[0].style.display='none'; document.body.style.margin = 0; document.body.style.background = '#ffffff';var x4 = document.getElementsByClassName('footer'); x4[0].style.display='none';x4[1].style.display='none';})()");
                wv3.loadUrl("javascript:(function() { document.getElementById(\"list\").selectedIndex = " + pageIndexText + ";})()");
                wv3.loadUrl("javascript:document.querySelector('input[type=\"button\"][value=\"Go\"]').click();");
                stage = 1;
            } else if (url.equalsIgnoreCase(siteUrl + regionName + "/Home.aspx")) {
                SathBaraLoadingDialog.cancelLoading();
                wv3.loadUrl("javascript:(function(){var x = document.getElementsByClassName('img-sec');x[0].style.display='none';var x2 = document.getElementsByClassName('tab-sec');x2[0].style.float='left';x2[0].style.margin=0;var x3 = document.getElementsByClassName('header');x3[0].style.display='none'; document.body.style.margin = 0; document.body.style.background = '#ffffff';var x4 = document.getElementsByClassName('footer'); x4[0].style.display='none';x4[1].style.display='none';})()");
                spinnerDistrict.setVisibility(View.VISIBLE);
                labelDistrict.setVisibility(View.VISIBLE);
                stage = 2;
                // On the alternate site, the first district is chosen automatically, completing
                // the Pune switch made in the district listener.
                if (useAltSite)
                    district_data(1);
            }
            else if (url.equalsIgnoreCase(siteUrl + regionName + "/pg712_changes.aspx") || url.equalsIgnoreCase(siteUrl + regionName + "/8a.aspx")) {
                // The record page's script is run in wv4, because pop-ups other than the region's
                // own page are loaded there.
                wv4.evaluateJavascript("document.getElementById(\"captchaOTP_test\").style.cssText;", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // A hidden captcha block means the record itself is displayed. The title
                        // shows the record type and name, the form and captcha sections hide, and
                        // the record section and save button appear.
                        if (value.contains("hidden")) {
                            toolbar.setTitle((radio712.isChecked() ? "७/१२: " : "८अ: ") + spinnerNames.getSelectedItem().toString());
                            SathBaraLoadingDialog.cancelLoading();
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                            fab.show();
                            bottomAd.loadAd();
                            ll4.setVisibility(View.VISIBLE);
                            progress = 0;
                        } else if (value.contains("visible")) {
                            wv4.evaluateJavascript("document.getElementById(\"Image3\").src;", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String src) {
                                    // Image3's src is the captcha image address. A result of
                                    // "null" leaves the screen as it is.
                                    if (!src.equalsIgnoreCase("null")) {
                                        edt1.setText("");
                                        ll_otp.setVisibility(View.VISIBLE);
                                        // The OTP row is shown by default. The check below hides
                                        // it again and sets otpPresent when the page's OTP field
                                        // returns a non-null value.
                                        otpPresent = false;
                                        wv4.evaluateJavascript("document.getElementById(\"txtOTP\").value;", new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {
                                                if (!value.equalsIgnoreCase("null")) {
                                                    otpPresent = true;
                                                    edt1.setText("");
                                                    ll_otp.setVisibility(View.GONE);
                                                    toolbar.setTitle("Verification");
                                                    // The captcha is shown by loading a small HTML page
                                                    // with an img tag for the page's image address into
                                                    // wv2.
                                                    wv2.loadData("<center><img src=" + src + "></center>", "text/html; charset=UTF-8", null);
                                                    ll1.setVisibility(View.GONE);
                                                    ll2.setVisibility(View.VISIBLE);
                                                    if (Connectivity.isConnected(SathBaraActivityOutput.this)) {
                                                        middleAd.setVisibility(View.VISIBLE);
                                                        middleAd.loadAd();
                                                    } else {
                                                        middleAd.setVisibility(View.GONE);
                                                    }
                                                    SathBaraLoadingDialog.cancelLoading();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every page start in either WebView raises the loading dialog. Later steps or the
            // error handlers close it.
            SathBaraLoadingDialog.showLoadingDialog(SathBaraActivityOutput.this, "Loading");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (description.contains("INTERNET_DISCONNECTED") || description.contains("CONNECTION_ABORTED") || description.contains("ERR_ADDRESS_UNREACHABLE")) {
                Connectivity.showmsg(getApplicationContext(), "सर्व्हर कनेक्शन अयशस्वी.");
                finish();
            } else {
                showErrorDialog(description);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            SathBaraLoadingDialog.cancelLoading();
            if (error.getDescription().toString().contains("INTERNET_DISCONNECTED") || error.getDescription().toString().contains("CONNECTION_ABORTED") || error.getDescription().toString().contains("ERR_ADDRESS_UNREACHABLE")) {
                Connectivity.showmsg(getApplicationContext(), "सर्व्हर कनेक्शन अयशस्वी.");
                finish();
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // A server error during the view step (stage 22) reads the fourth span in the search
            // page instead of opening a dialog. The toast appears only when that span holds the
            // validation text and the ng-hide class.
            if (errorResponse.getReasonPhrase().contains("Internal Server Error")) {
                if (stage == 22) {
                    wv3.evaluateJavascript("document.getElementsByTagName('span')[3].outerHTML;", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (value.contains("Please enter valid number!") && value.contains("ng-hide")) {
                                SathBaraLoadingDialog.cancelLoading();
                                Connectivity.showmsg(getApplicationContext(), "Please enter valid number!");
                            } else {
                                SathBaraLoadingDialog.cancelLoading();
                            }
                        }
                    });
                    return;
                }
            } else if (errorResponse.getReasonPhrase().contains("Not Found")) {
                // Not Found responses are ignored. This handler receives them for every resource
                // the page requests.
                return;
            }
            // Any other HTTP error, including a server error outside stage 22, opens the dialog
            // with the reason phrase.
            showErrorDialog(errorResponse.getReasonPhrase());
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // The load is cancelled and never allowed to proceed. The error text is shown, and
            // Retry in that dialog ends the screen.
            handler.cancel();
            SathBaraLoadingDialog.cancelLoading();
            showErrorDialog(error.toString());
        }
    }

    private class MyWebChromeclient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // A throwaway WebView receives each window the page opens. It is attached to the
            // opener only so the transport has a live view.
            WebView newWebView = new WebView(SathBaraActivityOutput.this);
            view.addView(newWebView);
            WebView.WebViewTransport transport =
                    (WebView.WebViewTransport) resultMsg.obj;
            // Handing the new WebView back through the transport message lets the window open go
            // ahead. sendToTarget must come after setWebView.
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();

            newWebView.setWebViewClient(new WebViewClient() {
                // The child never loads anything itself. The region's own html page goes to wv3
                // and every other URL to wv4. Returning true stops the child's load.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    WebView web;
                    if (url.equalsIgnoreCase(siteUrl + regionName + "/" + regionName + ".html"))
                        web = wv3;
                    else
                        web = wv4;
                    web.loadUrl(url);
                    return true;
                }
            });
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.d("msg", message);
            SathBaraLoadingDialog.cancelLoading();
            if (message.contains("तपासुन पहा")) {
                Connectivity.showmsg(getApplicationContext(), "नाव तपासुन पहा");
            } else if (message.contains("No Connection Could be made because the target machine actively refused it")) {
                showErrorDialog(message);
            } else if (message.contains("Invalid ")) {
                Connectivity.showmsg(getApplicationContext(), "Invalid Captcha");
                edt1.setText("");
            } else if (message.contains("Connection timeout") || message.contains("500")) {
                showErrorDialog(message);
            } else if (message.contains("Dataset gets Null Reference")) {
                Connectivity.showmsg(getApplicationContext(), message);
                finish();
            } else {
                showErrorDialog(message);
            }
            result.cancel();

            return true;
        }
    }
}
