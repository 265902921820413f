/*
 * Writes the fragment's progressRatio into the TextView held by the parent runnable.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

class StudyProgressUiRunnable
    implements Runnable
{

    final StudyProgressRunnable parent;

    StudyProgressUiRunnable(StudyProgressRunnable parent)
    {
        this.parent = parent;
    }

    public void run()
    {
        // The int cast drops any fraction, so 42.7 would show as "42".
        parent.view.setText(String.valueOf((int)parent.fragment.progressRatio));
    }
}
