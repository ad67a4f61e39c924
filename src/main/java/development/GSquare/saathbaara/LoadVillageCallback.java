/*
 * Completes a village selection once the page stops loading. Stage becomes 9, both text inputs are
 * cleared, the dialog closes and the search controls appear. The name label and the name-choice
 * card stay hidden.
 */
package development.GSquare.saathbaara;

import android.view.View;
import android.webkit.ValueCallback;

/**
 * A "true" loading flag calls village_data again with the same position. Any other value reveals
 * the search controls.
 */
class LoadVillageCallback implements ValueCallback<String> {
    final LoadVillageRunnable r;

    LoadVillageCallback( LoadVillageRunnable p ) {
        r = p;
    }
    @Override
    public void onReceiveValue(String value) {
        if(value.equalsIgnoreCase("true")) {
            SathBaraLoadingDialog.showLoadingDialog(r.activity,"Loading");
            r.activity.village_data(r.position);
        }
        else {
            SathBaraActivityOutput.stage = 9;
            // Clearing edtName and edtNo drops any query typed for an earlier village.
            r.activity.edtName.setText("");
            r.activity.edtNo.setText("");
            SathBaraLoadingDialog.cancelLoading();
            r.activity.radioNo.setVisibility(View.VISIBLE);
            r.activity.radioGrpNames.setVisibility(View.VISIBLE);
            r.activity.btnSearch.setVisibility(View.VISIBLE);
            r.activity.labelShodh.setVisibility(View.VISIBLE);
            r.activity.cardView.setVisibility(View.VISIBLE);
            r.activity.labelName.setVisibility(View.GONE);
            r.activity.cardChooseName.setVisibility(View.GONE);
        }
    }
}
