/*
 * Turns server JSON text into MsgResponse and InitResponse objects. Both methods read each field
 * with getString, so a missing key throws. The exception is caught and printed, and the caller
 * gets null instead of a half-filled object. Only getMsgResponse reads a nested array, and only
 * when the reply reports success.
 */
package com.fennelin.epay_all.json;

import com.fennelin.epay_all.util.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSonParser {

	public static MsgResponse getMsgResponse(String mess) {
		MsgResponse response = null;
		try {
			JSONObject jsonObject = new JSONObject(mess);
			response = new MsgResponse();
			String resCode = jsonObject.getString(MsgResponse.RESULT_CODE);
			response.setResultCode(resCode);
			String resMes = jsonObject.getString(MsgResponse.RESULT_MSG);
			response.setResultMsg(resMes);
			String smsPriority = jsonObject.getString(MsgResponse.SMSPRIORITY);
			response.setSmsPriority(smsPriority);
			String isThirdGatway = jsonObject
					.getString(MsgResponse.ISTHIRDGATWAY);

			response.setIsThirdGatway(isThirdGatway);

			// Gateway entries are read only when the trimmed code is "0", so " 0 " also counts as
			// success. For any other code the list stays as MsgResponse's initial empty list.
			if (resCode.trim().equals("0")) {
				List<PayParam> payParams = new ArrayList<PayParam>();
				PayParam parm = null;
				JSONArray array = jsonObject.getJSONArray(MsgResponse.LIST);

				// Every entry must carry all six keys. One missing key in any entry discards the
				// whole response through the catch below, not just that entry.
				for (int i = 0; i < array.length(); i++) {
					parm = new PayParam();
					JSONObject object = array.getJSONObject(i);

					parm.setCountId(object.getString(MsgResponse.COUNT_ID));
					parm.setGatewayCode(object
							.getString(MsgResponse.GATEWAY_CODE));
					parm.setNotifyUrl(object.getString(MsgResponse.NOTIFY_URL));

					parm.setPrivateKey(object
							.getString(MsgResponse.PRIVATE_KEY));

					parm.setPublicKey(object.getString(MsgResponse.PUBLIC_KEY));

					parm.setGatewayId(object.getString(MsgResponse.GATEWAY_ID));
					payParams.add(parm);
				}
				response.setList(payParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Resetting to null matters because response was already created before the failing
			// read.
			response = null;
		}
		return response;
	}

	public static InitResponse getInitResponse(String mess) {

		InitResponse response = null;
		// Only JSONException is caught here, so other runtime exceptions reach the caller. A
		// missing key among the four top-level fields yields null.
		try {
			JSONObject jsonObject = new JSONObject(mess);
			response = new InitResponse();
			String content = jsonObject.getString("content");
			response.setContent(content);

			String imsi = jsonObject.getString("mobileImsi");
			response.setMobileImsi(imsi);

			String resCode = jsonObject.getString("resultCode");
			response.setResultCode(resCode);
			String sendMobile = jsonObject
					.getString("sendMobile");
			response.setSendMobile(sendMobile);
			MyLog.e(content + " ," + imsi + "  " + resCode + " , " + sendMobile);
		} catch (JSONException e) {

			e.printStackTrace();
			response = null;
		}

		return response;
	}

}
