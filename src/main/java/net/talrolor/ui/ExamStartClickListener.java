/*
 * Dialog button handler that starts the exam for the current grade: it passes examGrade's ID under
 * the key gradeID to uiExam, plays a slide transition, and finishes the navigation activity so it
 * leaves the back stack.
 */
package net.talrolor.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import net.belsara.R;

final class ExamStartClickListener implements android.content.DialogInterface.OnClickListener {
    final uiJiaoCaiNav nav;

    ExamStartClickListener(uiJiaoCaiNav uijiaocainav) {
        nav = uijiaocainav;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("gradeID", nav.examGrade.getGradeID());
        intent.putExtras(bundle);
        intent.setClass(nav, uiExam.class);
        nav.startActivity(intent);
        nav.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        nav.finish();
    }
}
