/*
 * Holds a request's parameter map and builds the HTTP headers that go with it. getParamHeaderMap
 * makes a new map on every call, with device fields, a random nonce, a timestamp and an MD5
 * signature over them, so a map reused across requests would repeat the same nonce and timestamp.
 * The result is also kept in HeaderParams, which the next call replaces.
 */
package com.britenor.newcfdx.http;

import android.os.Build;

import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.util.DateUtil;
import com.britenor.newcfdx.util.MD5Tool;
import com.britenor.newcfdx.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseApiImpl<T>{
	
	/**
	 * Shared singleton, taken when each instance is created.
	 */
	public HttpEngine httpEngine = HttpEngine.getInstance();
	
	public static final String APP_KEY = "ANDROID_KCOUPON";
	
	//超时
	public static final int TIME_OUT_EVENT = -1;
	//超时消息
    public static final String TIME_OUT_EVENT_MSG = "连接服务器失败";


	protected Map<String, Object> params;
	/**
	 * A repeated name replaces the earlier value, since params is a Map.
	 */
	public void add(String name, Object value){
		params.put(name, value);
	}
	
	public Map<String, Object> getParamMap(){
		return params;
	}

	//加入Header
	public Map<String, String> HeaderParams;

	public Map<String, String> getParamHeaderMap(){
		HeaderParams=new HashMap<>();
		HeaderParams.put("Client", "Android");
		HeaderParams.put("Version", APPGlobal.VERSION);
		HeaderParams.put("DevNum", android.os.Build.SERIAL);
		HeaderParams.put("DevModel", android.os.Build.MODEL);
		HeaderParams.put("OsVersion", Build.VERSION.SDK);
		String NONCE_STR = StringUtils.unRepeatSixCode();
		String Timstamp=DateUtil.getNowStringDate();
		String NowTimstamp=DateUtil.date2TimeStamp(Timstamp,"yyyy-MM-dd HH:mm");
		// The signed string joins the app id, nonce, timestamp and a fixed suffix in this order,
		// with no separators.
		String SignrRel="YOUR_APP_ID"+NONCE_STR+""+NowTimstamp+"YOUR_SIGN_SECRET";
		String Sign16Str= MD5Tool.getMD5(SignrRel);
		HeaderParams.put("AppId", "YOUR_APP_ID");
		HeaderParams.put("Nonce", NONCE_STR);
		HeaderParams.put("Timestamp",NowTimstamp);
		HeaderParams.put("Sign", Sign16Str);
		// Uid is "0" while no user data is held, otherwise the logged-in user's id.
		if(APPGlobal.UserDataBean==null){
			HeaderParams.put("Uid", "0");
		}else{
			HeaderParams.put("Uid", String.valueOf(APPGlobal.getUserId()));
		}
		HeaderParams.put("auth", "no");
		return HeaderParams;
	}
	
}
