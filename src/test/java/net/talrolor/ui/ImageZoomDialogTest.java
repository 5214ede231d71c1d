/*
 * Robolectric tests of the image zoom screen against a local stub server. Setup starts the server
 * and points AppContext.serverHost at it. Each test opens the screen by intent with a "url" extra
 * and checks what it shows, and teardown stops the server.
 */
package net.talrolor.ui;

import static net.talrolor.ui.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.io.ByteArrayOutputStream;

import net.belsara.AppContext;
import net.belsara.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ImageZoomDialogTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system choose a free port, which is read back through server.port to
		// build the host string.
		server = StubServer.start(0);
		AppContext.serverHost = "127.0.0.1:" + server.port;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// The image loads, is shown fitted in place of the loading page, and back closes the screen.
	@Test
	public void showsLoadedImageAndBackCloses() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 40x20 bitmap compressed to PNG gives real image bytes that a bitmap decoder can
		// read, served under the name pic.png.
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		server.downloads.put("pic.png", png.toByteArray());
		ImageZoomDialog zoom = open(server.base() + "/downloada/pic.png");
		// Child 1 of the flipper is the image page. The wait ends once the screen has switched to
		// it from the loading page.
		waitFor(() -> zoom.flipper.getDisplayedChild() == 1);
		assertNotNull(zoom.imageView.getDrawable());
		assertEquals(View.VISIBLE, zoom.toolbar.getVisibility());
		zoom.findViewById(R.id.image_zoom_back).performClick();
		assertTrue(zoom.isFinishing());
	}

	// An image that cannot be loaded shows the error and closes.
	@Test
	public void missingImageShowsErrorAndCloses() {
		// No download is registered under none.png, so the server has nothing to return and the
		// screen takes its failure path.
		ImageZoomDialog zoom = open(server.base() + "/downloada/none.png");
		waitFor(zoom::isFinishing);
		assertEquals("图片加载失败", ShadowToast.getTextOfLatestToast());
	}

	private static ImageZoomDialog open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageZoomDialog.class).putExtra("url", url);
		return Robolectric.buildActivity(ImageZoomDialog.class, intent).setup().get();
	}
}
