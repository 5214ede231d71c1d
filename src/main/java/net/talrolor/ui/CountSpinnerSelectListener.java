/*
 * Spinner selection listener installed by QuestionCountCheckListener; whenever a question count is
 * picked it asks the owning uiJiaoCaiNav, reached through that parent, to recompute the exam time.
 */
package net.talrolor.ui;

import android.view.View;
import android.widget.AdapterView;

final class CountSpinnerSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final QuestionCountCheckListener parent;

    CountSpinnerSelectListener(QuestionCountCheckListener questioncountchecklistener) {
        parent = questioncountchecklistener;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        parent.nav.refreshExamTime();
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
