/*
 * When its box becomes checked, rebuilds the question-count spinner from nav's unanswered, wrong
 * and total counters and attaches a RangeSpinnerSelectListener; on every change, checked or not,
 * it then refreshes the exam time.
 */
package net.talrolor.ui;

import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

import net.pelvedex.bean.Dict;

final class RangeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final uiJiaoCaiNav nav;

    RangeCheckListener(uiJiaoCaiNav uijiaocainav) {
        nav = uijiaocainav;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            // The bound adds up the counts of the checked filters, e.g. 8 unanswered plus 3 wrong
            // gives 11; with neither checked the total count is used.
            int j = 0;
            if(nav.noAnswerCheckBox.isChecked())
                j = nav.noAnswerCount;
            if(nav.answerErrorCheckBox.isChecked())
                j += nav.errorCount;
            int i;
            if(!nav.noAnswerCheckBox.isChecked() && !nav.answerErrorCheckBox.isChecked())
                i = nav.totalQuestionCount;
            else
                i = j;
            List list = new ArrayList();
            // Values are added from the bound down to 1, so index k holds bound minus k; a bound
            // of 0 or less adds nothing.
            while(i > 0) 
            {
                list.add(new Dict(String.valueOf(i), String.valueOf(i)));
                i--;
            }
            ArrayAdapter arrayadapter = new ArrayAdapter(nav, android.R.layout.simple_spinner_item, list);
            arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            nav.questionNumSpinner.setAdapter(arrayadapter);
            if(list.size() > 0)
                nav.questionNumSpinner.setSelection(0);
            // Lists longer than 60 start on the value 60 rather than the largest count, e.g. 75
            // entries select index 15.
            if(list.size() > 60)
                nav.questionNumSpinner.setSelection(list.size() - 60);
            nav.questionNumSpinner.setOnItemSelectedListener(new RangeSpinnerSelectListener(this));
        }
        nav.refreshExamTime();
    }
}
