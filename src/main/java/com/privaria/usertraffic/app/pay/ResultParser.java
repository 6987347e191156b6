/*
 * Extracts the success value from a payment result string. It parses the response on ";", strips
 * the first and last characters of its result field, parses that on "&", and takes the success
 * field with its quotes removed.
 */
package com.privaria.usertraffic.app.pay;

import org.json.JSONObject;

import com.privaria.usertraffic.app.api.MiscUtils;

public final class ResultParser {
	String response;
	public ResultParser(String res) {
		response = res;
	}
	public final String getSuccess() {
		String res = null;
		try {
			JSONObject jsonObject = MiscUtils.parseQuery(response, ";");
			res = jsonObject.getString("result");
			// Drops the first and last characters. For example, "{a&b}" becomes "a&b".
			res = res.substring(1, res.length() - 1);
			jsonObject = MiscUtils.parseQuery(res, "&");
			res = jsonObject.getString("success");
			res = res.replace("\"", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
}
