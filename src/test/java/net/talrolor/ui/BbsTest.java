/*
 * Drives the forum screens through Robolectric against a stub server seeded for each test. The
 * seed is a server-side account matching AppContext.currentUser, plus one post by another user,
 * which is the post the forum entry opens. Each test opens a screen from the main activity with
 * TestSupport helpers and acts on views or listeners directly. It then waits for background loads
 * to land before checking both the UI state and what the stub server stored. Covered are comment
 * paging, replying, deleting only one's own comments, publishing with emoji and a picture, web
 * views following in-page links, and the error toast when the server is down.
 */
package net.talrolor.ui;

import static net.talrolor.ui.TestSupport.idle;
import static net.talrolor.ui.TestSupport.next;
import static net.talrolor.ui.TestSupport.openFromMain;
import static net.talrolor.ui.TestSupport.startServer;
import static net.talrolor.ui.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.belsara.AppContext;
import net.belsara.MainActivity;
import net.belsara.R;
import net.pelvedex.bean.Post;
import net.pelvedex.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.ForumPart;
import stubs.server.StubServer;
import stubs.server.UserPart;

@RunWith(RobolectricTestRunner.class)
public class BbsTest {

	private StubServer server;
	private ForumPart forum;
	private AppContext app;
	private MainActivity main;
	private ForumPart.Post post;

	/** User zhang (id 7) is bound; the newest post, by another user, is the forum entry's post. */
	@Before
	public void setUp() throws Exception {
		server = startServer();
		forum = server.part(ForumPart.class);
		UserPart.Account account = new UserPart.Account();
		// The account is keyed by settings id and user name joined with a colon, matching the
		// local User fields set below. Requests made as the current user therefore resolve to
		// author id 7.
		account.id2 = 7;
		account.settingsId = 1001;
		account.userName = "zhang";
		account.password = "pw";
		server.part(UserPart.class).users.put("1001:zhang", account);
		User user = new User();
		user.setID2(7);
		user.setSettingsID(1001);
		user.setUserName("zhang");
		user.setPassword("pw");
		// Set before MainActivity is built so screens start with a bound user; tearDown clears it
		// so later tests do not inherit it.
		AppContext.currentUser = user;
		app = (AppContext) RuntimeEnvironment.getApplication();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		post = forum.addPost("王五", 98, "调度规章讨论", "第一条");
	}

	@After
	public void tearDown() {
		server.stop();
		AppContext.currentUser = null;
	}

	@Test
	public void openPostShowsDetailAndCommentsAndScrollingLoadsNextPage() {
		// 25 comments exceed the first page of 20, leaving 5 for the second page.
		for (int i = 0; i < 25; i++)
			forum.addComment(post, "李四", 99, "评论" + i, 0);
		uiBBSDetail detail = openFromMain(main, "论坛", uiBBSDetail.class);
		waitFor(() -> detail.commentData.size() == 20);
		assertEquals("调度规章讨论", detail.titleText.getText().toString());
		assertEquals("第一条", detail.bodyText.getText().toString());
		// Comments come newest first, so the last one added, number 24, heads the list.
		assertEquals("评论24", detail.commentData.get(0).getContent());
		assertEquals(detail.getString(R.string.load_more), detail.footerText.getText().toString());

		View decor = detail.getWindow().getDecorView();
		// A fixed 480x20000 layout gives the list a real size and visible positions before the
		// idle scroll state is delivered.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 20000);
		// The list's scroll listener is read from the AbsListView field by reflection and called
		// directly, so no fling has to be simulated.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(detail.commentListView, "mOnScrollListener");
		scroll.onScrollStateChanged(detail.commentListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> detail.commentData.size() == 25);
		// After the second page, the oldest comment sits last at index 24.
		assertEquals("评论0", detail.commentData.get(24).getContent());
		assertEquals(3, detail.listState);
		assertEquals(detail.getString(R.string.load_full), detail.footerText.getText().toString());
	}

