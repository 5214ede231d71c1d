/*
 * Holds a list of JiaoCaiCat records and a Result, and fills both from an XML stream. parse runs
 * two independent checks per start tag: one builds a working Result from result tags, the other
 * fills the open record between JiaoCaiCat start and end tags. End tags append the finished record
 * and attach the Result. Outside records it also reads a notice and its content. The stream is
 * closed whatever the outcome.
 */
package net.pelvedex.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.belsara.AppException;
import net.belsara.common.StringUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JiaoCaiCatList extends Entity {

	private List<JiaoCaiCat> jiaocatlist = new ArrayList<JiaoCaiCat>();
	private Result res;

	public List<JiaoCaiCat> getJiaoCaiCatList() {
		return jiaocatlist;
	}

	public void setJiaoCaiCatList(List<JiaoCaiCat> jiaocatlist) {
		this.jiaocatlist = jiaocatlist;
	}

	public Result getResult() {
		return res;
	}

	public void setResult(Result res) {
		this.res = res;
	}

	public static JiaoCaiCatList parse(InputStream inputStream)
			throws IOException, AppException {
		JiaoCaiCatList list = new JiaoCaiCatList();
		// The list holds an empty Result from the start, so after parse getResult is non-null even
		// when the XML has no result element.
		Result res = new Result();
		list.setResult(res);
		JiaoCaiCat jiaocat = null;
		// 由android.util.Xml创建一个XmlPullParser实例
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			// 设置输入流 并指明编码方式
			xmlParser.setInput(inputStream, "UTF-8");
			// 获得开始的事件类型
			int evtType = xmlParser.getEventType();
			// 一直循环
			while (evtType != XmlPullParser.END_DOCUMENT) {
				String tag = xmlParser.getName();
				// 判断事件类型
				switch (evtType) {
				// 文档开始事件,可以进行数据初始化处理
				case XmlPullParser.START_DOCUMENT:
					break;
				// 开始元素事件
				case XmlPullParser.START_TAG:
					// Result tags are matched first and independently of the record chain below,
					// so a resultCode inside a JiaoCaiCat element still updates the working
					// Result; its text defaults to -1 and the message is trimmed.
					if (tag.equalsIgnoreCase("result")) {
						res = new Result();
					}

					else if (tag.equalsIgnoreCase("resultCode")) {
						res.setResultCode(StringUtils.parseIntOrDefault(
								xmlParser.nextText(), -1));
					} else if (tag.equalsIgnoreCase("resultMessage")) {
						res.setResultMessage(xmlParser.nextText().trim());
					}
					// A new JiaoCaiCat start tag replaces any record still open, and field tags
					// outside an open record fall through to the notice checks.
					if (tag.equalsIgnoreCase(JiaoCaiCat.NODE_START)) {
						jiaocat = new JiaoCaiCat();
					} else if (jiaocat != null) {
						if (tag.equalsIgnoreCase(JiaoCaiCat.NODE_SID)) {
							jiaocat.setSId(StringUtils.parseIntOrDefault(
									xmlParser.nextText(), 0));
						} else if (tag.equalsIgnoreCase(JiaoCaiCat.NODE_SUN)) {
							jiaocat.setSUN(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(JiaoCaiCat.NODE_TypeCode)) {
							jiaocat.setTypeCode(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(JiaoCaiCat.NODE_TypeFor)) {
							jiaocat.setTypeFor(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(JiaoCaiCat.NODE_Id)) {
							jiaocat.setId(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(JiaoCaiCat.NODE_ParentID)) {
							jiaocat.setParentID(xmlParser.nextText());
						}else if (tag.equalsIgnoreCase(JiaoCaiCat.NODE_Name)) {
							jiaocat.setName(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(JiaoCaiCat.NODE_SubNums)) {
							jiaocat.setSubnums(StringUtils.parseIntOrDefault(
									xmlParser.nextText(), 0));
						} else if (tag.equalsIgnoreCase(JiaoCaiCat.NODE_ContentNums)) {
							jiaocat.setContentNums(StringUtils
									.parseIntOrDefault(xmlParser.nextText(), 0));
						}  else if (tag.equalsIgnoreCase(JiaoCaiCat.NODE_ListOrder)) {
							jiaocat.setListOrder(StringUtils
									.parseIntOrDefault(xmlParser.nextText(), 0));
						} else if (tag.equalsIgnoreCase(JiaoCaiCat.NODE_JiaoCaiSize)) {
							jiaocat.setJiaoCaiSize(xmlParser.nextText());
						}else if (tag.equalsIgnoreCase(JiaoCaiCat.NODE_LastUpdateTimeSys)) {
							jiaocat.setLastUpdateTimeSys(xmlParser
									.nextText());
						}
					}else if (tag.equalsIgnoreCase("notice")) {
						list.setNotice(new Notice());
					} else if (list.getNotice() != null) {
						if (tag.equalsIgnoreCase("content")) {
							list.getNotice()
									.setContent(xmlParser.nextText());
						}
					}
					break;
				// 结束元素事件
				case XmlPullParser.END_TAG:
					// Adding on the end tag and resetting to null means two JiaoCaiCat elements
					// give two entries in document order; the match ignores case, like the start
					// tag check.
					if (tag.equalsIgnoreCase("jiaocaicat") && jiaocat != null) {
						list.getJiaoCaiCatList().add(jiaocat);
						jiaocat = null;
					}
					// The list switches to the working Result only when that element closes; a
					// result start tag without its end leaves the list on the older Result.
					if (tag.equalsIgnoreCase("result")) {
						list.setResult(res);
					}
					break;
				}
				// 进入下一个元素并触发相应事件
				evtType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			throw AppException.ofXmlError(e);
		} finally {
			inputStream.close();
		}
		return list;
	}

}
