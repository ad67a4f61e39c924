package development.GSquare.saathbaara;

import android.webkit.ValueCallback;

/**
 * If still loading, shows the dialog and calls t_tahsil_data with the same position. Otherwise
 * calls tahsil_data with the stored tahshilIndex instead.
 */
class TahshilRetryCallback implements ValueCallback<String> {
    final TahshilRetryRunnable r;

    TahshilRetryCallback( TahshilRetryRunnable p ) {
        r = p;
    }
    @Override
    public void onReceiveValue(String value) {
        if(value.equalsIgnoreCase("true")) {
            SathBaraLoadingDialog.showLoadingDialog(r.activity,"Loading");
            r.activity.t_tahsil_data(r.position);
        }
        else {
            r.activity.tahsil_data(SathBaraActivityOutput.tahshilIndex);
        }
    }
}
