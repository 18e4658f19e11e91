/*
 * Static helpers send blocking requests with HttpURLConnection and return the response body as a
 * String, or null on a non-200 status or a caught failure. One asynchronous multipart upload goes
 * through OkHttp instead. getRequestData builds the form-encoded text used as the query string for
 * GET and DELETE and as the body for POST and PUT. dealResponseResult decodes the POST and PUT
 * bodies as UTF-8.
 */
package com.britenor.newcfdx.http;

import com.britenor.newcfdx.util.MD5Tool;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtil {

	private static final String Tag = "HttpUtil";

	/**
	 * Reads the body line by line, so line breaks are dropped and the joined text is trimmed. The
	 * connect timeout is 50 s and a JSON content type is sent even though there is no body.
	 */
	public static String submitGetData(String urlString){
		StringBuffer result = new StringBuffer();
		try {
			URL url = new URL(urlString);
			HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
			httpUrlConnection.setRequestMethod("GET");
			httpUrlConnection.setConnectTimeout(50000);
			httpUrlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			if (httpUrlConnection.getResponseCode() == 200) {
				BufferedReader in = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream(), "utf-8"));
				String line = "";
				while ((line = in.readLine()) != null) {
					result.append(line);
				}
				in.close();
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return result.toString().trim();
	}

	public static String submitGetData(String urlString, Map<String,String> headers, Map<String,Object> params, String encode){
		StringBuffer result = new StringBuffer();
		if(params!=null&&params.size()>0){
			// The query is appended only for a non-empty map, so urlString should not already
			// contain "?". The encode argument is used only for this query text.
			urlString = urlString + "?" + getRequestData(params, encode);
		}
		try {
			URL url = new URL(urlString);
			HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
			httpUrlConnection.setRequestMethod("GET");
			httpUrlConnection.setConnectTimeout(50000);
			if(headers!=null){
				for(String key: headers.keySet()){
					httpUrlConnection.setRequestProperty(key, headers.get(key));
				}
			}
			if (httpUrlConnection.getResponseCode() == 200) {
				BufferedReader in = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream(), "utf-8"));
				String line = "";
				while ((line = in.readLine()) != null) {
					result.append(line);
				}
				in.close();
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return result.toString().trim();
	}

	public static String submitPostData(String strUrlPath, Map<String,String> headers, Map<String,Object> params, String encode) {
		// The body is built before connecting. getBytes() uses the platform default charset, which
		// does not change values already percent-encoded by URLEncoder, but does affect non-ASCII
		// keys, which are never encoded.
		byte[] dataByte = getRequestData(params, encode).toString().getBytes();

		try {
			URL url = new URL(strUrlPath);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			// The connect timeout is 3 s here, against 50 s for GET and DELETE.
			urlConn.setConnectTimeout(3 * 1000);

			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);

			urlConn.setRequestMethod("POST");
			urlConn.setUseCaches(false);			
			
			if(headers!=null){
				for(String key: headers.keySet()){
					urlConn.setRequestProperty(key, headers.get(key));
				}
			}

			OutputStream outStream = urlConn.getOutputStream();
			outStream.write(dataByte);
			outStream.close();

			int responseCode = urlConn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream inStream = urlConn.getInputStream();
				return dealResponseResult(inStream);
			} else {
				return null;
			}
		} catch (IOException e) {
			// Only IOException, which includes a malformed URL, becomes null; runtime exceptions
			// propagate to the caller.
			return null;
		}
	}

	/**
	 * Example with encode "utf-8" and map {page=2, keyword="a b"}: the result is
	 * "page=2&keyword=a+b". Pair order follows the map's iteration order.
	 */
	public static StringBuffer getRequestData(Map<String,Object> params, String encode) {
		StringBuffer stringBuffer = new StringBuffer();
		try {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// String.valueOf turns a null value into the text "null". Only the value is
				// URL-encoded, never the key.
				stringBuffer.append(entry.getKey()).append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), encode)).append("&");
			}
			if(params!=null&&params.size()>0){
				// Removes the trailing "&" left by the loop. An empty map leaves the buffer empty,
				// and a null map throws inside the try, which prints the error and returns an
				// empty buffer.
				stringBuffer.deleteCharAt(stringBuffer.length() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringBuffer;
	}

	public static String dealResponseResult(InputStream inStream) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		try {
			// Bytes are gathered in 1024-byte chunks and decoded only once at the end, so a UTF-8
			// character split across two chunks is still decoded correctly.
			while ((len = inStream.read(data)) != -1) {
				outStream.write(data, 0, len);
			}
			inStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return new String(outStream.toByteArray(), Charset.forName("utf-8"));
	}

	/**
	 * 上传文件到服务器
	 *  file  需要上传的文件
	 */
	public static void UploadFileParams(String url, String paramName, File file, Map<String,String> params, Callback callback){
		// The part's file name is MD5Tool.getMD5 of the absolute path plus ".jpg", while the part
		// itself is declared as image/png below.
		String fileName = MD5Tool.getMD5(file.getAbsolutePath()) + ".jpg";
		// A new OkHttpClient is created for each upload.
		OkHttpClient client = new OkHttpClient();
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

		// With null params only the file part is added. Otherwise each text field is added as a
		// form field first, followed by the file part.
		if (params == null) {
			builder.addPart(
					Headers.of("Content-Disposition", "form-data; name=\""
							+ paramName + "\";filename=\"" + fileName
							+ "\""),
					RequestBody.create(MediaType.parse("image/png"), file)).build();
		} else {
			for (String key : params.keySet()) {
				builder.addFormDataPart(key, params.get(key));
			}
			builder.addPart(
					Headers.of("Content-Disposition", "form-data; name=\""
							+ paramName + "\";filename=\"" + fileName
							+ "\""),
					RequestBody.create(MediaType.parse("image/png"), file));
		}
		MultipartBody multipartBody = builder.build();
		//创建Request
		Request request = new Request.Builder().url(url).post(multipartBody).build();
		Call call = client.newCall(request);
		// enqueue returns at once and runs the request on OkHttp's own threads, so callback
		// receives the response or the failure later, not before this method returns.
		call.enqueue(callback);
		call.request();
	}

	/**
	 * DELETE
	 */
	public static String deleteRequest(String urlString, Map<String,String> headers, Map<String,Object> params){
		StringBuffer result = new StringBuffer();
		if(params!=null&&params.size()>0){
			// Unlike the GET overload, the encoding here is fixed to UTF-8. The status check and
			// line-joined reading then match submitGetData.
			urlString = urlString + "?" + getRequestData(params, "utf-8");
		}
		try {
			URL url = new URL(urlString);
			HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
			httpUrlConnection.setRequestMethod("DELETE");
			httpUrlConnection.setConnectTimeout(50000);
			if(headers!=null){
				for(String key: headers.keySet()){
					httpUrlConnection.setRequestProperty(key, headers.get(key));
				}
			}
			if (httpUrlConnection.getResponseCode() == 200) {
				BufferedReader in = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream(), "utf-8"));
				String line = "";
				while ((line = in.readLine()) != null) {
					result.append(line);
				}
				in.close();
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return result.toString().trim();
	}

	public static String putRequest(String strUrlPath, Map<String,String> headers,Map<String,Object> params){
		// Mirrors submitPostData with method PUT and a fixed UTF-8 encoding, including the 3 s
		// connect timeout and returning null on a non-200 status or IOException.
		byte[] dataByte = getRequestData(params, "utf-8").toString().getBytes();

		try {
			URL url = new URL(strUrlPath);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setConnectTimeout(3 * 1000);

			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);

			urlConn.setRequestMethod("PUT");
			urlConn.setUseCaches(false);

			if(headers!=null){
				for(String key: headers.keySet()){
					urlConn.setRequestProperty(key, headers.get(key));
				}
			}

			OutputStream outStream = urlConn.getOutputStream();
			outStream.write(dataByte);
			outStream.close();

			int responseCode = urlConn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream inStream = urlConn.getInputStream();
				return dealResponseResult(inStream);
			} else {
				return null;
			}
		} catch (IOException e) {
			return null;
		}
	}
}
