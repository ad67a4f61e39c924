/*
 * Completes a tahsil selection once the page stops loading. Stage goes to 7, the dialog closes,
 * and the village spinner is rebuilt from the activity's villages list, which this class reads but
 * does not fill. The search controls stay hidden until LoadVillageCallback reveals them after a
 * village is chosen.
 */
package development.GSquare.saathbaara;

import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A "true" loading flag calls tahsil_data again with the same position. Any other value builds the
 * village list.
 */
class LoadTahshilCallback implements ValueCallback<String> {
    final LoadTahshilRunnable r;

    LoadTahshilCallback( LoadTahshilRunnable p ) {
        r = p;
    }
    @Override
    public void onReceiveValue(String value) {
        if(value.equalsIgnoreCase("true")) {
            SathBaraLoadingDialog.showLoadingDialog(r.activity,"Loading");
            r.activity.tahsil_data(r.position);
        }
        else {
            SathBaraLoadingDialog.cancelLoading();
            SathBaraActivityOutput.stage = 7;
            List<String> items_village = new ArrayList<String>();
            // With the placeholder at position 0, village i sits at spinner position i + 1; five
            // villages give six rows.
            items_village.add("गाव निवडा");
            for (int i = 0; i < r.activity.villages.size(); i++) {
                items_village.add(r.activity.villages.get(i).getName());

            }
            ArrayAdapter<String> villageAdapter = new ArrayAdapter<String>(r.activity.getApplicationContext(), R.layout.list_item_spinner, items_village);
            villageAdapter.setDropDownViewResource(R.layout.list_item_spinner);

            r.activity.spinnerVillage.setAdapter(villageAdapter);
            r.activity.spinnerVillage.setVisibility(View.VISIBLE);
            r.activity.labelVillage.setVisibility(View.VISIBLE);

            // Hiding these again after a tahsil change keeps search input for an earlier village
            // from staying on screen.
            r.activity.radioNo.setVisibility(View.GONE);
            r.activity.radioGrpNames.setVisibility(View.GONE);


            r.activity.btnSearch.setVisibility(View.GONE);

            r.activity.labelShodh.setVisibility(View.GONE);
            r.activity.labelName.setVisibility(View.GONE);
            r.activity.cardView.setVisibility(View.GONE);
            r.activity.cardChooseName.setVisibility(View.GONE);
        }
    }
}
