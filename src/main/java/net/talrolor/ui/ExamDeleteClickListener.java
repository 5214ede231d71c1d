/*
 * Dialog button handler that deletes the current exam grade row from My_Exam_Grade, then rebuilds
 * the navigation screen so its views and question counts reflect the deletion.
 */
package net.talrolor.ui;

import android.content.DialogInterface;
import android.database.DatabaseUtils;

import net.pelvedex.bean.GradeDao;

final class ExamDeleteClickListener implements android.content.DialogInterface.OnClickListener {
    final uiJiaoCaiNav nav;

    ExamDeleteClickListener(uiJiaoCaiNav uijiaocainav) {
        nav = uijiaocainav;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        GradeDao gradedao = new GradeDao(nav.getApplicationContext());
        // The grade ID is quoted with sqlEscapeString because it is concatenated into the
        // statement text.
        gradedao.execute("Delete from  My_Exam_Grade   where GradeID=" + DatabaseUtils.sqlEscapeString(nav.examGrade.getGradeID()) + "  ");
        gradedao.close();
        nav.initViews();
        nav.loadQuestionCounts();
    }
}
