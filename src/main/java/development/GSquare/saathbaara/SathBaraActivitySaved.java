/*
 * Shows every row of the saved table as one list entry, each formatted by getSaved as type and
 * name over district, taluka and village.
 */
package development.GSquare.saathbaara;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the records saved from the Output activities.
 */
public class SathBaraActivitySaved extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        ListView list = findViewById(R.id.list_saved);
        SathBaraSqlLiteDbHelper dbHelper = new SathBaraSqlLiteDbHelper(this);
        // The rows are read once, when the screen is created. Records saved later appear only
        // after the activity is created again.
        list.setAdapter(new ArrayAdapter<>(this, R.layout.list_item_spinner, dbHelper.getSaved()));
    }
}
