/*
 * Taps each entry of the launcher list and checks the Intent that every tap starts. Region entries
 * must go to SathBaraActivityOutput with the right rid and rname, and the other entries must open
 * the screen at their offset.
 */
package development.GSquare.saathbaara;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachEntryOpensItsScreenAndRegionsCarryRidAndName() {
        // setup runs create, start and resume, so the list's adapter and click listener are in
        // place before the first tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.list_main);
        String[] regions = {"अमरावती", "औरंगाबाद", "कोकण", "नागपूर", "नाशिक", "पुणे"};
        Class<?>[] screens = {NakshaActivity.class, PropertyActivity.class, SathBaraActivitySaved.class, PlayActivity.class};
        // Ten entries: the six regions, then the four screens, matching REGIONS and SCREENS in
        // MainActivity.
        assertEquals(regions.length + screens.length, list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            shadowOf(list).performItemClick(i);
            // getNextStartedActivity removes the Intent it returns, so each tap's Intent is
            // checked on its own.
            Intent started = shadowOf(main).getNextStartedActivity();
            if (i < regions.length) {
                assertEquals(SathBaraActivityOutput.class.getName(), started.getComponent().getClassName());
                // rid is the position plus one, as a string: position 0 gives "1" and position 5
                // gives "6".
                assertEquals(String.valueOf(i + 1), started.getStringExtra("rid"));
                assertEquals(regions[i], started.getStringExtra("rname"));
            } else {
                assertEquals(screens[i - regions.length].getName(), started.getComponent().getClassName());
            }
        }
    }
}
