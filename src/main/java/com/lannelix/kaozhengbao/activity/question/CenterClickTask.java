/*
 * Clicks the center control of the question activity's bottom bar, reaching the activity through
 * the loader callback it was built with.
 */
package com.lannelix.kaozhengbao.activity.question;

class CenterClickTask implements Runnable {
    final ExerciseLoaderCallback loader;

    CenterClickTask(ExerciseLoaderCallback loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.questionBarBottom.clickTvCenter();
    }
}
