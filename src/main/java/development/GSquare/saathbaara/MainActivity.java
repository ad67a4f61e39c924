/*
 * Fills the launcher list from R.array.main_items and turns a tap into an Intent. The first
 * REGIONS positions open SathBaraActivityOutput with rid and rname, and the later positions open
 * the screen of SCREENS at the same offset.
 */
package development.GSquare.saathbaara;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: the six regions open SathBaraActivityOutput (rid "1" to "6", rname the title),
 * the other entries open their screens.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Indexed by list position minus REGIONS, so positions 6 to 9 open these four screens in this
     * order. The string array must list the six regions first and then these screens, ten entries
     * in all.
     */
    static final Class<?>[] SCREENS = {NakshaActivity.class, PropertyActivity.class, SathBaraActivitySaved.class, PlayActivity.class};
    static final int REGIONS = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final String[] items = getResources().getStringArray(R.array.main_items);
        ListView list = findViewById(R.id.list_main);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.list_item_spinner, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                Intent intent;
                // Worked example: position 0 sends rid "1" and rname items[0], position 5 sends
                // rid "6", and position 6 opens SCREENS[0], NakshaActivity.
                if (pos < REGIONS) {
                    intent = new Intent(MainActivity.this, SathBaraActivityOutput.class);
                    intent.putExtra("rid", String.valueOf(pos + 1));
                    intent.putExtra("rname", items[pos]);
                } else {
                    intent = new Intent(MainActivity.this, SCREENS[pos - REGIONS]);
                }
                startActivity(intent);
            }
        });
    }
}
