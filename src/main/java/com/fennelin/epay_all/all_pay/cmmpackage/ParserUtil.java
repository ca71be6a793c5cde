/*
 * Parses a response XML string into a CMMResult with an Android pull parser. readXML walks the
 * events in order. START_DOCUMENT creates a fresh result, and each START_TAG reads that element's
 * text and copies it into the field named by the tag, compared without case. Unknown tags are
 * ignored, and any parse or read error makes readXML return null.
 */
package com.fennelin.epay_all.all_pay.cmmpackage;

import android.content.Context;
import android.util.Xml;

import com.fennelin.epay_all.util.MyLog;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParserUtil {
	private Context context;
	/**
	 * Holds the result of the current readXML call; startDocument replaces it at the start of each
	 * document.
	 */
	private CMMResult results;

	public CMMResult readXML(StringReader inStream, Context context) {
		this.context = context;
		int eventType = 0;
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inStream);
			eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					startDocument(parser);
					break;
				case XmlPullParser.START_TAG:
					startTag(parser);
					break;
				case XmlPullParser.END_TAG:
					endTag(parser);
					break;
				}
				// For tags other than RESULT, nextText has already moved the parser to that
				// element's END_TAG, so next continues after the element.
				eventType = parser.next();
			}

			inStream.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			MyLog.e("epay", "解析文档失败　XmlPullParserException　" + e.getMessage());
			// Any partly filled result is discarded, so the caller gets null on failure.
			results = null;
		} catch (IOException ee) {
			ee.printStackTrace();
			MyLog.e("epay", "解析文档失败　IOException" + ee.getMessage());
			results = null;
		}

		return results;

	}

	private void startDocument(XmlPullParser parser) {
		MyLog.e("epay", "START_DOCUMENT");
		results = new CMMResult();
	}

	private void startTag(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		String nextText = null;
		String name = parser.getName();
		try {

			// Text is read for every tag except RESULT; for RESULT the parser stays on the start
			// tag, so its child tags arrive later as their own START_TAG events.
			if (!name.equals("RESULT")) {
				nextText = parser.nextText();

			}
			MyLog.e("epay", "value " + nextText + " ,, name is " + name);
			if (name.equalsIgnoreCase("ORDER")) {
				MyLog.e("order");
				results.setOrder(nextText);

			} else if (name.equalsIgnoreCase("PARTNER")) {
				MyLog.e("paranet");
				results.setPartner(nextText);
			} else if (name.equalsIgnoreCase("REQUESTID")) {
				results.setRequestid(nextText);
			}

			else if (name.equalsIgnoreCase("RESULT_CODE")) {
				// Appending an empty string turns missing text into the string "null" rather than
				// a null value.
				results.setResult_code(nextText + "");

			} else if (name.equalsIgnoreCase("RESULT_MESSAGE")) {

				results.setResult_message(nextText);
			}

		} catch (Exception e) {
			MyLog.e("===", "协议解析属性错误" + e.getMessage());
		}
	}

	private void endTag(XmlPullParser parser) {
		
	}

	/**
	 * Reads an element's text, then moves to the END_TAG if the parser is not already on it.
	 */
	private String safeNextText(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		String result = parser.nextText();
		if (parser.getEventType() != XmlPullParser.END_TAG) {
			parser.nextTag();
		}
		return result;
	}

}
