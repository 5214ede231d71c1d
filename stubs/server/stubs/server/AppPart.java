// Stands in for the server's app-wide endpoints: the settings that AppContext.getSettingInfo reads
// (URLs.GetNotice, SettingInfo XML with AdSetting) and the app-version file URLs.UPDATE_VERSION
// (Update XML) with the apk it points at under /downloada/.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.pelvedex.bean.URLs;

import static stubs.server.StubServer.esc;

public class AppPart implements StubServer.Part {

	public volatile String adSetting = "";
	public volatile int versionCode = 2;
	public volatile String versionName = "1.1";
	public volatile String updateLog = "修正已知问题";

	@Override
	public void register(StubServer server) {
		server.handle(URLs.GetNotice, req -> req.xml(StubServer.result(1, "") + "<AdSetting>" + esc(adSetting) + "</AdSetting>"));
		server.handle(URLs.UPDATE_VERSION, req -> {
			String apk = "TljxksApp_" + versionCode + ".apk";
			server.downloads.put(apk, apk());
			req.xml("<update><versionCode>" + versionCode + "</versionCode><versionName>" + esc(versionName)
					+ "</versionName><downloadUrl>" + esc(server.base() + URLs.JiaoCai_DownLoad + apk)
					+ "</downloadUrl><updateLog>" + esc(updateLog) + "</updateLog></update>");
		});
	}

	/** The apk of the current version: an archive naming that version. */
	private byte[] apk() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write((versionCode + " " + versionName).getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}
}
