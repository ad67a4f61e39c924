/*
 * Queries wv3 for the Angular scope's loading flag on the sixth "input-text" element;
 * LoadDistrictCallback then either retries district_data or builds the tahsil step.
 */
package development.GSquare.saathbaara;

class LoadDistrictRunnable implements Runnable {
    final int position;
    final SathBaraActivityOutput activity;

    LoadDistrictRunnable(SathBaraActivityOutput p, int position) {
        this.activity = p;
        this.position = position;
    }

    @Override
    public void run() {
        activity.wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[5]).scope().loading;", new LoadDistrictCallback(this));
    }
}
