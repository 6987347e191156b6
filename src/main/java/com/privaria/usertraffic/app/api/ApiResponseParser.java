/*
 * Turns a flat XML API reply into a map from element name to trimmed text using an Android pull
 * parser. The root element is skipped, and each other start tag becomes the current key until its
 * end tag clears it. For example, <root><a> x </a></root> gives {a=x}. Any exception, including
 * one from null input, becomes an ApiParseException.
 */
package com.privaria.usertraffic.app.api;

import android.util.Xml;

import java.io.StringReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public final class ApiResponseParser {
    private static String errorMessage = "Problem parsing API response";

    public static HashMap<String, String> parseResponse(String xml) throws ApiParseException {
        HashMap<String, String> result = new HashMap<String, String>();

        XmlPullParser pullParser = Xml.newPullParser();
        String tag = null;

        try {
            pullParser.setInput(new StringReader(xml));
            while (true) {
                switch (pullParser.next()) {
                    case XmlPullParser.END_DOCUMENT:
                        return result;
                    case XmlPullParser.START_TAG:
                        // Only an element named exactly root is skipped; its name is compared
                        // untrimmed, while other names are trimmed.
                        if (!pullParser.getName().equals("root")) {
                            tag = pullParser.getName().trim();
                            break;
                        }
                        continue;
                    case XmlPullParser.TEXT:
                        if (tag != null) {
                            // A repeated tag overwrites the earlier value, and text after a
                            // child's end tag has no key and is dropped.
                            result.put(tag, pullParser.getText().trim());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = null;
                        break;
                }
            }
        } catch (Exception e) {
            throw new ApiParseException(errorMessage, e);
        }
    }
}
