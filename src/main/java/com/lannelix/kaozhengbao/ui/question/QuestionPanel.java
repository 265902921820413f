/*
 * Builds a vertical question header. render picks an index view by type, stacks it above a rich
 * text view holding the question title, and labels the question type; renderIndex and renderSort
 * then fill in position and section labels. render must run first, because indexView stays null
 * until it does. Each call to render adds two more child views to this layout.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.UniApplication;
import com.lannelix.kaozhengbao.data.question.OfflineQuestion;
import com.lannelix.kaozhengbao.ui.RichTextView;
import com.lannelix.kaozhengbao.util.QuestionUtils;

public class QuestionPanel extends FCLinearLayout {

    private QuestionIndexView indexView;
    private RichTextView questionText;

    public QuestionPanel(Context context) {
        super(context);
    }

    public QuestionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void render(OfflineQuestion arrayList, QuestionIndexView.QuestionIndexViewType indexViewType, QuestionIndexView.QuestionIndexDelegate indexDelegate) {
        // NORMAL gets a plain index view, WRONG gets one wired to indexDelegate for delete clicks,
        // and every other type falls through to a collect index view.
        if (indexViewType == QuestionIndexView.QuestionIndexViewType.NORMAL) {
            indexView = new NormalQuestionIndexView(getContext());
        } else if (indexViewType == QuestionIndexView.QuestionIndexViewType.WRONG) {
            indexView = new WrongQuestionIndexView(getContext(), indexDelegate);
        } else {
            indexView = new CollectQuestionIndexView(getContext());
        }

        // One params object is shared by both children: full width, height wrapping its content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        indexView.setLayoutParams(layoutParams);

        questionText = new RichTextView(this.getContext());

        questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);

        questionText.setLayoutParams(layoutParams);

        addView(indexView);
        addView(questionText);

        questionText.setText(arrayList.getTitle());

        // Padding comes from the application's resources as a pixel size converted from the
        // dimension, and is applied on all four sides.
        int padding = UniApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.question_padding);
        questionText.setPadding(padding, padding, padding, padding);

        // The numeric topic type id is mapped to display text for the index view's type label.
        indexView.questionType().setText(QuestionUtils.QuestionType2Text(arrayList.getTopic_type_id()));
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // VERTICAL stacks the index view above the question text in the order they are added.
        setOrientation(VERTICAL);
    }

    public void renderIndex(int index, int count) {
        // Index is shown as given, not shifted: index 3 with count 20 shows "3/20".
        indexView.questionIndex().setText(index + "/" + count);
    }

    public void renderSort(int section, int order) {
        // Only wrong and collect index views show a node name, for example section 2 and order 5
        // give "2.5"; a normal index view ignores this call.
        if (indexView instanceof WrongQuestionIndexView) {
            ((WrongQuestionIndexView) indexView).renderNodeName(section + "." + order);
        } else if (indexView instanceof CollectQuestionIndexView) {
            ((CollectQuestionIndexView) indexView).renderNodeName(section + "." + order);
        }
    }

}
