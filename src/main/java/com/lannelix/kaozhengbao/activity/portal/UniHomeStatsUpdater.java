/*
 * Applies the values gathered by UniHomeStatsLoader to the home activity's top section, brush
 * item, header, main content and paper lock item, then clears the loadingTeachers flag.
 */
package com.lannelix.kaozhengbao.activity.portal;

import com.lannelix.android.common.util.FCLog;

class UniHomeStatsUpdater implements Runnable
{
    final int wrongCount;
    final int collectCount;
    final float rightRate;
    /**
     * The loader reference is used only to reach its homeActivity.
     */
    final UniHomeStatsLoader owner;
    final int brushQuestionCount;
    final boolean locked;

    UniHomeStatsUpdater(UniHomeStatsLoader loader, final int wrongCount, final int collectCount,
                        final int brushQuestionCount, final float rightRate, boolean locked)
    {
        this.owner = loader;
        this.wrongCount = wrongCount;
        this.collectCount = collectCount;
        this.brushQuestionCount = brushQuestionCount;
        this.rightRate = rightRate;
        this.locked = locked;
    }

    @Override
    public void run()
    {
        this.owner.homeActivity.topSectionItem.setWrongCount(wrongCount);
        this.owner.homeActivity.topSectionItem.setCollectCount(collectCount);
        this.owner.homeActivity.topBurshItem.setBrushQuestionCount(brushQuestionCount);
        FCLog.d(this, "brushQuestionCount:" + brushQuestionCount);
        FCLog.d(this, "rightRate:" + rightRate);
        this.owner.homeActivity.topBurshItem.setRightRate(rightRate);
        // The score is not taken from the loader; it is read from the title bar's selected item at
        // the moment this runs.
        this.owner.homeActivity.topHeaderItem.setScore(this.owner.homeActivity.titleBar.getCurrentItem()
                .getStudyProgress());
        this.owner.homeActivity.topHeaderItem.setCountDownDay(this.owner.homeActivity.examDay,
                this.owner.homeActivity.resettingCountDown);
        // The main content is told to redraw after the counts, rate and header values have been
        // set.
        this.owner.homeActivity.mainContentFragment.notifyDataSetChanged();
        this.owner.homeActivity.calculasItem.setLocked(locked);
        // The loadingTeachers flag is reset as the last step of the update.
        this.owner.homeActivity.loadingTeachers = false;
    }
}
