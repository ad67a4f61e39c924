/*
 * Drives SathBaraActivityOutput through the site's steps and the error paths of its checks and its
 * WebViews. open starts a region and finishes the landing and home pages in wv3. The choose
 * helpers answer each select's option count and loading state, search answers the scope list for
 * the current mode, and recordPage finishes wv4 on the record page and answers the captcha block's
 * style. The checks read the scripts loaded into the shadowed WebViews, view visibility and
 * titles, toasts and dialogs, the static stage and mobileNumber, and the saved table. Host.end
 * after each test closes the shared loading dialog and drains the main looper.
 */
package development.GSquare.saathbaara;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.net.http.SslError;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Adapter;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static development.GSquare.saathbaara.Host.SITE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SiteWebView.class)
public class SathBaraActivityOutputTest {
    /**
     * The second site that Pune switches to when its first district is chosen. Any other district
     * switches back to SITE.
     */
    static final String ALT_SITE = "https://mahabhulekh.maharashtra.gov.in/";
    /**
     * The record page under the Amravati path. Finishing wv4 on this URL starts the record step.
     */
    static final String RECORD = SITE + "Amravati/pg712_changes.aspx";
    SathBaraActivityOutput a;
    SiteWebView wv3, wv4;

    /** Opens the region and lets the landing page and the region's home page finish. */
    void open(String rid, String region) {
        a = Host.start(SathBaraActivityOutput.class, rid, region);
        wv3 = Host.site(a.wv3);
        wv4 = Host.site(a.wv4);
        wv3.getWebViewClient().onPageFinished(a.wv3, SITE);
        wv3.getWebViewClient().onPageFinished(a.wv3, SITE + region + "/Home.aspx");
    }

    /**
     * Chooses in a spinner: the page has the options, its delayed step reads the next select's
     * options (none after the village), then the page is no longer loading.
     */
    void choose(Spinner spinner, int pos, String select, String nextSelect) {
        spinner.setSelection(pos);
        wv3.answer(select + "\").childElementCount", "6");
        // Runs the half second of posted steps in which the activity asks for the next select's
        // option count.
        Host.idle();
        if (nextSelect != null) {
            wv3.answer(nextSelect + "\").childElementCount", "3");
        }
        wv3.answer("scope().loading", "false");
    }

    void chooseDistrict(int pos) {
        choose(a.spinnerDistrict, pos, "distSelect", "talSelect");
    }

    void chooseTahshil(int pos) {
        choose(a.spinnerTahshil, pos, "talSelect", "vilSelect");
    }

    void chooseVillage(int pos) {
        choose(a.spinnerVillage, pos, "vilSelect", null);
    }

    /** Amravati, अमरावती, अमरावती, बडनेरा: the search controls show. */
    void toSearch() {
        chooseDistrict(1);
        chooseTahshil(1);
        chooseVillage(1);
    }

    /** Clicks search and answers with the page's result list. */
    void search(String scopeKey, String results) {
        a.btnSearch.performClick();
        // 50 ms of main-looper time let the posted search step ask whether the page is still
        // loading before the answers below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        wv3.answer("scope().loading", "false");
        // The key names the scope list that the activity reads for the current mode: snames for
        // ७/१२ names, snos for numbers, and knos or knames for ८अ.
        wv3.answer("scope()." + scopeKey + ";", results);
    }

    /** ७/१२ by surname, then the first name of the result chosen. */
    void toName() {
        open("1", "Amravati");
        toSearch();
        a.radioLastName.performClick();
        a.edtName.setText("पाटील");
        // The result's surveypins value "12" is what khataNo must hold after the name at position
        // 1 is chosen.
        search("snames", "[{\"fullname\":\"राम पाटील\",\"surveypins\":\"12\"}]");
        a.spinnerNames.setSelection(1);
    }

    /** The record page in wv4 answers whether its captcha block is hidden or visible. */
    void recordPage(String captchaStyle) {
        wv4.getWebViewClient().onPageFinished(a.wv4, RECORD);
        wv4.answer("captchaOTP_test", captchaStyle);
    }

    void toCaptcha() {
        toName();
        recordPage("\"visibility: visible;\"");
        wv4.answer("Image3", "\"" + SITE + "Amravati/captcha.jpg\"");
        wv4.answer("txtOTP", "\"\"");
    }

    @After
    public void end() {
        Host.end();
    }

