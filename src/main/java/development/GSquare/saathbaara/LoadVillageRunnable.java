/*
 * Evaluates the same loading-flag script in wv3 and lets LoadVillageCallback either retry
 * village_data or reveal the search controls.
 */
package development.GSquare.saathbaara;

class LoadVillageRunnable implements Runnable {
    final int position;
    final SathBaraActivityOutput activity;

    LoadVillageRunnable(SathBaraActivityOutput p, int position) {
        this.activity = p;
        this.position = position;
    }

    @Override
    public void run() {
        activity.wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[5]).scope().loading;", new LoadVillageCallback(this));
    }
}
