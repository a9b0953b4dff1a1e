/*
 * Posts the parameters as a form body to the api_url resource on an AsyncTask and hands the parsed
 * reply to a CallBack on the main thread. The reply must be a JSON array of objects, each copied
 * into a HashMap: [{"urlShort":"u"}] arrives as a one-element list holding {urlShort=u}, and [] as
 * an empty list. A non-200 status or any exception ends in callBackError instead.
 */
package com.ixtalor.qingkcloud.general.api;

import android.content.Context;
import android.os.AsyncTask;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.PrintLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * 接口请求：后台把参数（值由调用方编码）提交到 R.string.api_url，返回的 JSON 对象数组转为 List<Map>，在主线程回调
 */
public class ApiRequest<T> {
	private final Map<String, String> params;
	private final Context context;

	public ApiRequest(Map<String, String> params, Context context) {
		this.params = params;
		this.context = context;
	}

	public void request(final CallBack<T> callBack) {
		final String apiUrl = context.getString(R.string.api_url);
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... none) {
				try {
					StringBuilder body = new StringBuilder();
					for (Map.Entry<String, String> param : params.entrySet()) {
						// Values go in unencoded and every pair ends with '&', e.g.
						// model=common&urlLong=x&; a value holding '&' or '=' breaks into extra
						// pairs unless the caller encodes it.
						body.append(param.getKey()).append('=').append(param.getValue()).append('&');
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(apiUrl).openConnection();
					conn.setDoOutput(true);
					conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						return null;
					}
					// The \A delimiter makes next() return the whole stream; an empty body throws
					// and is reported as an error.
					JSONArray array = new JSONArray(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						Map<String, Object> map = new HashMap<String, Object>();
						for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
							String key = keys.next();
							map.put(key, object.get(key));
						}
						list.add(map);
					}
					return list;
				} catch (Exception e) {
					PrintLog.printError("ApiRequest", "请求失败：" + e);
					return null;
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Object response) {
				if (response == null) {
					callBack.callBackError();
				} else {
					// Unchecked: response is always a List<Map<String, Object>>, so T must be a
					// supertype of that list's type.
					callBack.callBack((T) response);
				}
			}
		}.execute();
	}
}
