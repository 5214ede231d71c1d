/*
 * Opens uiPractice with a SQL filter covering the current folder and every ID returned by
 * nav.getChildFolderIds; for the fixed all-zero jiaoCaiId it passes a filter of spaces only.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;

import java.util.Iterator;
import java.util.List;

import net.belsara.R;

final class PracticeClickListener
    implements android.view.View.OnClickListener
{

    final uiJiaoCaiNav nav;

    PracticeClickListener(uiJiaoCaiNav uijiaocainav)
    {
        nav = uijiaocainav;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String s;
        if(!nav.jiaoCaiId.equalsIgnoreCase("00000000-0000-0000-0000-000000000000"))
        {
            String s1 = "";
            // Each child ID is quoted and followed by a comma, so appending the quoted current ID
            // closes the list; e.g. children a and b give FolderID in ('a','b','current').
            for(Iterator iterator = nav.getChildFolderIds(nav.jiaoCaiId).iterator(); iterator.hasNext(); s1 = (new StringBuilder()).append(s1).append(DatabaseUtils.sqlEscapeString((String)iterator.next())).append(",").toString());
            s = (new StringBuilder()).append("    FolderID in (").append(s1).append(DatabaseUtils.sqlEscapeString(nav.jiaoCaiId)).append(")").toString();
        } else
        {
            s = "   ";
        }
        bundle.putString("SqlFilter", s);
        intent.putExtras(bundle);
        intent.setClass(nav, uiPractice.class);
        nav.startActivity(intent);
        nav.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
