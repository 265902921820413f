/*
 * One question page in a paged exercise. newInstance stores the array index in the arguments and
 * lets the QuestionFragmentDelegate attach itself. The fragment then asks that delegate for its
 * question, the exercise wrapper and whether solutions are shown. Rendering helpers fill the
 * question panel with the 1-based index out of the exercise's question count, add an OptionPanel
 * preselected with any stored choice, and build the correct-answer letters for the analysis panel.
 * applyTheme sets the question background on the container.
 */
package com.lannelix.kaozhengbao.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.question.Answer;
import com.lannelix.kaozhengbao.data.question.ChoiceAnswer;
import com.lannelix.kaozhengbao.data.question.ExerciseWrapper;
import com.lannelix.kaozhengbao.data.question.OfflineQuestion;
import com.lannelix.kaozhengbao.data.question.Options;
import com.lannelix.kaozhengbao.data.question.UserAnswer;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.ui.question.CorrectAnswerPanel;
import com.lannelix.kaozhengbao.ui.question.OptionPanel;
import com.lannelix.kaozhengbao.ui.question.QuestionIndexView;
import com.lannelix.kaozhengbao.ui.question.QuestionPanel;
import com.lannelix.kaozhengbao.util.AnswerUtils;
import com.lannelix.kaozhengbao.util.QuestionUtils;

import java.util.List;

@SuppressWarnings("unused")
public class UniQuestionFragment extends FCQuestionFragment<UserQuestion> {

	@ViewId(R.id.question_panel)
	private QuestionPanel questionPanel;

	@ViewId(R.id.container)
	private View container;
	@ViewId(R.id.container_question)
	private ViewGroup questionContainer;
	@ViewId(R.id.question_analysis)
	private CorrectAnswerPanel analysisPanel;

	private OptionPanel optionPanel;

	/**
	 * Created together with the fragment and attached to the OptionPanel each time renderOptions
	 * builds one.
	 */
	private OptionPanel.OptionPanelDelegate optionPanelDelegate = new UniQuestionOptionDelegate(this);
	/**
	 * Must be set before getQuestion or any render helper runs, since all of them read through it;
	 * newInstance sets it through delegate.delegate.
	 */
	QuestionFragmentDelegate delegate;

	public void setDelegate(QuestionFragmentDelegate delegate) {
		this.delegate = delegate;
	}

	public static UniQuestionFragment newInstance(int arrayIndex, QuestionFragmentDelegate delegate) {
		UniQuestionFragment fragment = new UniQuestionFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("arrayIndex", arrayIndex);

		fragment.setArguments(bundle);
		// Attaches the delegate before the fragment is returned, so it is in place before any
		// lifecycle method reads it.
		delegate.delegate(fragment);
		return fragment;
	}

	@Override
	protected int layoutId() {
		return R.layout.view_fragment_qustion;
	}

	@Override
	protected UserQuestion getQuestion() {
		return delegate.getQuestion(arrayIndex);
	}

	@Override
	protected void render() {

	}

	private void renderQuestion(OfflineQuestion question) {
		questionPanel.render(question, QuestionIndexView.QuestionIndexViewType.NORMAL, null);
		// The shown index is 1-based: arrayIndex 0 in an exercise with 20 question ids renders as
		// 1 of 20.
		questionPanel.renderIndex(arrayIndex + 1, delegate.getExerciseWrapper().getExercise().getQuestionIds().length);
	}

	private Answer applyPendingTheme() {
		UserAnswer userAnswer = delegate.getExerciseWrapper().getUserAnswer(arrayIndex);
		// Returns the stored answer for this index only when QuestionUtils reports it available;
		// otherwise returns null so the options render unselected.
		return QuestionUtils.isUserAnswerAvailable(userAnswer) ? userAnswer.getAnswer() : null;
	}

	private void renderOptions(int category, List<Options> options, int numOfCorrect) {
		// Each call builds a new panel and appends it to questionContainer.
		optionPanel = OptionPanel.newInstance(getActivity(), numOfCorrect);
		questionContainer.addView(optionPanel, createOptionLayoutParams());
		// The cast expects a ChoiceAnswer; a null result passes the cast unchanged.
		ChoiceAnswer answer = (ChoiceAnswer) applyPendingTheme();

		// A stored choice is turned into option indexes by AnswerUtils.toInt for preselection;
		// without one, an empty int array marks no option as chosen.
		if (answer != null) {
			optionPanel.render(0, 0, category,
					options, AnswerUtils.toInt(answer.getChoice()), delegate.isSolution(), null);
			
		}else{
			optionPanel.render(0, 0, category,
					options, new int[] {}, delegate.isSolution(), null);
		}
		
		// The delegate is attached only after the panel has been rendered with its options.
		optionPanelDelegate.delegate(optionPanel);
	}

	private void renderText(String answer) {

	}

	private void showCorrectAnswer(List<Options> options) {
		String correctAnswer = "";

		// Letters come from adding the option's position to 'A', so index 0 is 'A' and index 2 is
		// 'C'. For options with is_true flags 1, 0, 1, 1, the loop gives "ACD".
		char correctAnswerMap = 'A';
		int numOfCorrect = 0;
		int index = 0;
		for (Options op : options) {
			// Any positive is_true counts as correct. While numOfCorrect is 0, the letter starts
			// the string; later matches are appended.
			if (op.getIs_true() > 0) {
				correctAnswer = numOfCorrect == 0 ? String.valueOf((char) (correctAnswerMap + index)) : correctAnswer
						+ String.valueOf((char) (correctAnswerMap + index));
				numOfCorrect++;
			}
			index++;
		}
		// The letters are computed in every case, but the panel shows them only in solution mode
		// and is hidden otherwise.
		if (delegate.isSolution()) {
			analysisPanel.setVisibility(View.VISIBLE);
			analysisPanel.renderCorrectAnswer(correctAnswer);
		} else {
			analysisPanel.setVisibility(View.GONE);
		}

	}

	private LinearLayout.LayoutParams createOptionLayoutParams() {
		// Full width, with the height wrapping the options.
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Supplied by the host: question data, the exercise wrapper, the solution flag and an
	 * answer-change callback, keyed by array index. Its delegate method attaches it to a fragment.
	 */
	public static abstract class QuestionFragmentDelegate {
		public abstract int getCurrentArrayIndex();

		public abstract AnalysisPanel.AnalysisPanelDelegate getAnalysisPanelDelegate();

		public abstract boolean isOptional(int arrayIndex);

		public abstract void onAnswerChanged(int arrayIndex, Answer answer);

		public abstract ExerciseWrapper getExerciseWrapper();

		public abstract UserQuestion getQuestion(int arrayIndex);

		public abstract boolean isSolution();

		public void delegate(UniQuestionFragment fragment) {
			fragment.setDelegate(this);
		}

	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		// Runs after super.applyTheme, so the bg_question drawable set through ThemePlugin is the
		// container's final background.
		ThemePlugin.getInstance().applyBackgroundDrawable(container, R.drawable.bg_question);
	}
}
