/*
 * Routes a tap on a catalogue row. The row's JiaoCaiContent is read from the tag on its title
 * TextView, then the child count and moduleType pick the target: another uiJiaoCaiNav one level
 * deeper, the uiJiaoCaiShow reader, or uiPractice filtered to that folder. Each path starts its
 * activity with the same slide transition and keeps this screen on the back stack.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import net.belsara.R;
import net.pelvedex.bean.JiaoCaiContent;
import net.belsara.common.StringCodec;

final class NavItemClickListener implements AdapterView.OnItemClickListener {
    final uiJiaoCaiNav nav;

    NavItemClickListener(uiJiaoCaiNav uijiaocainav) {
        nav = uijiaocainav;
    }

    public final void onItemClick(AdapterView adapterview, View view, int j, long l)
    {
        // The adapter must have tagged the title view with its JiaoCaiContent for the cast and the
        // calls below to work.
        TextView textview = (TextView)view.findViewById(R.id.jiaocailearn_listitem_title);
        JiaoCaiContent jiaocaicontent = (JiaoCaiContent)textview.getTag();
        // Rows with children, and every row in Mnks mode, drill down into a new instance of this
        // activity; e.g. a row with SubNums 3 drills down whatever the mode.
        if(jiaocaicontent.getSubNums() > 0 || nav.moduleType.equalsIgnoreCase("Mnks"))
        {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("JiaoCaiID", jiaocaicontent.getId());
            // When ParentID is empty, this row's ID replaces nav.rootId before the root is passed
            // down to deeper levels.
            if(jiaocaicontent.getParentID().equalsIgnoreCase(""))
                nav.rootId = jiaocaicontent.getId();
            bundle.putString("RootID", nav.rootId);
            bundle.putString("JiaoCaiName", StringCodec.decode(jiaocaicontent.getName(), ""));
            // The mode is passed on so deeper levels route taps the same way.
            bundle.putString("ModeulType", nav.moduleType);
            intent.putExtras(bundle);
            intent.setClass(nav, uiJiaoCaiNav.class);
            nav.startActivity(intent);
            nav.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else
        if(nav.moduleType.equalsIgnoreCase("JiaoCaiLearn"))
        {
            Intent intent1 = new Intent();
            Bundle bundle1 = new Bundle();
            bundle1.putString("RootID", nav.rootId);
            bundle1.putString("JiaoCaiID", jiaocaicontent.getId());
            bundle1.putString("JiaoCaiName", StringCodec.decode(jiaocaicontent.getName(), ""));
            intent1.putExtras(bundle1);
            intent1.setClass(nav, uiJiaoCaiShow.class);
            nav.startActivity(intent1);
            nav.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else
        if(nav.moduleType.equalsIgnoreCase("Tknx"))
        {
            Intent intent2 = new Intent();
            Bundle bundle2 = new Bundle();
            // The ID is quoted with sqlEscapeString since the filter is raw SQL text handed to
            // uiPractice.
            String s = "  FolderID =" + DatabaseUtils.sqlEscapeString(jiaocaicontent.getId());
            bundle2.putString("", StringCodec.decode(jiaocaicontent.getName(), ""));
            bundle2.putString("SqlFilter", s);
            intent2.putExtras(bundle2);
            intent2.setClass(nav, uiPractice.class);
            nav.startActivity(intent2);
            nav.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
}
