/*
 * Tests that the home screen starts StartService and that the service, once it has waited, posts a
 * single notification counting the notices the server has stored. The service is built from the
 * same intent MainActivity started, and its notification is read through the shadow of
 * NotificationManager.
 */
package net.talrolor.ui;

import static net.talrolor.ui.TestSupport.startServer;
import static net.talrolor.ui.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import net.belsara.AppContext;
import net.belsara.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.InfoPart;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartServiceTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		AppContext.currentUser = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// The home screen starts the notice service; after its 30 s wait NoticeThread loads the new notices,
	// which are posted as one notification with their count, and the service stops.
	@Test
	public void noticeServicePostsCountOfNewNotices() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The activity's setup starts the service; the recorded intent is used to build the
		// service below.
		Intent started = shadowOf(main).getNextStartedService();
		assertEquals(StartService.class.getName(), started.getComponent().getClassName());
		// The notices are stored only after the home screen is up, so they are new to the service.
		server.part(InfoPart.class).sendNotice(null, "周六停电检修", "x");
		server.part(InfoPart.class).sendNotice(null, "月度考试安排", "y");

		StartService service = Robolectric.buildService(StartService.class, started).create().get();
		assertTrue(service.onBind(started) instanceof ServiceBinder);
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// A real 30-second sleep, not a looper advance, so this test takes at least that long;
		// waitFor then polls for the notification.
		Thread.sleep(30000);
		waitFor(() -> shadowOf(nm).getNotification(StartService.NOTICE_ID) != null);
		Notification n = shadowOf(nm).getNotification(StartService.NOTICE_ID);
		assertEquals("您有2条新通知", shadowOf(n).getContentTitle().toString());
		// The later notice comes first, and each line ends with a newline, so two notices give two
		// lines with a trailing break.
		assertEquals("月度考试安排\n周六停电检修\n", shadowOf(n).getContentText().toString());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
