/*
 * Sends API requests through HttpUtil and turns the JSON replies into ApiResponse objects. One
 * lazily created instance is shared. Each handle method first checks network availability, then
 * sends the request: two of them join the api name to HttpHeadUrl, while getHandleData takes a
 * full URL. A blank reply becomes code 0 and a JSON failure becomes code 5. postHandle and
 * getHandle read code and msg inside the data object, getHandleData at the top level. File uploads
 * skip all this and report through an OkHttp callback.
 */
package com.britenor.newcfdx.http;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import okhttp3.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpEngine {
	/**
	 * Mutable base prefix; changing it redirects every call here except getHandleData.
	 */
	public static String HttpHeadUrl="https://api.sample.example/";

	private static HttpEngine instance;
	private static final String Tag="HttpEngine";
	public static final String URL_UserProtocol="http://203.0.113.10:8889/zgtx/protocol/userProtocol.html";

	public static final String URL_PrivacyPolicy="http://203.0.113.10:8889/zgtx/protocol/privacyPolicy.html";

	public static final String URL_UserKnow="http://203.0.113.10:8889/zgtx/protocol/userKnow.html";

	public static final String Url_Help="http://vip.sample.example/wap/help";

	public static final String URL_BuyProtocol="http://203.0.113.10:8889/zgtx/protocol/buyProtocol.html";

	public static final String URL_WxChargeProtocol="http://203.0.113.10:8000/protocol/wpayDeduct.html";

	public static final String Url_RiskTip="http://203.0.113.10:8889/zgtx/protocol/riskTip.html";


	private HttpEngine(){}
	
	/**
	 * Created on the first call and reused afterwards.
	 */
	public static HttpEngine getInstance(){
		if(instance == null){
			instance = new HttpEngine();
		}
		return instance;
	}

	public ApiResponse postHandle(KBaseActivity context,String apiName,Map<String, String> headerMap,Map<String, Object> params){
		if (!KBaseActivity.isNetworkAvailable()){
			return new ApiResponse(BaseApiImpl.TIME_OUT_EVENT, "当前无网络，请检查您的网络连接！");
		}
		String result;
		try {
			// With params the request is a POST carrying headerMap; without them it falls back to
			// a plain GET that sends no headers.
			if(params!=null){
				result = HttpUtil.submitPostData(HttpEngine.HttpHeadUrl + apiName,headerMap, params, "utf-8");
			}else{
				result = HttpUtil.submitGetData(HttpEngine.HttpHeadUrl + apiName);
			}
			
			if (StringUtils.isBlank(result)) {
				return new ApiResponse(0, "");
			} else {
				JSONObject resultObject=new JSONObject(result);
				// A reply without data is read at the top level; a missing msg makes the raw reply
				// the message, so {"code":3} gives code 3 with the whole reply as its message.
				if(resultObject.isNull("data")){
					if(resultObject.isNull("code")){
						// A reply with no code is treated as success with code -1, the same value
						// as TIME_OUT_EVENT, so callers can tell the two apart only by message.
						ApiResponse response = new ApiResponse(-1,"succ");
						response.setData(result);
						return response;
					}
					int code = resultObject.getInt("code");
					String errorMessage = resultObject.isNull("msg")?result:resultObject.getString("msg");
					ApiResponse response = new ApiResponse(code,errorMessage);
					response.setData(resultObject.toString());
					return response;
				}
				// Throws JSONException, and so gives code 5, when data is not an object, for
				// example an array.
				JSONObject jsonObject = resultObject.getJSONObject("data");
				if(jsonObject.isNull("code")){
					ApiResponse response = new ApiResponse(-1,"succ");
					response.setData(result);
					return response;
				}
				int code = jsonObject.getInt("code");
				// getString throws when msg is missing, which also gives code 5.
				String errorMessage = jsonObject.getString("msg");
				ApiResponse response = new ApiResponse(code,errorMessage);
				response.setData(jsonObject.toString());
				return response;
			}
		} catch (JSONException ex) {
			return new ApiResponse(5, "网络异常，请稍后重试！");
		}
	}



	public ApiResponse getHandle(KBaseActivity context,String apiName,Map<String, String> headerMap,Map<String, Object> params){
		if (!KBaseActivity.isNetworkAvailable()){
			return new ApiResponse(BaseApiImpl.TIME_OUT_EVENT, "当前无网络，请检查您的网络连接！");
		}
		try {
			String result = HttpUtil.submitGetData(HttpHeadUrl + apiName,headerMap, params, "utf-8");
			
			if (StringUtils.isBlank(result)) {
				return new ApiResponse(0, "");
			} else {
				// Only this exact text counts as an empty success; {"data": []} with a space falls
				// through, fails getJSONObject and gives code 5.
				if(result.equals("{\"data\":[]}")){
					ApiResponse response = new ApiResponse(ApiResponse.SUCCESS, "操作成功");
					response.setData("{}");
					return response;
				}
				// Unlike postHandle, a missing data field is not handled here and ends in code 5.
				final JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
				if(jsonObject.isNull("code")){
					ApiResponse response = new ApiResponse(-1,"succ");
					response.setData(result);
					return response;
				}
				int code = jsonObject.getInt("code");
				String errorMessage = jsonObject.getString("msg");
				
				ApiResponse response = new ApiResponse(code,errorMessage);
				response.setData(jsonObject.toString());
				
				return response;
			}
		} catch (JSONException ex) {
			return new ApiResponse(5, "网络异常，请稍后重试！");
		}
	}


	//直接调用HttpUtil接口
	public ApiResponse getHandleData(KBaseActivity context,String HttpUrl,Map<String, Object> params){
		if (!KBaseActivity.isNetworkAvailable()){
			return new ApiResponse(BaseApiImpl.TIME_OUT_EVENT, "当前无网络，请检查您的网络连接！");
		}
		try {
			String result = HttpUtil.submitGetData(HttpUrl,null, params, "utf-8");
			if (StringUtils.isBlank(result)) {
				return new ApiResponse(0, "");
			} else {
				final JSONObject jsonObject = new JSONObject(result);
				if(jsonObject.isNull("code")){
					ApiResponse response = new ApiResponse(-1,"succ");
					response.setData(result);
					return response;
				}
				int code = jsonObject.getInt("code");
				String errorMessage = jsonObject.getString("msg");

				ApiResponse response = new ApiResponse(code,errorMessage);
				// A missing or null data field becomes the empty object text "{}".
				if(jsonObject.isNull("data")){
					response.setData("{}");
				}else{
					response.setData(jsonObject.getString("data"));
				}

				return response;
			}
		} catch (JSONException ex) {
			return new ApiResponse(5, "网络异常，请稍后重试！");
		}
	}


	
	/**
	 * The result arrives through callBack, not as an ApiResponse, and no network check is made
	 * first.
	 */
	public void UploadFileParams(KBaseActivity context,String action,String paramName,File file ,Map<String, String> params,Callback callBack){
		HttpUtil.UploadFileParams(HttpHeadUrl+action,paramName,file,params,callBack);
	}









	/**
	 * Reads to the end of the stream one char at a time; read returns -1 only at the end.
	 */
	private static String readAll(Reader rd) throws IOException {
		StringBuilder sb = new StringBuilder();
		int cp;
		while ((cp = rd.read()) != -1) {
			sb.append((char) cp);
		}
		return sb.toString();
	}
}
