/*
 * Runs the database helper against the bundled database under Robolectric, along with the
 * saved-records screen. The helper returns child lists looked up by a parent id. getdetails
 * returns "N" for an unsaved name, or the id of the saved row with that name. Rows inserted into
 * the saved table show up in that screen's list. Each test expects the saved table to start empty.
 */
package development.GSquare.saathbaara;

import android.widget.ListView;

import development.GSquare.saathbaara.model.District;
import development.GSquare.saathbaara.model.Village;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The local database, from the asset the app ships, and the saved list that shows its records.
 */
@RunWith(RobolectricTestRunner.class)
public class SathBaraSqlLiteDbHelperTest {
    /**
     * JUnit makes a new instance of the class for each test method, so every test gets its own
     * helper bound to the Robolectric application.
     */
    final SathBaraSqlLiteDbHelper db = new SathBaraSqlLiteDbHelper(RuntimeEnvironment.getApplication());

    @Test
    public void districtsTahshilsAndVillagesFollowTheirParents() {
        List<District> aurangabad = db.getDistrict("2");
        assertEquals(8, aurangabad.size());
        assertEquals("औरंगाबाद", aurangabad.get(0).getName());
        assertEquals("6", aurangabad.get(0).getId());
        // The district counts for parent ids "1" to "6" must add up to 36 (8 of them come from
        // "2").
        assertEquals(36, db.getDistrict("1").size() + db.getDistrict("2").size() + db.getDistrict("3").size()
                + db.getDistrict("4").size() + db.getDistrict("5").size() + db.getDistrict("6").size());

        assertEquals("पैठण", db.getTahshil("6").get(0).getName());
        // A parent with no children gives an empty list, not null.
        assertTrue(db.getTahshil("7").isEmpty());

        List<Village> paithan = db.getVillage("3", "6");
        assertEquals(2, paithan.size());
        assertEquals("6", paithan.get(1).getVid());
        // Changing only the second id from "6" to "7" empties the result, so both ids take part in
        // the lookup.
        assertTrue(db.getVillage("3", "7").isEmpty());
    }

    @Test
    public void getdetailsIsNUntilTheNameIsSavedThenItsId() {
        assertEquals("N", db.getdetails("राम पाटील"));
        // insert takes a whole SQL statement; as the first saved row, this one reads back with id
        // "1".
        db.insert("insert into saved(name,dist,tah,vil,type,photo) values('राम पाटील','पुणे','हवेली','वडगाव','८अ','राम पाटील');");
        assertEquals("1", db.getdetails("राम पाटील"));
        // The lookup matches the whole name, so the first word alone still gives "N".
        assertEquals("N", db.getdetails("राम"));
    }

    @Test
    public void savedListShowsTheSavedRows() {
        db.insert("insert into saved(name,dist,tah,vil,type,photo) values('12','पुणे','मावळ','लोणावळा','७/१२','12');");
        SathBaraActivitySaved saved = Robolectric.buildActivity(SathBaraActivitySaved.class).setup().get();
        ListView list = saved.findViewById(R.id.list_saved);
        assertEquals(1, list.getCount());
        // Each item is the type, a space and the name, then a newline, then district, tahshil and
        // village joined by " / ".
        assertEquals("७/१२ 12\nपुणे / मावळ / लोणावळा", list.getItemAtPosition(0));
    }
}
