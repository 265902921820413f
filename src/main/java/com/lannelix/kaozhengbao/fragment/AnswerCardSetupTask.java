/*
 * Runnable that builds the fragment's GroupedAnswerCardAdapter for its activity, stores it in the
 * fragment's adapter field and attaches it to girdView.
 */
package com.lannelix.kaozhengbao.fragment;

class AnswerCardSetupTask implements Runnable {
    final AnswerCardFragment fragment;

    AnswerCardSetupTask(AnswerCardFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.adapter = fragment.new GroupedAnswerCardAdapter(fragment.getActivity());
        fragment.girdView.setAdapter(fragment.adapter);
    }

}
