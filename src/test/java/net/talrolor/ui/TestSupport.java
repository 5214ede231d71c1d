package net.talrolor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.belsara.AppContext;
import net.belsara.MainActivity;
import net.belsara.R;
import net.belsara.common.UpdateManager;
import net.belsara.common.StringCodec;
import net.pelvedex.bean.JiaoCaiCat;
import net.pelvedex.bean.JiaoCaiCatDao;
import net.pelvedex.bean.JiaoCaiContent;
import net.pelvedex.bean.JiaoCaiContentDao;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.StubServer;

/** Helpers the screen tests share: the main looper, the home screen's entries, the stand-in server, textbooks. */
final class TestSupport {

	private TestSupport() {
	}

	/** Mounts external storage, starts the stand-in server on a free port and points the app at it. */
	static StubServer startServer() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StubServer server = StubServer.start(0);
		AppContext.serverHost = "127.0.0.1:" + server.port;
		return server;
	}

	/** Runs what the main looper has due now. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for about 10 s at most, and asserts it then. */
	static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		idle();
		assertTrue("condition not met within 10 s", condition.getAsBoolean());
	}

	/** Clicks the home screen's entry with this label and returns the intent it starts. */
	static Intent fromMain(MainActivity main, String label) {
		ListView entries = (ListView) main.findViewById(R.id.main_entries);
		for (int i = 0; i < entries.getCount(); i++)
			if (label.equals(entries.getItemAtPosition(i)))
				entries.performItemClick(null, i, i);
		return shadowOf(main).getNextStartedActivity();
	}

	/** Clicks the entry with this label on a new home screen and returns the intent it starts. */
	static Intent fromMain(String label) {
		return fromMain(Robolectric.buildActivity(MainActivity.class).setup().get(), label);
	}

	/** Opens the entry with this label on a new home screen and returns the screen it starts. */
	static <T extends Activity> T openFromMain(String label, Class<T> type) {
		return startScreen(fromMain(label), type);
	}

	/** Opens this home screen's entry with this label and returns the screen it starts. */
	static <T extends Activity> T openFromMain(MainActivity main, String label, Class<T> type) {
		return startScreen(fromMain(main, label), type);
	}

	/** The screen this activity started last, which must be of this type, set up. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return startScreen(shadowOf(from).getNextStartedActivity(), type);
	}

	/** Sets up the screen of this intent, which must be of this type. */
	static <T extends Activity> T startScreen(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		TextView view = (TextView) activity.findViewById(id);
		assertNotNull(view);
		return view.getText().toString();
	}

	/** Imports a textbook (JC01, JC02 or JC03) as the download centre does it, through the real import. */
	static uiJiaoCaiCat importTextbook(String id) {
		uiJiaoCaiCat cat = Robolectric.buildActivity(uiJiaoCaiCat.class).setup().get();
		waitFor(() -> cat.catList.size() > 0); // the catalog is now in My_JiaoCai_Cat
		String file = ((AppContext) cat.getApplication()).requestDownload(id).getResultMessage();
		UpdateManager.getInstance().download(cat, id, new ImageView(cat), file, cat);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // imported and marked IsDownLoad=1
		return cat;
	}

	/** Taps the navigator's catalog item with this name and returns the intent it starts. */
	static Intent tap(uiJiaoCaiNav nav, String name) {
		ListView list = (ListView) nav.findViewById(R.id.frame_jiaocailearn_listview_catalog);
		for (int i = 0; i < nav.catalogItems.size(); i++)
			if (name.equals(StringCodec.decode(nav.catalogItems.get(i).getName(), "")))
				list.performItemClick(nav.catalogAdapter.getView(i, null, list), i, i);
		return shadowOf(nav).getNextStartedActivity();
	}

	/** The stored textbook categories with this id, or all of them for null. */
	static List<JiaoCaiCat> cats(String id) {
		JiaoCaiCatDao dao = new JiaoCaiCatDao(RuntimeEnvironment.getApplication());
		List<JiaoCaiCat> list = dao.queryList(JiaoCaiCat.class, "My_JiaoCai_Cat", new String[] { "*" },
				id == null ? null : "ID=?", id == null ? null : new String[] { id }, null, null, null);
		dao.close();
		return list;
	}

	/** The stored contents of this textbook in list order. */
	static List<JiaoCaiContent> contents(String rootId) {
		JiaoCaiContentDao dao = new JiaoCaiContentDao(RuntimeEnvironment.getApplication());
		List<JiaoCaiContent> list = dao.queryList(JiaoCaiContent.class, "My_JiaoCai_Content", new String[] { "*" },
				"RootID=?", new String[] { rootId }, "ListOrder asc", null, null);
		dao.close();
		return list;
	}
}
