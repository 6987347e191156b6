/*
 * Runs on a Handler's thread and turns each Message whose obj is a UaaMsg into one call on the
 * MMbillingAPIs it was built with. The function name picks the method, and the positional params
 * are converted to the types that method takes. Names that match no branch are dropped without
 * effect.
 */
package com.valnemex.uaa.mmbilling;

import android.os.Handler;
import android.os.Message;

import com.valnemex.uaa.utils.UaaMsg;
import com.valnemex.uaa.utils.UaaObject;

public class FunctionHandler extends Handler {

	private MMbillingAPIs mmApis;

	public FunctionHandler(MMbillingAPIs mmApis) {
		this.mmApis = mmApis;
	}

	@Override
	public void handleMessage(Message msg) {
		UaaObject[] params;
		String functionName, APPID, APPKEY, goodsID, cpparam, payCode;
		int goodsCount;
		boolean payOnce;
		UaaMsg uaaMsg = (UaaMsg) msg.obj;
		functionName = uaaMsg.getFunction();
		params = uaaMsg.getParams();
		//各个函数参数解析
		if (functionName.equals("init")) {
			// Each branch reads fixed positions with no bounds check, so a message with too few
			// params throws ArrayIndexOutOfBoundsException out of handleMessage.
			APPID = params[0].getAsString();
			APPKEY = params[1].getAsString();
			mmApis.init(APPID, APPKEY);
		} else if (functionName.equals("orderProduct")) {
			goodsID = params[0].getAsString();
			goodsCount = params[1].getAsInt();
			cpparam = params[2].getAsString();
			mmApis.orderProduct(goodsID, goodsCount, cpparam);
		} else if (functionName.equals("orderService")) {
			// The caller passes only a pay code and a payOnce flag; MMbillingAPIs.orderService
			// supplies the count of 1.
			payCode = params[0].getAsString();
			payOnce = params[1].getAsBool();
			mmApis.orderService(payCode, payOnce);
		} else if (functionName.equals("query")) {
			goodsID = params[0].getAsString();
			mmApis.query(goodsID);
		} else if (functionName.equals("unsubscribe")) {
			goodsID = params[0].getAsString();
			mmApis.unsubscribe(goodsID);
		} else if (functionName.equals("clearCache")) {
			mmApis.clearCache();
		}
	}

}
