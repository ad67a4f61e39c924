/*
 * Finishes a district selection once the web page reports it is no longer loading. It sets stage
 * to 5, closes the loading dialog, rebuilds the tahsil spinner from the local database for the
 * activity's districtId, and hides the village row and every search control. While the page is
 * still loading, it loops back through district_data instead.
 */
package development.GSquare.saathbaara;

import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets the page's loading flag as a JSON string, so a true flag arrives as "true". While loading,
 * it shows the dialog and calls district_data again with the same position. Any other value, such
 * as "false" or "null", counts as done.
 */
class LoadDistrictCallback implements ValueCallback<String> {
    final LoadDistrictRunnable r;

    LoadDistrictCallback( LoadDistrictRunnable p ) {
        r = p;
    }
    @Override
    public void onReceiveValue(String value) {
        if(value.equalsIgnoreCase("true")) {
            SathBaraLoadingDialog.showLoadingDialog(r.activity,"Loading");
            r.activity.district_data(r.position);
        }
        else {
            SathBaraActivityOutput.stage =5;
            SathBaraLoadingDialog.cancelLoading();
            // The activity's tahshils list is replaced, not appended to, so it matches the current
            // districtId.
            r.activity.tahshils = r.activity.dbHelper.getTahshil(r.activity.districtId);
            List<String> items_tahshil = new ArrayList<String>();
            // The placeholder takes spinner position 0, so tahsil i from the database sits at
            // position i + 1; two tahsils give three rows.
            items_tahshil.add("तालुका निवडा");
            for (int i = 0; i < r.activity.tahshils.size(); i++) {
                items_tahshil.add(r.activity.tahshils.get(i).getName());
            }

            // list_item_spinner is used for both the closed spinner and its dropdown rows.
            ArrayAdapter<String> tahshilAdapter = new ArrayAdapter<String>(r.activity.getApplicationContext(), R.layout.list_item_spinner, items_tahshil);
            tahshilAdapter.setDropDownViewResource(R.layout.list_item_spinner);
            r.activity.spinnerTahshil.setAdapter(tahshilAdapter);
            r.activity.spinnerTahshil.setVisibility(View.VISIBLE);
            r.activity.labelTaluke.setVisibility(View.VISIBLE);

            // After a district change, only the steps up to the tahsil choice stay visible; the
            // village row and every search control are hidden.
            r.activity.labelVillage.setVisibility(View.GONE);
            r.activity.spinnerVillage.setVisibility(View.GONE);

            r.activity.radioNo.setVisibility(View.GONE);
            r.activity.btnSearch.setVisibility(View.GONE);
            r.activity.radioGrpNames.setVisibility(View.GONE);
            r.activity.labelShodh.setVisibility(View.GONE);
            r.activity.cardView.setVisibility(View.GONE);
            r.activity.labelName.setVisibility(View.GONE);
            r.activity.cardChooseName.setVisibility(View.GONE);
        }
    }
}
