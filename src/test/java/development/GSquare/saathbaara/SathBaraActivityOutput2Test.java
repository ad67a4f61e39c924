/*
 * Drives SathBaraActivityOutput2 for the Pune region through the site's steps. The landing and
 * home pages finish, then district, tahshil and village are chosen, a name is searched and chosen,
 * and the view step fills the site's form. After that the record page in wv4 leads either to the
 * captcha screen or to the record, which can be saved or left with back. Each step answers the
 * page queries of the shadowed WebViews and then checks the scripts the activity loaded and the
 * views it shows. After each test, Host.end closes the shared loading dialog and drains the main
 * looper, so no dialog or posted step carries into the next test.
 */
package development.GSquare.saathbaara;

import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static development.GSquare.saathbaara.Host.SITE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SathBaraActivityOutput2, as the host starts it with rid and rname: its own code for the steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SiteWebView.class)
public class SathBaraActivityOutput2Test {
    /**
     * The record page under the Pune path. Finishing wv4 on this URL starts the record step.
     */
    static final String RECORD = SITE + "Pune/pg712_changes.aspx";
    /**
     * The activity and the shadows of its search WebView (wv3) and record WebView (wv4). toSearch
     * sets all three anew in every test.
     */
    SathBaraActivityOutput2 a;
    SiteWebView wv3, wv4;

    @After
    public void end() {
        Host.end();
    }

    /** Pune, पुणे, हवेली, लोणी काळभोर: the search controls show. */
    void toSearch() {
        // rid "6" is Pune among the six regions. rname "Pune" is the title that the back test
        // expects again after the record is left.
        a = Host.start(SathBaraActivityOutput2.class, "6", "Pune");
        wv3 = Host.site(a.wv3);
        wv4 = Host.site(a.wv4);
        // The landing page finishes first and the region's home page after it, the same order in
        // which the site loads them.
        wv3.getWebViewClient().onPageFinished(a.wv3, SITE);
        wv3.getWebViewClient().onPageFinished(a.wv3, SITE + "Pune/Home.aspx");
        choose(a.spinnerDistrict, "distSelect");
        choose(a.spinnerTahshil, "talSelect");
        choose(a.spinnerVillage, "vilSelect");
    }

    void choose(android.widget.Spinner spinner, String select) {
        // Position 1 is the first entry after position 0, and the choices follow the order of this
        // class's doc comment for toSearch.
        spinner.setSelection(1);
        wv3.answer(select + "\").childElementCount", "4");
        // The half second lets the activity's delayed step run before the page reports that it is
        // no longer loading.
        Host.idle();
        wv3.answer("scope().loading", "false");
    }

    /** ७/१२ by first name, then the first name of the result chosen. */
    void toName() {
        toSearch();
        a.radioFirstName.performClick();
        a.edtName.setText("राम");
        a.btnSearch.performClick();
        // The search click posts its work, so 50 ms of looper time pass before the page says it is
        // done and returns its one result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        wv3.answer("scope().loading", "false");
        // The result's surveypins value "45" is what khataNo must hold once the name at position 1
        // is chosen.
        wv3.answer("scope().snames;", "[{\"fullname\":\"राम जाधव\",\"surveypins\":\"45\"}]");
        a.spinnerNames.setSelection(1);
    }

    void recordPage(String captchaStyle) {
        // Finishing wv4 on RECORD makes the activity ask for the captcha block's style. A visible
        // style leads to the captcha screen, and a hidden one leads to the record.
        wv4.getWebViewClient().onPageFinished(a.wv4, RECORD);
        wv4.answer("captchaOTP_test", captchaStyle);
    }

    @Test
    public void districtTahshilVillageEndWithTheSearchControls() {
        toSearch();
        // The region select of the landing page is set to index 5 for rid "6", which is rid minus
        // one, before each chosen value is set on the form.
        assertTrue(wv3.loaded("selectedIndex = 5"));
        assertTrue(wv3.loaded("\"string:32\""));
        assertTrue(wv3.loaded("\"number:11\""));
        assertTrue(wv3.loaded("\"string:21\""));
        // Tahshil position 1 is हवेली, so मावळ follows it. Village position 1 is लोणी काळभोर, so
        // उरुळी कांचन follows it.
        assertEquals("मावळ", a.spinnerTahshil.getAdapter().getItem(2));
        assertEquals("उरुळी कांचन", a.spinnerVillage.getAdapter().getItem(2));
        assertEquals(VISIBLE, a.radioGrpNames.getVisibility());
        assertEquals(VISIBLE, a.btnSearch.getVisibility());
    }

