package development.GSquare.saathbaara;

/**
 * Reads the same sixth "input-text" loading flag from wv3 for VillageRetryCallback. This must run
 * on the WebView's thread.
 */
class VillageRetryRunnable implements Runnable {
    final int code;
    final SathBaraActivityOutput activity;

    VillageRetryRunnable(SathBaraActivityOutput p, int code) {
        this.activity = p;
        this.code = code;
    }

    @Override
    public void run() {
        activity.wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[5]).scope().loading;", new VillageRetryCallback(this));
    }
}
