package development.GSquare.saathbaara;

/**
 * Reads the sixth "input-text" element's scope loading flag from wv3 for LoadTahshilCallback. This
 * must run on the WebView's thread.
 */
class LoadTahshilRunnable implements Runnable {
    final int code;
    final SathBaraActivityOutput activity;

    LoadTahshilRunnable(SathBaraActivityOutput p, int code) {
        this.activity = p;
        this.code = code;
    }

    @Override
    public void run() {
        activity.wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[5]).scope().loading;", new LoadTahshilCallback(this));
    }
}
