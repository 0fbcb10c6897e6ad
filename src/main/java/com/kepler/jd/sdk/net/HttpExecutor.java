package com.kepler.jd.sdk.net;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.kepler.jd.sdk.net.Response.HeaderKey;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;

public class HttpExecutor {
	private BaseRequest request;

	public HttpExecutor(BaseRequest request) {
		this.request = request;
	}

	public Response execute() {
		URL url = null;
		String strUrl=  request.getUrl();
		try {
			url = new URL(strUrl);
		} catch (MalformedURLException e) {
			// Headers are null here, while the other failure responses carry a map.
			return new Response("", null, 2000);
		}

		Response resp = null;
		if ("post".equals(request.getMethod())) {
			// This call always passes an empty extra-header map, so the cookie is the only added
			// header.
			resp = readResponse(openPostConnection(url, request.getBody(),
					new HashMap<String, String>()));
		} else {
			// The prefix check is case-sensitive. An upper-case scheme falls to the plain branch,
			// which still works because HttpsURLConnection extends HttpURLConnection.
			if (!TextUtils.isEmpty(strUrl) && strUrl.startsWith("https://")) {
				resp = readSecureResponse(openSecureConnection(url));
			} else {
				resp = readResponse(openConnection(url));
			}
		}
		return resp;
	}

	protected Response readResponse(HttpURLConnection conn) {
		Map<HeaderKey, String> headers = new HashMap<HeaderKey, String>();
		String data = null;
		try {
			int c = conn.getResponseCode();
			// getInputStream throws for 4xx and 5xx statuses, so those reach the catch and give
			// 404. That leaves 2002 for other non-200 codes such as 204.
			conn.getInputStream();
			if (c == HttpURLConnection.HTTP_OK) {
				String mime = conn.getContentType();
				headers.put(HeaderKey.MIME, mime);
				String enc = conn.getContentEncoding();
				headers.put(HeaderKey.ENCODING, enc);
				byte[] arr = readAll(conn.getInputStream());
				data = decode(arr);
			} else {
				return new Response("", headers, 2002);
			}
		} catch (Exception e) {
			// A null connection from openConnection also ends up here, through the exception
			// thrown by getResponseCode.
			return new Response("", headers, 404);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return new Response(data, headers, 1000);
	}

	@SuppressLint("TrulyRandom")
	protected Response readSecureResponse(HttpsURLConnection conn) {
		Map<HeaderKey, String> headers = new HashMap<HeaderKey, String>();
		String data = null;
		try {
			// This path has no status check, so any answer whose stream can be read counts as
			// 1000.
			conn.setDoOutput(false);
			conn.setDoInput(true);
			conn.connect();
			String mime = conn.getContentType();
			headers.put(HeaderKey.MIME, mime);
			String enc = conn.getContentEncoding();
			headers.put(HeaderKey.ENCODING, enc);
			byte[] arr = readAll(conn.getInputStream());
			data = decode(arr);
		} catch (Exception e) {
			return new Response("", headers, 404);
		} finally {
			conn.disconnect();
		}
		return new Response(data, headers, 1000);
	}

	public String decode(byte[] b) throws UnsupportedEncodingException {
		// Throws UnsupportedEncodingException if the platform lacks GB2312, and the readers catch
		// that and return 404.
		return new String(b, "GB2312");
	}

	protected HttpURLConnection openConnection(URL u) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) u.openConnection();
			if (request != null && request.getCookie() != null)
				conn.setRequestProperty("Cookie", request.getCookie());
		} catch (Exception e) {
			return null;
		}
		return conn;
	}

	protected HttpURLConnection openPostConnection(URL url, byte[] body,
			Map<String, String> args) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			if (request != null && request.getCookie() != null)
				conn.setRequestProperty("Cookie", request.getCookie());
			conn.setRequestMethod("POST");
			Iterator<Entry<String, String>> it = args.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, String> entry = it.next();
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
			conn.setUseCaches(false);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			DataOutputStream out = new DataOutputStream(
					conn.getOutputStream());
			// A null body throws here. Like any failure in this method it returns null, which
			// readResponse turns into a 404 response.
			out.write(body);
			out.flush();
			out.close();
			return conn;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public byte[] readAll(InputStream is) throws Exception {
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			while (true) {
				// read may fill fewer than 1024 bytes, so only len bytes are copied. For example,
				// a 2500-byte body read in full chunks takes 1024, 1024 and 452. The input stream
				// itself is not closed here.
				int len = is.read(b);
				if (len == -1)
					break;
				bos.write(b, 0, len);
			}
			return bos.toByteArray();
		} finally {
			try {
				if (bos != null)
					bos.close();
			} catch (Exception e) {

			}
		}
	}

	@SuppressLint("TrulyRandom")
	protected HttpsURLConnection openSecureConnection(URL url) {
		HttpsURLConnection conn = null;
		try {
			// relies on the platform's default certificate and hostname checks
			conn = (HttpsURLConnection) url.openConnection();
			if (request != null && request.getCookie() != null)
				conn.setRequestProperty("Cookie", request.getCookie());
		} catch (Exception e) {
			return null;
		}
		return conn;
	}

}
