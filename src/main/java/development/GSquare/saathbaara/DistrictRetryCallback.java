package development.GSquare.saathbaara;

import android.webkit.ValueCallback;

/**
 * If the page is still loading, shows the dialog and calls t_district_data with the same position.
 * Otherwise falls back to district_data with the stored districtIndex, not this position.
 */
class DistrictRetryCallback implements ValueCallback<String> {
    final DistrictRetryRunnable r;

    DistrictRetryCallback( DistrictRetryRunnable p ) {
        r = p;
    }
    @Override
    public void onReceiveValue(String value) {
        if(value.equalsIgnoreCase("true")) {
            SathBaraLoadingDialog.showLoadingDialog(r.activity,"Loading");
            r.activity.t_district_data(r.position);
        }
        else {
            r.activity.district_data(SathBaraActivityOutput.districtIndex);
        }
    }
}