    static String item(Adapter adapter, int pos) {
        return adapter.getItem(pos).toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Queries the saved table through the activity's own dbHelper, so the check sees exactly what
     * the save wrote.
     */
    Cursor saved() {
        return a.dbHelper.getReadableDatabase().rawQuery("select type, name, dist from saved", null);
    }

    /** Stands in for the host's print engine: lays out one page and writes a PDF header. */
    static class OnePagePrint extends PrintDocumentAdapter {
        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal, LayoutResultCallback callback, android.os.Bundle extras) {
            // Reports the one page as laid out at once, so PdfPrint goes straight on to onWrite.
            callback.onLayoutFinished(new PrintDocumentInfo.Builder("record").setPageCount(1).build(), true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal, WriteResultCallback callback) {
            // Writes the eight bytes of "%PDF-1.4" into the descriptor that PdfPrint opened,
            // giving the saved file a non-zero length.
            try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                out.write("%PDF-1.4".getBytes());
            } catch (IOException e) {
                // A write error goes to onWriteFailed, where PdfPrint closes its descriptor, and
                // the return keeps onWriteFinished from running as well.
                callback.onWriteFailed(e.toString());
                return;
            }
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        }
    }

    // ---- The steps of the screen ----

    @Test
    public void openRegionPicksItOnTheLandingPageAndShowsItsDistricts() {
        open("3", "Konkan");
        // rid "3" selects index 2 of the landing page's region select, which is rid minus one, and
        // then the page's Go button is clicked.
        assertTrue(wv3.loaded("selectedIndex = 2"));
        assertTrue(wv3.loaded("[value=\"Go\"]"));
        assertEquals(VISIBLE, a.spinnerDistrict.getVisibility());
        // Konkan's list has eight adapter entries. Position 1 is its first district, and position
        // 0 is the entry the form resets to.
        assertEquals(8, a.spinnerDistrict.getAdapter().getCount());
        assertEquals("मुंबई शहर", item(a.spinnerDistrict.getAdapter(), 1));
    }

    @Test
    public void districtTahshilVillageEndWithTheSearchControls() {
        open("1", "Amravati");
        chooseDistrict(1);
        assertTrue(wv3.loaded("\"string:1\""));
        // After the district, only the tahshil spinner appears. The village spinner and the search
        // button stay hidden until their own step.
        assertEquals(VISIBLE, a.spinnerTahshil.getVisibility());
        assertEquals("अचलपूर", item(a.spinnerTahshil.getAdapter(), 2));
        assertEquals(GONE, a.spinnerVillage.getVisibility());
        assertEquals(GONE, a.btnSearch.getVisibility());

        chooseTahshil(2);
        assertTrue(wv3.loaded("\"number:2\""));
        assertEquals(VISIBLE, a.spinnerVillage.getVisibility());
        assertEquals("परतवाडा", item(a.spinnerVillage.getAdapter(), 2));
        assertEquals(GONE, a.btnSearch.getVisibility());

        chooseVillage(2);
        assertTrue(wv3.loaded("\"string:4\""));
        assertEquals(VISIBLE, a.radioGrpNames.getVisibility());
        assertEquals(VISIBLE, a.radioNo.getVisibility());
        assertEquals(VISIBLE, a.btnSearch.getVisibility());
        assertTrue(a.radio712.isChecked());
        // stage is a static counter on the activity class. It reads 9 once the village is chosen
        // and the search controls show.
        assertEquals(9, SathBaraActivityOutput.stage);
    }

    @Test
    public void switchingTo8aAndBackRelabelsClicksThePageTabAndResetsToTheDistrictStep() {
        open("1", "Amravati");
        chooseDistrict(1);
        // Switching to ८अ clicks the site's rb8a tab, relabels the number option and the view
        // button, and puts the district back at position 0 with the tahshil hidden, so the cascade
        // must be chosen again.
        a.radio8a.performClick();
        assertTrue(wv3.loaded("getElementById(\"rb8a\").click()"));
        assertEquals("खाता नंबर", a.radioNo.getText().toString());
        assertEquals("८अ पहा", a.btnView.getText().toString());
        assertEquals(0, a.spinnerDistrict.getSelectedItemPosition());
        assertEquals(GONE, a.spinnerTahshil.getVisibility());

        a.radio712.performClick();
        assertTrue(wv3.loaded("getElementById(\"rb712\").click()"));
        assertEquals("सर्वे नंबर / गट नंबर", a.radioNo.getText().toString());
        assertEquals("७/१२ पहा", a.btnView.getText().toString());
    }

