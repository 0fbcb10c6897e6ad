/*
 * Runnable that starts the sub-app activity's animated show when it runs.
 */
package com.belvaza.ui.activity;

class SubAppLoadTask implements Runnable {

    final SubAppActivity activity;

    SubAppLoadTask(SubAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showAnimated();
    }

}
