/*
 * Shows a swipeable stack of cards, one per teacher, parsed from a JSON array in the "teachers"
 * intent extra. onCreate parses the array into the teachers field before building the cards that
 * read it.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.os.Bundle;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.bean.Teacher;
import com.lannelix.kaozhengbao.ui.TeacherCard;
import com.fima.cardsui.objects.CardStack;
import com.fima.cardsui.views.CardUI;

public class TeacherDetailsActivity extends BaseActivity {

    @ViewId(R.id.cardsview)
    CardUI cardUI;

    private Teacher[] teachers;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.loadTeachers();
        this.showTeacherCards();

    }

    private void loadTeachers() {
        this.teachers = JsonMapper.jsonToArray(this.getIntent().getExtras().getString("teachers"), Teacher[].class);
    }

    private void showTeacherCards() {
        cardUI.setSwipeable(true);

        CardStack stack = new CardStack();
        cardUI.addStack(stack);

        for (int i = 0; i < this.teachers.length; i++) {
            // Each card gets its 1-based position and the total. For example, the second of three
            // teachers gets 2 and 3.
            TeacherCard card = new TeacherCard(this.teachers[i], i + 1, this.teachers.length);
            cardUI.addCardToLastStack(card);
            // Every card gets its own swipe listener built around this activity.
            card.setOnCardSwipedListener(new CardSwipeListener(this));
        }

        // Redraws once after all cards have been added to the last stack.
        cardUI.refresh();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();


    }
}