    @Test
    public void searchByNameSubmitsThePageSearchAndFillsTheNames() {
        toName();
        // Surname mode clicks rb712ln, types into the fourth input-text element and clicks input
        // 28 to search, where Output2's first-name search clicks input 26.
        assertTrue(wv3.loaded("getElementById(\"rb712ln\").click()"));
        assertTrue(wv3.loaded("getElementsByClassName(\"input-text\")[3].value=\"पाटील\""));
        assertTrue(wv3.loaded("getElementsByTagName('input'))[28].click()"));
        assertEquals("राम पाटील", item(a.spinnerNames.getAdapter(), 1));
        assertEquals(VISIBLE, a.cardChooseName.getVisibility());
        assertEquals("12", a.khataNo);
    }

    @Test
    public void viewFillsThePageAndClicksItsButtonAndPopupsGoToTheirWebViews() {
        toName();
        // Spaces and the +91 prefix are dropped, leaving 9876543210 in the page's second
        // mobile_number field.
        a.edt_mobile.setText("+91 98765 43210");
        a.btnView.performClick();
        assertTrue(wv3.scripts.contains("angular.element(document.getElementsByClassName(\"input-text\")[9]).scope().selectedSname=\"12\";"));
        assertTrue(wv3.loaded("getElementsByName('mobile_number')[1].value='9876543210'"));
        assertTrue(wv3.loaded("[value=\"७/१२ पहा\"]').click()"));

        // A window that the page opens goes through onCreateWindow. The record URL it asks for is
        // consumed (true) and loaded in wv4, and any other URL is loaded in wv3.
        WebView popup = openPopup();
        assertTrue(Host.site(popup).getWebViewClient().shouldOverrideUrlLoading(popup, RECORD));
        assertEquals(RECORD, wv4.getLastLoadedUrl());
        Host.site(popup).getWebViewClient().shouldOverrideUrlLoading(popup, SITE + "Amravati/Amravati.html");
        assertEquals(SITE + "Amravati/Amravati.html", wv3.getLastLoadedUrl());
    }

    /** The page opens a window: the chrome client gets a Message carrying the WebView transport. */
    WebView openPopup() {
        // WebViewTransport is an inner class of WebView, so it is built on wv3. The activity puts
        // its popup WebView into it, and the helper returns that view.
        WebView.WebViewTransport transport = a.wv3.new WebViewTransport();
        // Message.obtain(handler, what, obj) makes the transport the Message's obj, which is where
        // onCreateWindow finds it.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(wv3.getWebChromeClient().onCreateWindow(a.wv3, false, true, message));
        return transport.getWebView();
    }

    @Test
    public void recordPageWithACaptchaShowsTheCaptchaScreenAndSubmitsIt() {
        toCaptcha();
        assertEquals(VISIBLE, a.ll2.getVisibility());
        assertEquals(GONE, a.ll1.getVisibility());
        assertEquals(GONE, a.ll_otp.getVisibility());
        assertEquals("Verification", a.toolbar.getTitle().toString());
        // The captcha reaches the user through wv2, loaded as HTML data that refers to the page's
        // captcha image address.
        assertTrue(Host.site(a.wv2).getLastLoadData().data.contains("Amravati/captcha.jpg"));

        a.edt1.setText("AB12");
        a.button.performClick();
        assertTrue(wv4.scripts.contains("document.getElementById(\"txtCaptcha\").value=\"AB12\";"));
        assertTrue(wv4.scripts.contains("document.getElementById(\"Button1\").click();"));
        // stage reads 23 once the captcha has been submitted.
        assertEquals(23, SathBaraActivityOutput.stage);
    }

