/*
 * Maps taps on the home screen's top section, by item position, to home-activity actions: daily
 * practice, wrong and collected questions, the real exam papers screen, or teacher details.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.content.Intent;
import android.util.Log;

import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.activity.profile.RealQuesstionActivity;
import com.lannelix.kaozhengbao.data.home.TopSectionItem;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class TopSectionClickListener implements TopSectionItem.OnTopSectionItemClickedListener
{
    final UniHomeActivity homeActivity;

    TopSectionClickListener(UniHomeActivity activity)
    {
        this.homeActivity = activity;
    }

    @Override
    public void onItemClicked(int positon)
    {
        // Only positions 0 to 3 do anything; any other position falls through to default and is
        // ignored.
        switch (positon)
        {
            case 0:
                this.homeActivity.startDailyPractice();
                break;
            case 1:
                this.homeActivity.startWrongAndCollectedQuestions();
                break;
            case 2:
                // Position 2 needs a logged-in user; without one the user is sent to the login
                // screen instead.
                if (UniRuntime.getInstance().isUserLogin())
                {
                    // When the paper item is locked, the subject status presenter is asked for the
                    // current subject rather than opening the papers.
                    if (this.homeActivity.calculasItem.getIsLocked())
                    {
                        this.homeActivity.subjectStatusPresenter.get(this.homeActivity.getSubjectId());
                    }
                    else
                    {
                        Intent intent =
                                new Intent(this.homeActivity, RealQuesstionActivity.class);
                        // The paper screen receives the title bar's current title under the extra
                        // key real_quesstion_title.
                        intent.putExtra("real_quesstion_title",
                                this.homeActivity.titleBar.getCurrentTitle());
                        // Request code 0; any result comes back through the home activity's
                        // onActivityResult.
                        this.homeActivity.startActivityForResult(intent, 0);
                        Log.i("jun_tag", "jun_tag  真题试卷");
                    }
                }
                else
                {
                    ActivityUtils.toLoginActivity(this.homeActivity.getActivity());
                }
                break;
            case 3:
                this.homeActivity.openTeacherDetails();
                break;
            default:
                break;
        }
    }
}
