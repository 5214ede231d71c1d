package net.talrolor.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RadioGroup;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.belsara.common.StringCodec;
import net.pelvedex.bean.QuestionDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PracticeShotScratchTest {
	@Test
	public void shot() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		QuestionDao dao = new QuestionDao(RuntimeEnvironment.getApplication());
		List<ContentValues> rows = new ArrayList<>();
		String[][] qs = { { "q1", "single", "绿色#黄色#红色#白色", "C" }, { "q2", "multi", "红色#黄色#绿色#蓝色", "ABC" } };
		for (int i = 0; i < qs.length; i++) {
			ContentValues v = new ContentValues();
			v.put("QuestionID", qs[i][0]); v.put("FolderID", "f1"); v.put("QuestionBaseTypeCode", qs[i][1]);
			v.put("HardGrade", 2); v.put("ListOrder", i);
			v.put("QuestionText", StringCodec.encode("视觉信号中要求停车的颜色是（ ）。", ""));
			v.put("SelectAnswer", StringCodec.encode(qs[i][2], ""));
			v.put("StandardAnswer", StringCodec.encode(qs[i][3], ""));
			v.put("QuestionNote", StringCodec.encode("红色——停车。", ""));
			rows.add(v);
		}
		dao.insertbat("My_Question", rows);
		uiPractice p = Robolectric.buildActivity(uiPractice.class, new Intent().putExtra("SqlFilter", "FolderID in ('f1')")).setup().get();
		for (int i = 0; i < 100 && p.timer == null; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
		p.timer.cancel();
		((RadioGroup) p.scrollLayout.findViewById(p.baseViewId).findViewWithTag("groupSelect")).getChildAt(0).performClick();
		p.findViewById(net.belsara.R.id.btn_noanswer).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shot(p, "/tmp/practice1.png");
		p.findViewById(net.belsara.R.id.frame_practice_next).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shot(p, "/tmp/practice2.png");
	}

	static void shot(uiPractice p, String file) throws Exception {
		View decor = p.getWindow().getDecorView();
		DisplayMetrics dm = p.getResources().getDisplayMetrics();
		decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
		Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}
}
