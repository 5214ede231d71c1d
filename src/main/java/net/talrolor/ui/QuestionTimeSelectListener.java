/*
 * Item-selection listener for uiJiaoCaiNav: every selection, whatever its position, calls
 * refreshExamTime, and onNothingSelected does nothing. QuestionNumSelectListener has the same
 * body.
 */
package net.talrolor.ui;

import android.view.View;
import android.widget.AdapterView;

final class QuestionTimeSelectListener implements AdapterView.OnItemSelectedListener {
    final uiJiaoCaiNav nav;

    QuestionTimeSelectListener(uiJiaoCaiNav uijiaocainav) {
        nav = uijiaocainav;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        nav.refreshExamTime();
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