	@Test
	public void replyToCommentIsStoredAndListRefreshesWithIt() {
		ForumPart.Comment question = forum.addComment(post, "李四", 99, "请问第一条怎么理解", 0);
		uiBBSDetail detail = openFromMain(main, "论坛", uiBBSDetail.class);
		waitFor(() -> detail.commentData.size() == 1);
		detail.replyEditor.setText("按字面理解");
		// Position 1 is the first comment because the pull header takes position 0; clicking it
		// opens the reply dialog titled with that comment's author.
		detail.commentListView.performItemClick(row(detail, 0), 1, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("回复 李四", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> detail.commentData.size() == 2);
		assertEquals("按字面理解", detail.commentData.get(0).getContent());
		assertEquals(7, detail.commentData.get(0).getAuthorId());
		// The new reply is appended to the post's comments at index 1, and its pid is the id of
		// the comment it answers.
		assertEquals(question.id, post.comments.get(1).pid);
		// A successful reply clears the editor.
		assertEquals("", detail.replyEditor.getText().toString());
	}

	@Test
	public void deleteOwnCommentFromLongPressOptionsOnly() {
		forum.addComment(post, "zhang", 7, "我的评论", 0);
		forum.addComment(post, "李四", 99, "别人的评论", 0);
		uiBBSDetail detail = openFromMain(main, "论坛", uiBBSDetail.class);
		waitFor(() -> detail.commentData.size() == 2);

		// Comments are newest first, so row 0 is the other user's comment and offers only reply.
		// Row 1 is the bound user's own comment and also offers delete.
		longPress(detail, 0);
		assertArrayEquals(new CharSequence[] { "回复" }, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getItems());
		longPress(detail, 1);
		AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
		assertArrayEquals(new CharSequence[] { "回复", "删除" }, shadowOf(options).getItems());
		// Item 1 is delete. It removes the comment on the server, so the post keeps one comment,
		// and the reloaded list shows only the other user's comment.
		shadowOf(options).clickOnItem(1);
		waitFor(() -> detail.commentData.size() == 1);
		assertEquals("别人的评论", detail.commentData.get(0).getContent());
		assertEquals(1, post.comments.size());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void publishPostWithTextAndEmojiAppearsInPostList() throws Exception {
		uiBBSDetail detail = openFromMain(main, "论坛", uiBBSDetail.class);
		// The filled title shows the post detail has loaded before the publish button is pressed.
		waitFor(() -> detail.titleText.getText().length() > 0);
		detail.findViewById(R.id.bbs_detail_pub).performClick();
		uiBBSPub pub = next(detail, uiBBSPub.class);
		pub.contentEdit.setText("新帖子");
		// Putting the cursor after the three typed characters makes the emoji land at the end of
		// the text.
		pub.contentEdit.setSelection(3);
		GridView grid = pub.findViewById(R.id.bbs_pub_emoji);
		// Emoji 0 inserts its code text into the editor and covers it with a single ImageSpan, so
		// the text reads as the code while showing an image.
		grid.performItemClick(pub.emojiAdapter.getView(0, null, grid), 0, pub.emojiAdapter.getItemId(0));
		Spanned text = pub.contentEdit.getText();
		assertEquals("新帖子[微笑]", text.toString());
		assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);

		pub.findViewById(R.id.bbs_pub_pick).performClick();
		Intent pick = shadowOf(pub).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The pick intent is answered with a content URI whose stream is a bundled PNG registered
		// on the shadow content resolver.
		Uri picture = Uri.parse("content://pictures/1");
		InputStream png = new FileInputStream("src/main/res/drawable/emoji_cry.png");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, png);
		shadowOf(pub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		// The image view becomes visible only after the picked picture has been loaded, hence the
		// wait.
		waitFor(() -> pub.imageView.getVisibility() == View.VISIBLE);

		pub.findViewById(R.id.bbs_pub_send).performClick();
		// The publish screen finishes once the post is sent.
		waitFor(pub::isFinishing);
		// A forced refresh of the post list from the server shows the new post first, with the
		// emoji code kept in its body and the bound user as author.
		Post newest = app.getPostList(0, 0, true).getPostlist().get(0);
		assertEquals("新帖子[微笑]", newest.getBody());
		assertEquals("zhang", newest.getAuthor());
	}

	@Test
	public void webViewsLoadServerPageAndFollowLinksInside() throws Exception {
		String page = server.base() + ForumPart.PAGE;
		String[] labels = { "论坛网页", "网页" };
		Class<?>[] screens = { uiBBSShow.class, uiWebShow.class };
		// The forum web screen and the generic web screen are checked in turn against the same
		// stub page.
		for (int i = 0; i < 2; i++) {
			Activity screen = openFromMain(main, labels[i], screens[i].asSubclass(Activity.class));
			WebView web = screen.findViewById(R.id.web_show_web);
			assertEquals(page, shadowOf(web).getLastLoadedUrl());
			// The link to the seeded post is found in the served HTML, then handed to the
			// WebViewClient as if it had been tapped. Returning true with that URL loaded shows
			// the link opens inside the same view.
			Matcher link = Pattern.compile("href=\"([^\"]*id=" + post.id + ")\"").matcher(fetch(page));
			assertTrue(link.find());
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
			assertEquals(link.group(1), shadowOf(web).getLastLoadedUrl());
			assertTrue(fetch(link.group(1)).contains("第一条"));
			// The close button finishes each screen.
			screen.findViewById(R.id.web_show_close).performClick();
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void serverDownShowsErrorToastOnDetail() {
		// Stopping the server before opening makes the detail load fail, so only the error toast
		// appears and no comments are loaded.
		server.stop();
		uiBBSDetail detail = openFromMain(main, "论坛", uiBBSDetail.class);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("数据读取失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, detail.commentData.size());
	}

	/** The comment row at index as the list shows it (position index + 1 after the pull header). */
	private static View row(uiBBSDetail detail, int index) {
		// Builds a fresh row from the adapter rather than reading a child of the list, so no
		// layout pass is needed.
		return detail.commentAdapter.getView(index, null, detail.commentListView);
	}

	private static void longPress(uiBBSDetail detail, int index) {
		// The position is index + 1 to skip the pull header, while the id stays index. The call to
		// idle() runs the queued main-thread work so the options dialog exists when the caller
		// reads it.
		detail.commentListView.getOnItemLongClickListener().onItemLongClick(detail.commentListView, row(detail, index), index + 1, index);
		idle();
	}

	private static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// The body is decoded as UTF-8 so that Chinese page text and link patterns can be
			// matched.
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
