/*
 * Tests the ranking screen (uiRangList) against a local server whose user and rank parts setUp
 * seeds. It creates three accounts in units 1001 and 1002 and one credit record dated 40 days
 * back, then logs in the user "zhang" of unit 1001. Each test opens the ranking from the home
 * screen and waits for the loading dialog to close. It then compares rangList, written as "[name
 * total, ...]", and the user's own row and medal against the expected values.
 */
package net.talrolor.ui;

import static net.talrolor.ui.TestSupport.openFromMain;
import static net.talrolor.ui.TestSupport.startServer;
import static net.talrolor.ui.TestSupport.text;
import static net.talrolor.ui.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import java.util.Date;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.RankPart;
import stubs.server.StubServer;
import stubs.server.UserPart;

@RunWith(RobolectricTestRunner.class)
public class RangListTest {

	private StubServer server;
	private RankPart rank;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		rank = server.part(RankPart.class);
		// Cleared before login, since currentUser is static and a user logged in by an earlier
		// test could still be set.
		AppContext.currentUser = null;
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		account("1001", "zhang", "张三", "男", "北京车务段", 30);
		account("1001", "li", "李四", "女", "北京车务段", 50);
		account("1002", "wang", "王五", "男", "上海机务段", 80);
		// User "li" has 50 credit, of which 45 is dated 40 days back. Today's ranking should count
		// 50 − 45 = 5, and the "all" range the full 50.
		rank.record("1001:li", RankPart.CREDIT, 45, new Date(System.currentTimeMillis() - 40L * 24 * 3600 * 1000));
		User me = new User();
		me.setID("1");
		me.setSettingsID(1001);
		me.setUserName("zhang");
		me.setPassword("pw");
		app.login(me, true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// The ranking shows the list and the user's own rank; switching type, unit and time range reloads it.
	@Test
	public void rankingShowsListAndOwnRankAndReloadsOnSwitches() {
		uiRangList ranking = openFromMain("排名", uiRangList.class);
		waitFor(() -> !ranking.loadingDialog.isShowing());
		// Today the logged-in user's 30 is second behind 80, which gives the second-place medal.
		assertEquals("[王五 80, 张三 30, 李四 5]", rows(ranking));
		assertEquals("积分排名（今日）", text(ranking, R.id.rankpanel_title_item_header_text));
		assertEquals("张三", text(ranking, R.id.rankpanel_list_nickname));
		assertEquals(R.drawable.charts_ranking_2, medal(ranking));

		// Only unit 1001 is kept, so the user from unit 1002 drops out and the logged-in user
		// moves to first place.
		ranking.unitZdRadio.setChecked(true);
		waitFor(() -> !ranking.loadingDialog.isShowing());
		assertEquals("[张三 30, 李四 5]", rows(ranking));
		assertEquals("站段排行榜", text(ranking, R.id.rankpanel_list_item_header_text));
		assertEquals(R.drawable.charts_ranking_1, medal(ranking));

		ranking.allRadio.setChecked(true);
		waitFor(() -> !ranking.loadingDialog.isShowing());
		// The "all" range counts li's full 50, which pushes the logged-in user back to second.
		assertEquals("[李四 50, 张三 30]", rows(ranking));
		assertEquals(R.drawable.charts_ranking_2, medal(ranking));

		// Recorded after the screen opened; checking the learn radio reloads them. The unit filter
		// stays on, so wang's 900 in unit 1002 is left out, and a user with no record shows 0.
		rank.record("1001:li", RankPart.LEARN, 600);
		rank.record("1002:wang", RankPart.LEARN, 900);
		ranking.learnRadio.setChecked(true);
		waitFor(() -> !ranking.loadingDialog.isShowing());
		assertEquals("[李四 600, 张三 0]", rows(ranking));
		assertEquals("学习时长排名（全部）", text(ranking, R.id.rankpanel_title_item_header_text));
	}

	// A user placed fourth or lower sees "第N名" instead of a medal.
	@Test
	public void lowerRankShowsPlaceText() {
		account("1001", "zhao", "赵六", "女", "北京车务段", 90);
		uiRangList ranking = openFromMain("排名", uiRangList.class);
		waitFor(() -> !ranking.loadingDialog.isShowing());
		// With a fourth account at 90 in the "all" range, the order is 90, 80, 50, 30, which puts
		// the logged-in user fourth.
		assertEquals("[赵六 90, 王五 80, 张三 30, 李四 5]", rows(ranking));
		ranking.allRadio.setChecked(true);
		waitFor(() -> !ranking.loadingDialog.isShowing());
		assertEquals(View.GONE, ranking.findViewById(R.id.rankpanel_list_rank_image).getVisibility());
		assertEquals("第4名", text(ranking, R.id.rankpanel_list_rank_text));
	}

	// With the server down the ranking shows the network error and stops loading.
	@Test
	public void serverDownGivesRankingError() {
		// Stopped before the screen opens, so the first load fails.
		server.stop();
		uiRangList ranking = openFromMain("排名", uiRangList.class);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("数据读取失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ranking.loadingDialog.isShowing());
	}

	private void account(String unit, String userName, String fullName, String sex, String depot, int credit) {
		UserPart.Account a = new UserPart.Account();
		a.settingsId = Integer.parseInt(unit);
		a.settingsName = unit.equals("1001") ? "北京铁路局" : "上海铁路局";
		a.userName = userName;
		a.password = "pw";
		a.fullName = fullName;
		a.sex = sex;
		a.unit = depot;
		a.headerUrl = "headportrait1";
		a.credit = credit;
		// Accounts are keyed "unit:userName"; the unit code decides the settings name, and every
		// account gets the password "pw" and portrait "headportrait1".
		server.part(UserPart.class).users.put(unit + ":" + userName, a);
	}

	private static String rows(uiRangList ranking) {
		StringBuilder s = new StringBuilder();
		for (net.pelvedex.bean.EntityRang r : ranking.rangList)
			s.append(s.length() == 0 ? "" : ", ").append(r.getFullName()).append(' ').append(r.getTotalNum());
		return "[" + s + "]";
	}

	private static int medal(uiRangList ranking) {
		ImageView image = (ImageView) ranking.findViewById(R.id.rankpanel_list_rank_image);
		// Also asserts that the medal image is shown, since a lower place hides it.
		assertEquals(View.VISIBLE, image.getVisibility());
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}
}