    @Test
    public void recordShownIsSavedAsPdfAndRowAndOpensTheSavedList() {
        toName();
        recordPage("\"visibility: hidden;\"");
        assertEquals("७/१२: राम पाटील", a.toolbar.getTitle().toString());
        assertEquals(VISIBLE, a.ll4.getVisibility());
        assertEquals(GONE, a.ll1.getVisibility());

        // Set before the save, so that printing the record writes one page with the PDF header and
        // the file below has a non-zero length.
        SiteWebView.printAdapter = new OnePagePrint();
        a.fab.performClick();
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Maharashtra/712/राम पाटील.pdf");
        assertTrue(pdf.length() > 0);
        try (Cursor c = saved()) {
            assertTrue(c.moveToFirst());
            assertEquals("७/१२", c.getString(0));
            assertEquals("राम पाटील", c.getString(1));
        }
        assertEquals("७/१२ Saved", toast());
        assertEquals(SathBaraActivitySaved.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The print button also opens the saved list once the record has been saved.
        a.print.performClick();
        assertEquals(SathBaraActivitySaved.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWalksRecordToFormCaptchaToFormThenCloses() {
        toName();
        recordPage("\"visibility: hidden;\"");
        a.onBackPressed();
        assertEquals(GONE, a.ll4.getVisibility());
        assertEquals(VISIBLE, a.ll1.getVisibility());
        // Leaving the record restores the region name, "Amravati", as the toolbar title.
        assertEquals("Amravati", a.toolbar.getTitle().toString());

        recordPage("\"visibility: visible;\"");
        wv4.answer("Image3", "\"" + SITE + "Amravati/captcha.jpg\"");
        wv4.answer("txtOTP", "\"\"");
        a.onBackPressed();
        // The captcha screen hides again and the form shows. The activity stays open until back is
        // pressed once more on the form.
        assertEquals(GONE, a.ll2.getVisibility());
        assertEquals(VISIBLE, a.ll1.getVisibility());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void puneFirstDistrictSwitchesToTheAlternateSiteAndAnotherSwitchesBack() {
        open("6", "Pune");
        // For Pune, district position 1 loads ALT_SITE in wv3 instead of filling the form. The
        // landing and home steps then run again on that site with the same region index 5.
        a.spinnerDistrict.setSelection(1);
        wv3.answer("distSelect\").childElementCount", "6");
        assertEquals(ALT_SITE, wv3.getLastLoadedUrl());
        wv3.getWebViewClient().onPageFinished(a.wv3, ALT_SITE);
        assertTrue(wv3.loaded("selectedIndex = 5"));
        wv3.getWebViewClient().onPageFinished(a.wv3, ALT_SITE + "Pune/Home.aspx");
        assertTrue(wv3.loaded("\"string:32\""));

        a.spinnerDistrict.setSelection(2);
        wv3.answer("distSelect\").childElementCount", "6");
        // Any other district loads SITE again and puts the district spinner back to position 0, so
        // the district must be chosen again once that site has loaded.
        assertEquals(SITE, wv3.getLastLoadedUrl());
        assertEquals(0, a.spinnerDistrict.getSelectedItemPosition());
    }

    @Test
    public void restoreVariantHandsOverToDistrictDataWithTheStoredIndex() {
        open("1", "Amravati");
        a.spinnerDistrict.setSelection(1);
        // The once-only guard of the t_* variant lives as long as the process.
        SathBaraActivityOutput.districtRestoreLoaded = false;
        // The restore variant first loads the value for the stored index 3. After the tahshil
        // count and loading answers, it hands over to the ordinary district step, whose script
        // matches the one a normal choice of position 1 loads in the district test.
        a.t_district_data(3);
        assertTrue(wv3.loaded("\"string:2\""));
        Host.idle();
        wv3.answer("talSelect\").childElementCount", "3");
        wv3.answer("scope().loading", "false");
        assertTrue(wv3.loaded("\"string:1\""));
    }

    // ---- Checks, branches and errors ----

    @Test
    public void aPageStillLoadingIsPolledAgainUntilDone() {
        open("1", "Amravati");
        a.spinnerDistrict.setSelection(1);
        wv3.answer("distSelect\").childElementCount", "6");
        Host.idle();
        wv3.answer("talSelect\").childElementCount", "3");
        // A true loading answer leaves stage at 4, and after another half second the activity asks
        // again. The false answer then moves stage to 5 and shows the tahshils.
        wv3.answer("scope().loading", "true");
        assertEquals(4, SathBaraActivityOutput.stage);
        Host.idle();
        wv3.answer("talSelect\").childElementCount", "3");
        wv3.answer("scope().loading", "false");
        assertEquals(5, SathBaraActivityOutput.stage);
        assertEquals(VISIBLE, a.spinnerTahshil.getVisibility());
    }

    @Test
    public void anotherVillageKeepsTheCascadeAndTheNumberSearch() {
        open("1", "Amravati");
        toSearch();
        // Choosing another village after switching to number mode keeps the district and the mode,
        // and the page's rbsryno option is clicked for that mode.
        a.radioNo.performClick();
        chooseVillage(2);
        assertEquals(1, a.spinnerDistrict.getSelectedItemPosition());
        assertEquals(VISIBLE, a.spinnerVillage.getVisibility());
        assertTrue(a.radioNo.isChecked());
        assertTrue(wv3.loaded("getElementById(\"rbsryno\").click()"));
    }

    @Test
    public void viewChecksTheChosenNameAndTheMobileNumber() {
        toName();
        // Position 0 is not a name, so view stops with the choose-a-name toast.
        a.spinnerNames.setSelection(0);
        a.btnView.performClick();
        assertEquals("नाव  निवडा", toast());

        a.spinnerNames.setSelection(1);
        a.edt_mobile.setText("98765");
        // Host.idle before each click lets the earlier click's posted work run and ButterKnife
        // re-enable clicks.
        Host.idle();
        a.btnView.performClick();
        assertEquals("Invalid Mobile number!", toast());

        a.edt_mobile.setText("09876543210");
        Host.idle();
        a.btnView.performClick();
        // mobileNumber is static and keeps the ten digits left after the leading 0 is dropped.
        assertEquals("9876543210", SathBaraActivityOutput.mobileNumber);
    }

    @Test
    public void eachSearchModeSendsItsOwnFieldsAndReadsItsOwnAnswer() {
        open("1", "Amravati");
        toSearch();
        a.btnSearch.performClick();
        // Searching with an empty field stops at the type-a-name-or-number toast.
        assertEquals("कृपया नाव/नंबर टाइप करा", toast());

        Host.idle();
        a.radioNo.performClick();
        a.edtNo.setText("12");
        // Number mode reads snos. The chosen entry's snov "12/अ", not its sno, becomes khataNo,
        // and the label changes to नंबर.
        search("snos", "[{\"sno\":\"12\",\"snov\":\"12/अ\"}]");
        assertTrue(wv3.loaded("getElementById(\"rbsryno\").click()"));
        assertTrue(wv3.loaded("input-text\")[2].value=\"12\""));
        a.spinnerNames.setSelection(1);
        assertEquals("12/अ", a.khataNo);
        assertEquals("नंबर :", a.labelName.getText().toString());

        Host.idle();
        search("snos", "null");
        // A "null" answer keeps the earlier list of two entries: position 0 and the one result.
        assertEquals(2, a.spinnerNames.getAdapter().getCount());

        a.radio8a.performClick();
        // The switch to ८अ resets the cascade to the district step, so toSearch runs it again.
        toSearch();
        a.radioNo.performClick();
        a.edtNo.setText("7");
        // ८अ number mode reads knos and takes khata_no. ८अ first-name mode, below, reads knames
        // with full_name as the text and khata_no as the number.
        search("knos", "[{\"khata_no\":\"7\"}]");
        assertTrue(wv3.loaded("getElementById(\"rbkn\").click()"));
        assertTrue(wv3.loaded("input-text\")[10].value=\"7\""));
        assertTrue(wv3.loaded("getElementsByTagName('input'))[35].click()"));
        a.spinnerNames.setSelection(1);
        assertEquals("7", a.khataNo);

        Host.idle();
        a.radioFirstName.performClick();
        a.edtName.setText("राम");
        search("knames", "[{\"full_name\":\"राम पाटील\",\"khata_no\":\"8\"}]");
        assertTrue(wv3.loaded("getElementById(\"rb8afn\").click()"));
        assertTrue(wv3.loaded("input-text\")[11].value=\"राम\""));
        assertEquals("राम पाटील", item(a.spinnerNames.getAdapter(), 1));
        a.spinnerNames.setSelection(1);
        assertEquals("8", a.khataNo);
    }

    @Test
    public void captchaScreenAsksForTheCaptchaAndForTheOtpWhereChecked() {
        open("1", "Amravati");
        // The captcha button checks its fields even with no captcha page loaded: an empty captcha
        // is reported first, and once a captcha is typed, the missing OTP is reported.
        a.button.performClick();
        assertEquals("कृपया Captcha टाइप करा", toast());
        a.edt1.setText("AB12");
        Host.idle();
        a.button.performClick();
        assertEquals("कृपया OTP टाइप करा", toast());
    }

    @Test
    public void aSecondSaveOfTheNameUpdatesItsRowWithTheTypeOfTheRadio() {
        toName();
        SiteWebView.printAdapter = new OnePagePrint();
        // The first save inserts a row. With radio8a checked, saving the same name updates that
        // row's type to ८अ and leaves only one row.
        a.fab.performClick();
        a.radio8a.setChecked(true);
        Host.idle();
        a.fab.performClick();
        assertEquals("८अ Updated", toast());
        try (Cursor c = saved()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("८अ", c.getString(0));
        }
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndKeepsNoRow() {
        toName();
        SiteWebView.printAdapter = new OnePagePrint();
        // A folder where the record's file should go: the file cannot be written.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Maharashtra/712/राम पाटील.pdf").mkdirs());
        // With the file path taken by a folder, the save toasts Not Saved and adds no row.
        a.fab.performClick();
        assertEquals("Not Saved", toast());
        try (Cursor c = saved()) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void pageAlertsGiveTheirMessageOrTheDialog() {
        open("1", "Amravati");
        a.edt1.setText("AB12");
        // Known alert texts become toasts. An invalid captcha also clears edt1 and drops the "!".
        // Connection and server errors, and unknown texts, show a dialog. The null-reference text
        // toasts and finishes the activity.
        alert("नाव तपासुन पहा");
        assertEquals("नाव तपासुन पहा", toast());
        alert("Invalid Captcha!");
        assertEquals("Invalid Captcha", toast());
        assertEquals("", a.edt1.getText().toString());
        for (String message : new String[]{"No Connection Could be made because the target machine actively refused it", "Connection timeout", "Error 500", "Other"}) {
            alert(message);
            assertEquals(message, dialogMessage());
        }
        alert("Dataset gets Null Reference");
        assertEquals("Dataset gets Null Reference", toast());
        assertTrue(a.isFinishing());
    }

    void alert(String message) {
        // JsResult takes a receiver. The activity must answer each alert by cancelling the result,
        // and alert checks that it did.
        JsResult result = new JsResult(r -> { });
        assertTrue(wv3.getWebChromeClient().onJsAlert(a.wv3, SITE, message, result));
        assertTrue(shadowOf(result).wasCancelled());
    }

    @Test
    public void httpErrorsDuringViewReadTheNumberMessageIgnore404AndShowTheRest() {
        toName();
        WebViewClient client = wv3.getWebViewClient();
        a.edt_mobile.setText("9876543210");
        a.btnView.performClick();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        client.onReceivedHttpError(a.wv3, null, new WebResourceResponse("text/html", "utf-8", 500, "Internal Server Error", null, null));
        // During the view step, an HTTP 500 makes the activity read the page's fourth span and
        // toast its text without the tag.
        wv3.answer("getElementsByTagName('span')[3]", "\"<span class=\\\"ng-hide\\\">Please enter valid number!</span>\"");
        assertEquals("Please enter valid number!", toast());

        client.onReceivedHttpError(a.wv3, null, new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        // A 404 is ignored: the latest dialog is still the one from before the view.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        client.onReceivedHttpError(a.wv3, null, new WebResourceResponse("text/html", "utf-8", 503, "Service Unavailable", null, null));
        // Any other code shows a dialog with the response's reason phrase.
        assertEquals("Service Unavailable", dialogMessage());
    }

    @Test
    public void sslErrorsShowTheDialogAndNetworkFailuresClose() {
        open("1", "Amravati");
        WebViewClient client = wv3.getWebViewClient();
        final boolean[] cancelled = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        SslError error = new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, SITE);
        // An SSL error is cancelled, not allowed to proceed, and the error's text is shown in a
        // dialog while the activity stays open.
        client.onReceivedSslError(a.wv3, handler, error);
        assertTrue(cancelled[0]);
        assertEquals(error.toString(), dialogMessage());
        assertFalse(a.isFinishing());

        // A network error shows the server-connection-failed toast and finishes the activity.
        client.onReceivedError(a.wv3, -2, "net::ERR_INTERNET_DISCONNECTED", SITE);
        assertEquals("सर्व्हर कनेक्शन अयशस्वी.", toast());
        assertTrue(a.isFinishing());
    }
}
