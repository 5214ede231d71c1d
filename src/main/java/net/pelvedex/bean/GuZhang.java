/*
 * Holds one record of string fields plus an optional local image file, and parses a single record
 * from XML. A guzhang start tag creates the object, and child tags matched without regard to case
 * fill its fields. A later guzhang tag replaces the object, so the last one wins. If no guzhang
 * tag appears the result is null. The stream is closed in every case, and XML errors are rethrown
 * as AppException.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import net.belsara.AppException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GuZhang extends Entity {

	/**
	 * Tag names that parse matches with equalsIgnoreCase, so the mixed-case UploadImgPath matches
	 * in any case.
	 */
	public final static String NODE_START = "guzhang";
	public final static String NODE_HJID = "hjid";
	public final static String NODE_HJTime = "hjtime";
	public final static String NODE_HJFullName = "hjfullname";
	public final static String NODE_UploadImgPath = "UploadImgPath";
	public final static String NODE_HJPhone = "hjphone";
	public final static String NODE_HJCJZ = "hjcjz";
	public final static String NODE_HJPos = "hjpos";
	public final static String NODE_HJContent = "hjcontent";

	/**
	 * Unlike Grade, these fields have no initial values, so any tag absent from the XML leaves its
	 * getter returning null.
	 */
	private String hjid;
	private String hjtime;
	private String hjfullname;
	private String UploadImgPath;
	private String hjphone;
	private String hjcjz;
	private String hjpos;
	private String hjcontent;
	/**
	 * Not touched by parse; it is only set through setImageFile.
	 */
	private File imageFile;

	
	public File getImageFile() {
		return imageFile;
	}

	public void setImageFile(File imageFile) {
		this.imageFile = imageFile;
	}
	
	public void setHJID(String hjid) {
		this.hjid = hjid;
	}

	public void setHJTime(String hjtime) {
		this.hjtime = hjtime;
	}

	public void setHJFullName(String hjfullname) {
		this.hjfullname = hjfullname;
	}

	public void setUploadImgPath(String uploadImgPath) {
		this.UploadImgPath = uploadImgPath;
	}

	public void setHJPhone(String hjphone) {
		this.hjphone = hjphone;
	}

	public void setHJCJZ(String hjcjz) {
		this.hjcjz = hjcjz;
	}

	public void setHJPos(String hjpos) {
		this.hjpos = hjpos;
	}

	public void setHJContent(String hjcontent) {
		this.hjcontent = hjcontent;
	}

	
	public String getHJID() {
		return hjid;
	}

	public String getHJTime() {
		return hjtime;
	}

	public String getHJFullName() {
		return hjfullname;
	}

	public String getUploadImgPath() {
		return UploadImgPath;
	}

	public String getHJPhone() {
		return hjphone;
	}

	public String getHJCJZ() {
		return hjcjz;
	}

	public String getHJPos() {
		return hjpos;
	}

	public String getHJContent() {
		return hjcontent;
	}

	
	public static GuZhang parse(InputStream inputStream) throws IOException,
	AppException {
// Stays null until the guzhang start tag, so child tags that come before it are skipped.
GuZhang guzhang = null;
// 创建XmlPullParser对象
XmlPullParser xmlPullParser = Xml.newPullParser();
try {
xmlPullParser.setInput(inputStream, "UTF-8");
int evtType = xmlPullParser.getEventType();// 开始读XML文档
while (evtType != XmlPullParser.END_DOCUMENT) {
String tag = xmlPullParser.getName();// 得到元素名
switch (evtType) {
case XmlPullParser.START_TAG: // XML文档开始标签处
	if (tag.equalsIgnoreCase(NODE_START)) { // 如果是guzhang节点
		guzhang = new GuZhang();// 创建一个新的故障
	} else if (guzhang != null) {
		if (tag.equalsIgnoreCase(NODE_HJID)) { // 如果遇到hjid节点

			// nextText leaves the parser on this element's end tag, so the loop's next() steps
			// past the whole element.
			guzhang.setHJID(xmlPullParser.nextText());
		} else if (tag.equalsIgnoreCase(NODE_HJTime)) {
			guzhang.setHJTime(xmlPullParser.nextText());
		} else if (tag.equalsIgnoreCase(NODE_HJFullName)) {
			guzhang.setHJFullName(xmlPullParser.nextText());
		} else if (tag.equalsIgnoreCase(NODE_UploadImgPath)) {
			guzhang.setUploadImgPath(xmlPullParser.nextText());
		} else if (tag.equalsIgnoreCase(NODE_HJPhone)) {
			guzhang.setHJPhone(xmlPullParser.nextText());
		} else if (tag.equalsIgnoreCase(NODE_HJCJZ)) {
			guzhang.setHJCJZ(xmlPullParser.nextText());
		} else if (tag.equalsIgnoreCase(NODE_HJPos)) {
			guzhang.setHJPos(xmlPullParser.nextText());
		} else if (tag.equalsIgnoreCase(NODE_HJContent)) {
			guzhang.setHJContent(xmlPullParser.nextText());
		} else if (tag.equalsIgnoreCase("notice")) {
			// Attaches an empty Notice. No branch here fills in any of its contents.
			guzhang.setNotice(new Notice());
		} 
	}
	break;
// Ignored, since only a single record is kept and nothing is committed at its close.
case XmlPullParser.END_TAG:// XML文档结束标签处
	break
	;
}
evtType = xmlPullParser.next(); // 让解析器指向下一个元素
}
} catch (XmlPullParserException e) {
throw AppException.ofXmlError(e);
} finally {
inputStream.close();
}
return guzhang;
}
}
