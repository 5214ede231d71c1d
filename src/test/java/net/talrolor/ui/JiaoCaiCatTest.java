/*
 * Robolectric tests of the download centre that lists textbook categories, and of the download,
 * unzip and import path behind it. Categories and contents come from the stub server's CatalogPart
 * and textbook zips from its downloads map. Tests edit those maps to produce withdrawn, missing or
 * broken textbooks. Results are read back from local storage through TestSupport.cats and contents
 * and the questions helper here, and from the screen's catList and adapter. ZipUtil.unzip and
 * JiaoCaiCat.parse are also exercised directly.
 */
package net.talrolor.ui;

import static net.talrolor.ui.TestSupport.cats;
import static net.talrolor.ui.TestSupport.contents;
import static net.talrolor.ui.TestSupport.idle;
import static net.talrolor.ui.TestSupport.importTextbook;
import static net.talrolor.ui.TestSupport.openFromMain;
import static net.talrolor.ui.TestSupport.startServer;
import static net.talrolor.ui.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import net.belsara.R;
import net.belsara.common.UpdateManager;
import net.belsara.common.ZipUtil;
import net.pelvedex.bean.JiaoCaiCat;
import net.pelvedex.bean.Question;
import net.pelvedex.bean.QuestionDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CatalogPart;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JiaoCaiCatTest {

	private StubServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// Categories from the server are stored and shown; a category shows its children; back returns to the top.
	@Test
	public void opensFromMainShowsCategoriesDrillsDownAndBack() {
		uiJiaoCaiCat cat = openDownloadCentre();
		// Four categories are stored, but only three are listed at the top level. The fourth is
		// the child shown after tapping 专业教材.
		assertEquals(4, cats(null).size());
		assertEquals("[铁路技术管理规程（节选）, 铁路劳动安全, 专业教材]", names(cat));

		tap(cat, "专业教材");
		waitFor(() -> names(cat).equals("[接触网安全基础]"));
		assertEquals("专业教材", cat.titleView.getText().toString());

		cat.findViewById(R.id.frame_Second_back).performClick();
		// The first back press returns to the three top-level rows, and the second, made at the
		// top, finishes the screen.
		waitFor(() -> cat.catList.size() == 3);
		cat.findViewById(R.id.frame_Second_back).performClick();
		assertTrue(cat.isFinishing());
	}

	// Confirm, download, unzip, import; the row is marked downloaded and the list reloads.
	@Test
	public void downloadsAndImportsTextbook() {
		uiJiaoCaiCat cat = openDownloadCentre();
		tap(cat, "铁路技术管理规程（节选）");
		// Tapping a textbook row only asks for confirmation. Nothing downloads until the positive
		// button is pressed.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().contains("您确定要下载吗?"));
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> cat.catList.get(0).getIsDownLoad() == 1);

		// The progress dialog must be closed by the time the row is marked downloaded.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(5, contents("JC01").size());
		List<Question> questions = questions("JC01");
		assertEquals(12, questions.size());
		assertEquals("2014-06-01 08:00:00", cats("JC01").get(0).getLastUpdateTimeSys());
		assertEquals("JC01-C2-S1", questions.get(2).getFolderID());
		// Question text is stored encoded, so it is decoded before comparing.
		assertEquals("视觉信号中要求停车的颜色是（ ）。", net.belsara.common.StringCodec.decode(questions.get(2).getQuestionText(), ""));
		assertEquals("1", row(cat, 0).findViewById(R.id.jiaocai_cat_listitem_rightarrow).getTag());
		// The zip downloaded into Tljxks/Update must be gone after the import.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Tljxks/Update/JiaoCaiJC01.zip").exists());
	}

	// No network gives its toast and downloads nothing; an id the server no longer has gives its message.
	@Test
	public void noNetworkAndUnknownTextbook() {
		uiJiaoCaiCat cat = openDownloadCentre();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored for the second half of the test.
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the tap gives the network toast, and no confirm dialog is shown.
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(cat, "铁路技术管理规程（节选）");
		assertEquals("网络不通", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		shadowOf(cm).setActiveNetworkInfo(network);
		// Removing JC02's contents from the catalog makes the server treat that id as unknown. The
		// confirm then leads to the not-found message, and no zip is fetched.
		server.part(CatalogPart.class).contents.remove("JC02");
		tap(cat, "铁路劳动安全");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "该教材不存在或已下架".equals(message()));
		assertTrue(server.downloads.isEmpty());
		assertEquals(0, contents("JC01").size() + contents("JC02").size());
	}

	@Test
	public void refreshKeepsDownloadStateAndDropsWithdrawnTextbooks() {
		uiJiaoCaiCat cat = importTextbook("JC02");
		assertEquals(10, questions("JC02").size());
		cat.findViewById(R.id.frame_Second_righttitle).performClick();
		// The refresh button becoming clickable again is taken as the end of the refresh.
		waitFor(() -> cat.findViewById(R.id.frame_Second_righttitle).isClickable());
		assertEquals(1, cats("JC02").get(0).getIsDownLoad());

		// Dropping JC02 from the server catalog makes the next refresh delete its category,
		// contents and questions locally.
		server.part(CatalogPart.class).cats.removeIf(c -> c.get("id").equals("JC02"));
		cat.findViewById(R.id.frame_Second_righttitle).performClick();
		waitFor(() -> cat.catList.size() == 2);
		assertEquals(0, cats("JC02").size() + contents("JC02").size() + questions("JC02").size());
	}

	@Test
	public void importWithoutQuestionFileStillMarksTextbook() throws Exception {
		uiJiaoCaiCat cat = openDownloadCentre();
		ByteArrayOutputStream bare = new ByteArrayOutputStream();
		// Copies the bytes of the first entry of the JC01 zip into a single entry named
		// JiaoCai.xml, giving an archive with contents but no question file.
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(server.part(CatalogPart.class).zip("JC01")));
				ZipOutputStream out = new ZipOutputStream(bare)) {
			in.getNextEntry();
			out.putNextEntry(new ZipEntry("JiaoCai.xml"));
			out.write(in.readAllBytes());
		}
		server.downloads.put("bare.zip", bare.toByteArray());
		// Calls UpdateManager directly, skipping the confirm dialog, with a throwaway ImageView.
		UpdateManager.getInstance().download(cat, "JC01", new ImageView(cat), "bare.zip", cat);
		waitFor(() -> cat.catList.get(0).getIsDownLoad() == 1);
		assertEquals(5, contents("JC01").size());
		assertEquals(0, questions("JC01").size());
	}

	@Test
	public void failedDownloadOrImportClosesDialog() {
		uiJiaoCaiCat cat = openDownloadCentre();
		// missing.zip is not in the downloads map, so the fetch fails and only the dialog closing
		// is checked.
		UpdateManager.getInstance().download(cat, "JC01", new ImageView(cat), "missing.zip", cat);
		Dialog dialog = ShadowDialog.getLatestDialog();
		waitFor(() -> !dialog.isShowing());

		// These bytes download but cannot be unzipped. The import step fails with its toast, and
		// the row stays not downloaded.
		server.downloads.put("broken.zip", "not a zip".getBytes());
		UpdateManager.getInstance().download(cat, "JC01", new ImageView(cat), "broken.zip", cat);
		Dialog importDialog = ShadowDialog.getLatestDialog();
		waitFor(() -> !importDialog.isShowing());
		assertEquals("更新教材出错", ShadowToast.getTextOfLatestToast());
		assertEquals(0, cats("JC01").get(0).getIsDownLoad());
	}

	@Test
	public void categoryLoadErrorShowsToast() {
		// Removing ParentID from the first category makes loading fail, giving the read-error
		// toast and an empty list.
		server.part(CatalogPart.class).cats.get(0).remove("ParentID");
		uiJiaoCaiCat cat = Robolectric.buildActivity(uiJiaoCaiCat.class).setup().get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("数据读取失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, cat.catList.size());
	}

	@Test
	public void unzipMakesFoldersForDirectoryEntries() throws Exception {
		File zip = File.createTempFile("dirs", ".zip");
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
			// A trailing slash marks a directory entry, which unzip must create as a folder rather
			// than a file.
			out.putNextEntry(new ZipEntry("images/"));
			out.putNextEntry(new ZipEntry("images/a.txt"));
			out.write("a".getBytes());
		}
		File dest = Files.createTempDirectory("unzip").toFile();
		ZipUtil.unzip(zip, dest.getPath());
		assertTrue(new File(dest, "images").isDirectory());
		assertEquals("a", new String(Files.readAllBytes(new File(dest, "images/a.txt").toPath())));
		// Checks that unzip closed the zip file and no descriptor still points at it.
		assertFalse(heldOpen(zip));
	}

	@Test
	public void parseKeepsTheResultThatClosesBeforeTheTextbook() throws Exception {
		// The result element closes before JiaoCaiCat opens, and both the result code and the
		// textbook id must be kept.
		JiaoCaiCat parsed = JiaoCaiCat.parse(new ByteArrayInputStream(("<qnxk><result><resultCode>1</resultCode>"
				+ "<resultMessage>ok</resultMessage></result><JiaoCaiCat><id>JC01</id></JiaoCaiCat></qnxk>").getBytes("UTF-8")));
		assertEquals(1, parsed.getResult().getResultCode());
		assertEquals("JC01", parsed.getId());
	}

	/** Whether this process still has file open (Linux /proc). */
	private static boolean heldOpen(File file) throws Exception {
		// Each entry in /proc/self/fd links to a file this process has open. Its canonical path
		// resolves the link for comparison.
		for (File fd : new File("/proc/self/fd").listFiles())
			if (fd.getCanonicalPath().equals(file.getCanonicalPath()))
				return true;
		return false;
	}

	private uiJiaoCaiCat openDownloadCentre() {
		uiJiaoCaiCat cat = openFromMain("下载中心", uiJiaoCaiCat.class);
		waitFor(() -> cat.catList.size() > 0);
		return cat;
	}

	private static View row(uiJiaoCaiCat cat, int position) {
		return cat.adapter.getView(position, null, null);
	}

	private static void tap(uiJiaoCaiCat cat, String name) {
		ListView list = (ListView) cat.findViewById(R.id.frame_jiaocai_cat_listview_catalog);
		// Clicks every row whose name matches, then runs pending work so the screen's response is
		// in place on return.
		for (int i = 0; i < cat.catList.size(); i++)
			if (name.equals(cat.catList.get(i).getName()))
				list.performItemClick(row(cat, i), i, i);
		idle();
	}

	private static String names(uiJiaoCaiCat cat) {
		List<String> names = new ArrayList<String>();
		for (JiaoCaiCat c : cat.catList)
			names.add(c.getName());
		return names.toString();
	}

	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null while there is no dialog or no message, so waitFor can poll before the
		// message appears.
		return dialog == null || shadowOf(dialog).getMessage() == null ? null : shadowOf(dialog).getMessage().toString();
	}

	private List<Question> questions(String rootId) {
		QuestionDao dao = new QuestionDao(app);
		// Questions of one textbook, read in ListOrder order so index 2 is stable. The DAO is
		// closed before returning.
		List<Question> list = dao.queryList(Question.class, "My_Question", new String[] { "*" },
				"RootID=?", new String[] { rootId }, "ListOrder asc", null, null);
		dao.close();
		return list;
	}
}
