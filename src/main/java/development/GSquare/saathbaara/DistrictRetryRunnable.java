/*
 * Asks wv3 for the loading flag in the Angular scope of the sixth "input-text" element and passes
 * the reply, with this position, to DistrictRetryCallback.
 */
package development.GSquare.saathbaara;

class DistrictRetryRunnable implements Runnable {
    final int position;
    final SathBaraActivityOutput activity;

    DistrictRetryRunnable(SathBaraActivityOutput p, int position) {
        this.activity = p;
        this.position = position;
    }

    @Override
    public void run() {
        activity.wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[5]).scope().loading;", new DistrictRetryCallback(this));
    }
}
