package development.GSquare.saathbaara;

import android.webkit.ValueCallback;

/**
 * If still loading, shows the dialog and calls t_village_data with the same position. Otherwise
 * calls village_data with the stored villageIndex.
 */
class VillageRetryCallback implements ValueCallback<String> {
    final VillageRetryRunnable r;

    VillageRetryCallback( VillageRetryRunnable p ) {
        r = p;
    }
    @Override
    public void onReceiveValue(String value) {
        if(value.equalsIgnoreCase("true")) {
            SathBaraLoadingDialog.showLoadingDialog(r.activity,"Loading");
            r.activity.t_village_data(r.position);
        }
        else {
            r.activity.village_data(SathBaraActivityOutput.villageIndex);
        }
    }
}
