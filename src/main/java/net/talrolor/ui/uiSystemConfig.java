/*
 * Shows a fixed page describing the system customization service. It reuses the allright layout,
 * hides that layout's share button, sets the title, and fills the detail view with a hard-coded
 * text. SystemConfigFinishListener handles the back button.
 */
package net.talrolor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.belsara.R;

/*****************************************
    * @ClassName: uiSystemConfig
    * @Description: 业务类--系统定制说明
 */
public class uiSystemConfig extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allright);
		Button button_Share = (Button) findViewById(R.id.frame_Second_Share);
		// This page has no share action, so the layout's share button is removed from view
		// entirely rather than left inert.
		button_Share.setVisibility(View.GONE);
		TextView mTitle = (TextView) findViewById(R.id.frame_Second_title);
		mTitle.setText("系统定制");
		
		Button back = (Button) findViewById(R.id.frame_Second_back);
		back.setOnClickListener(new SystemConfigFinishListener(this));
		TextView txtAllRightDetail = (TextView) findViewById(R.id.txtAllRightDetail);
		// The description lives in code rather than in string resources, so changing the wording
		// means editing this literal.
		txtAllRightDetail.setText("我们提供\"铁路模块化教学考试\"系统定制了。\n定制联系邮箱："+"service@mail.example"+"\n\n服务对象:有想借助手机/Pad等终端或网站等媒介，提供学习、考试、练习、资料查阅等服务的单位或个人，特别是铁路相关机构或单位。\n\n我们能提供什么：\n1、可以提供手机系统的定制开发，职工可以通过手机使用学习考试等功能。\n2、可以提供网站培训考试系统的定制开发,职工可以通过电脑进行学习考试等操作。\n3、可以将手机系统和网站系统数据共享，职工无论通过哪种方式,均可享受一站式服务。\n\n使用定制服务的优势：\n1、突显单位品牌形象展示，启动界面动态展示单位的品牌形象，包含单位的名称，logo，官方网址，企业标语等。\n2、可以使用符合自身的教材、题库、资料等，为职工量身定制学习考试内容。\n3、单位可以进行基础数据的管理以及职工的学习考试情况的查看分析。\n4、可以使用自己想要的系统名称。\n");
	}
}