    @Test
    public void searchFillsTheNamesAndViewFillsThePageAndClicksItsButton() {
        toName();
        // First-name mode clicks the site's rb712fn option. The search then clicks a button found
        // by its index among the page's inputs.
        assertTrue(wv3.loaded("getElementById(\"rb712fn\").click()"));
        assertTrue(wv3.loaded("getElementsByTagName('input'))[26].click()"));
        assertEquals("राम जाधव", a.spinnerNames.getSelectedItem());
        // khataNo takes the chosen result's surveypins value, not its name.
        assertEquals("45", a.khataNo);

        // An eleven-digit number with a leading 0 must reach the page as the ten digits
        // 9876543210.
        a.edt_mobile.setText("09876543210");
        a.btnView.performClick();
        // The chosen entry's number is set on the Angular scope of the page's tenth input-text
        // element before the form is submitted.
        assertTrue(wv3.scripts.contains("angular.element(document.getElementsByClassName(\"input-text\")[9]).scope().selectedSname=\"45\";"));
        assertTrue(wv3.loaded("getElementsByName('mobile_number')[1].value='9876543210'"));
        // The submit button is found by its value, the same ७/१२ text that the view button shows.
        assertTrue(wv3.loaded("[value=\"७/१२ पहा\"]').click()"));
    }

    @Test
    public void recordPageWithACaptchaShowsTheCaptchaScreenAndSubmitsIt() {
        toName();
        recordPage("\"visibility: visible;\"");
        wv4.answer("Image3", "\"" + SITE + "Pune/captcha.jpg\"");
        wv4.answer("txtOTP", "\"\"");
        // Once the captcha image address and the empty OTP value are answered, the form gives way
        // to the captcha screen, titled Verification.
        assertEquals(VISIBLE, a.ll2.getVisibility());
        assertEquals(GONE, a.ll1.getVisibility());
        assertEquals("Verification", a.toolbar.getTitle().toString());

        a.edt1.setText("XY9");
        a.button.performClick();
        // The typed captcha is written to the page's txtCaptcha field, and then Button1 is clicked
        // to submit it.
        assertTrue(wv4.scripts.contains("document.getElementById(\"txtCaptcha\").value=\"XY9\";"));
        assertTrue(wv4.scripts.contains("document.getElementById(\"Button1\").click();"));
    }

    @Test
    public void recordShownIsSavedAsPngAndRowAndOpensTheSavedList() {
        toName();
        recordPage("\"visibility: hidden;\"");
        // With the captcha hidden, the record shows at once, titled with the record type and the
        // chosen name.
        assertEquals("७/१२: राम जाधव", a.toolbar.getTitle().toString());
        assertEquals(VISIBLE, a.ll4.getVisibility());

        // No page renders here: the record's size stands in for the page's content.
        a.wv4.setMinimumWidth(320);
        a.wv4.setMinimumHeight(480);
        // The save writes Documents/Maharashtra/712/<name>.png, adds a saved row, toasts "७/१२
        // Saved" and opens the saved list.
        a.fab.performClick();
        File png = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Maharashtra/712/राम जाधव.png");
        assertTrue(png.length() > 0);
        try (Cursor c = a.dbHelper.getReadableDatabase().rawQuery("select type, name, dist, tah, vil from saved", null)) {
            assertTrue(c.moveToFirst());
            // The row stores the Marathi district पुणे, not the rname "Pune", followed by the
            // chosen tahshil and village.
            assertEquals("७/१२ राम जाधव पुणे हवेली लोणी काळभोर", c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getString(4));
        }
        assertEquals("७/१२ Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(SathBaraActivitySaved.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndKeepsNoRow() {
        toName();
        recordPage("\"visibility: hidden;\"");
        a.wv4.setMinimumWidth(320);
        a.wv4.setMinimumHeight(480);
        // A folder where the record's file should go: the file cannot be written.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Maharashtra/712/राम जाधव.png").mkdirs());
        // With the file path taken by a folder, the save toasts Not Saved and the table stays
        // empty, so the row is written only when the file succeeds.
        a.fab.performClick();
        assertEquals("Not Saved", ShadowToast.getTextOfLatestToast());
        try (Cursor c = a.dbHelper.getReadableDatabase().rawQuery("select id from saved", null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void backWalksRecordToFormCaptchaToFormThenCloses() {
        toName();
        recordPage("\"visibility: hidden;\"");
        // Back from the record hides it, shows the form again and restores the region name as the
        // title.
        a.onBackPressed();
        assertEquals(GONE, a.ll4.getVisibility());
        assertEquals(VISIBLE, a.ll1.getVisibility());
        assertEquals("Pune", a.toolbar.getTitle().toString());

        recordPage("\"visibility: visible;\"");
        wv4.answer("Image3", "\"" + SITE + "Pune/captcha.jpg\"");
        wv4.answer("txtOTP", "\"\"");
        // Back from the captcha screen returns to the form without finishing the activity. Only a
        // back press on the form finishes it.
        a.onBackPressed();
        assertEquals(VISIBLE, a.ll1.getVisibility());
        assertEquals(false, a.isFinishing());

        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
