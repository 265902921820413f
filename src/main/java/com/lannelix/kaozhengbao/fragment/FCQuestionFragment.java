/*
 * Base for question pages, typed by the question kind. It inflates the layout id the subclass
 * provides. Once the activity is created it resolves the page's array index from the "arrayIndex"
 * argument and calls render; subclasses supply the layout, render and getQuestion.
 */
package com.lannelix.kaozhengbao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.android.common.fragment.FCFragment;
import com.lannelix.kaozhengbao.data.question.IQuestion;

public abstract class FCQuestionFragment<T extends IQuestion> extends FCFragment {
    protected int arrayIndex;

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    protected abstract int layoutId();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The argument is read only while arrayIndex is still 0, so a nonzero value set earlier is
        // kept. An argument of 0 leaves the index at 0 either way.
        if (arrayIndex == 0) {
            if (getArguments() != null && getArguments().containsKey("arrayIndex")) {
                arrayIndex = getArguments().getInt("arrayIndex");
            }
        }
        render();
    }

    protected abstract void render();

    protected abstract T getQuestion();

    @Override
    public void applyTheme() {
        super.applyTheme();

    }
}
