/*
 * Tests the API client against a local stub server that each test starts on a free port. Before
 * reading the application object, each test points AppContext's server host at that port. The
 * tests cover setting info fetched once and then served from the cache, and the AppException
 * raised when the server is down. They also cover parsing of the update version file, whose
 * download link must serve a non-empty package, and parsing of a news link given without a scheme.
 */
package net.pelvedex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;

import net.belsara.AppContext;
import net.belsara.AppException;
import net.pelvedex.bean.URLs;
import net.pelvedex.bean.Update;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppPart;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	private StubServer server;
	private AppContext app;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the stub choose any free port; the chosen one is read back from server.port
		// when the host string is built.
		server = StubServer.start(0);
		AppContext.serverHost = "127.0.0.1:" + server.port;
		app = (AppContext) RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void settingInfoComesFromServerAndIsCached() {
		server.part(AppPart.class).adSetting = "WpShowMiniAd";
		assertEquals("WpShowMiniAd", app.getSettingInfo(true).getAdSetting());
		// The server is stopped before the second call, so the false-flag call can only succeed by
		// answering from the value cached by the first call.
		server.stop();
		assertEquals("WpShowMiniAd", app.getSettingInfo(false).getAdSetting());
	}

	@Test(expected = AppException.class)
	public void serverDownGivesAppException() {
		// With nothing listening on the port, the direct client call must turn the connection
		// failure into AppException.
		server.stop();
		ApiClient.getSettingInfo(app);
	}

	@Test
	public void fetchUpdateParsesVersionFile() throws Exception {
		AppPart part = server.part(AppPart.class);
		part.versionCode = 7;
		part.versionName = "2.0";
		Update update = ApiClient.fetchUpdate(app);
		assertEquals(7, update.getVersionCode());
		assertEquals("2.0", update.getVersionName());
		assertEquals(part.updateLog, update.getUpdateLog());
		try (InputStream apk = new URL(update.getDownloadUrl()).openStream()) {
			assertTrue(apk.readAllBytes().length > 0);
		}
	}

	@Test
	public void newsLinkWithoutSchemeKeepsItsPath() {
		URLs urls = URLs.parseURL("www..net/news/12");
		assertEquals(URLs.URL_OBJ_TYPE_NEWS, urls.getObjType());
		assertEquals("12", urls.getObjId());
	}
}
