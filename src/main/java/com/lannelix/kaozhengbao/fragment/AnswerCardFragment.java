/*
 * Fragment that shows an answer card: a sticky-header grid whose cells are built from the Exercise
 * supplied by an AnswerCardFragmentDelegate. Setup is posted to the runtime 100 ms after the
 * activity is created, and an "update.answer" broadcast redraws the grid through the adapter
 * field. The grouped adapter sorts exercise indexes into one group per normalized question type
 * and keeps a flat list that maps grid positions back to exercise indexes. A cell selection goes
 * to the delegate first, then to an overridable hook.
 */
package com.lannelix.kaozhengbao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.broadcast.BroadcastConfig;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.data.question.UserAnswer;
import com.lannelix.kaozhengbao.fragment.base.BaseFragment;
import com.lannelix.kaozhengbao.ui.question.AnswerCardAdapter;
import com.lannelix.kaozhengbao.ui.question.AnswerCardItemView;
import com.lannelix.kaozhengbao.util.AnswerUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//gridview刷新
public class AnswerCardFragment extends BaseFragment {

    @ViewId(R.id.asset_grid)
    protected StickyGridHeadersGridView girdView;
    /**
     * Must be set before GroupedAnswerCardAdapter is built or queried, because its constructor and
     * every lookup read the exercise and flags from it.
     */
    protected AnswerCardFragmentDelegate delegate;

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_fragment_answer_card, container, false);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FCLog.d(this, "onCreate");
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(girdView, R.color.bg_window);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FCLog.d(this, "onActivityCreated");
        // Setup runs after a 100 ms delay on the runtime rather than inline, so the grid has no
        // adapter yet when this method returns.
        UniRuntime.getInstance().postRunnableDelayed(new AnswerCardSetupTask(this), 100);

    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds the "update.answer" action to the base broadcast config, with this fragment as its
        // receiver.
        return super.onCreateBroadcastConfig().addConfig("update.answer", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        if (intent.getAction().equals("update.answer")) {
            // A broadcast that arrives while the adapter field is still null is dropped; no
            // refresh is kept for later.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setAnswerCardAdapter(AnswerCardAdapter adapter) {
        this.girdView.setAdapter(adapter);
    }

    public void setDelegate(AnswerCardFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Supplies the exercise data, the collected flags and the selection callback; delegate() binds
     * it into the fragment and must be called before the grid is set up.
     */
    public abstract static class AnswerCardFragmentDelegate {

        public void delegate(AnswerCardFragment fragment) {
            fragment.setDelegate(this);
        }

        /**
         * A result greater than zero marks the cell as collected in getAnswerItem; zero or a
         * negative value leaves it uncollected.
         */
        public abstract int getIsCollected(int position);

        public abstract void onAnswerCardSelected(int selectedIndex);

        public abstract Exercise getExercise();
    }

    /**
     * Adapter that groups cells by question type; positions it receives from the grid are mapped
     * to exercise indexes through realPositions and typeToIndexes.
     */
    class GroupedAnswerCardAdapter extends AnswerCardAdapter {
        private int[] groupTypes;
        private Map<Integer, ArrayList<Integer>> typeToIndexes;
        private ArrayList<Integer> realPositions;

        public GroupedAnswerCardAdapter(Context context) {
            super(context);
            int[] types = delegate.getExercise().getQuestionTypes();
            // Example: if the types are {1,2,1,3} and normalize returns {1,2,3}, the loops give
            // typeToIndexes 1→[0,2], 2→[1], 3→[3] and realPositions [0,2,1,3].
            groupTypes = AnswerUtils.normalize(types);
            typeToIndexes = new HashMap<Integer, ArrayList<Integer>>();
            realPositions = new ArrayList<Integer>();
            // The outer loop runs over the groups and the inner loop over every question, so the
            // cost is groups × questions. Indexes are added to realPositions in group order, which
            // makes that list follow the grid's grouped order.
            for (int i = 0; i < groupTypes.length; i++) {
                ArrayList<Integer> indexes = new ArrayList<Integer>();
                for (int j = 0; j < types.length; j++) {
                    if (types[j] == groupTypes[i]) {
                        indexes.add(j);
                        realPositions.add(j);
                    }
                }
                typeToIndexes.put(groupTypes[i], indexes);
            }
        }

        @Override
        public int getCount() {
            // Counts every question id, not only the indexes placed into groups; the two sizes
            // match only when each type appears in the normalized groups.
            return delegate.getExercise().getQuestionIds().length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public AnswerCardItemView.AnswerCardItem getAnswerItem(int position) {
            // The position here is used directly as an exercise index into the id array, the type
            // array and the user answers.
            return AnswerCardFragment.this.getAnswerItem(delegate.getExercise(), position,
                    delegate.getIsCollected(position),
                    delegate.getExercise().getQuestionIds()[position],
                    delegate.getExercise().getQuestionTypes()[position]);
        }

        @Override
        public int numColumns() {
            // The grid layout is fixed at 4 columns.
            return 4;
        }

        @Override
        public void onAnswerSelected(int selectedIndex) {
            // The delegate hears of the selection before the local hook runs.
            delegate.onAnswerCardSelected(selectedIndex);
            onAnswerCardItemSelected();
        }

        @Override
        public int getGroupCount() {
            return groupTypes.length;
        }

        @Override
        public int getChildCount(int groupPosition) {
            return typeToIndexes.get(groupTypes[groupPosition]).size();
        }

        /**
         * Maps a group and child to an exercise index; in the example above, group 0 child 1 gives
         * 2.
         */
        public int getGroupChildIndex(int groupPosition, int childPosition) {
            return typeToIndexes.get(groupTypes[groupPosition]).get(childPosition);
        }

        @Override
        public int getGroupItem(int groupPosition) {
            return groupTypes[groupPosition];
        }

        @Override
        public int getRealPosition(int position) {
            // Maps a flat grouped position to an exercise index; in the example above, position 2
            // gives 1.
            return realPositions.get(position);
        }
    }

    /**
     * Returns null when the exercise has no user answer at this index, so callers must handle a
     * missing cell item.
     */
    protected AnswerCardItemView.AnswerCardItem getAnswerItem(
            Exercise exercise, int index,
            int isCollected, int questionId,
            int questionType) {
        AnswerCardItemView.AnswerCardItem item = null;
        // The start time is used only to log how long the lookup took.
        long beginTime = System.currentTimeMillis();
        UserAnswer userAnswer = exercise.getUserAnswers().get(index);
        if (userAnswer != null) {
            item = new AnswerCardItemView.AnswerCardItem();
            item.setAnswer(userAnswer.getAnswer());
            item.setCollected(isCollected > 0 ? true : false);
            item.setQuestionId(questionId);
            item.setQuestionIndex(index);
            item.setQuestionType(questionType);

        }
        FCLog.d(this, "getAnswerItem cost time： " + (System.currentTimeMillis() - beginTime));
        return item;
    }

    /**
     * No-op hook run after the delegate has handled a selection; subclasses override it to react
     * locally.
     */
    protected void onAnswerCardItemSelected() {

    }

    /**
     * onBroadcast refreshes through this package-visible field, so it must be assigned before
     * "update.answer" broadcasts have any effect.
     */
    GroupedAnswerCardAdapter adapter;

}
