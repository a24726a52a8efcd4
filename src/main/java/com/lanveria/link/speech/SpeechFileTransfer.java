/*
 * Uploads a recorded spx file over HTTP and downloads one back to local storage, reporting through
 * PhpCallback codes that both methods share. The codes are 1 for success with a URL or file name,
 * 2 for a server refusal with its message, 3 for a parse or write error, 4 for empty input or a
 * failed HTTP exchange, and 5 when the HTTP helper returns status -1. Paths under external storage
 * are treated as absolute and all others as names in the app's private files directory, the same
 * split SpeechRecorder uses.
 */
package com.lanveria.link.speech;

import android.content.Context;
import android.text.TextUtils;

import com.lanveria.link.log.AppLog;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.php.http.HttpResult;
import com.lanveria.link.php.http.HttpUtil;
import com.lanveria.link.util.FileUtils;
import com.lanveria.link.util.StorageUtils;
import com.lanveria.speech.util.SpxNameUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechFileTransfer {
	
	private static final String UPLOAD_URL="http://speech-upload.example/pushupload.php";	
	
	public static void uploadSpeech(Context context, String speechPath, PhpCallback callback) {
		if(TextUtils.isEmpty(speechPath)) {
			if(callback != null) callback.onResult(4, null);
			return;
		}
		File file = null;
		String fileName;
		// An external path such as EXTERNAL_ROOT + "/.lanveria/speech/voices/a.spx" is uploaded
		// under the name "a.spx". A private-file name serves both to open the file and as the
		// "upfile" value.
		if(speechPath.startsWith(SpeechRecorder.EXTERNAL_ROOT)) {
			file = new File(speechPath);
			fileName = speechPath.substring(speechPath.lastIndexOf("/")+1);
		} else {
			file = context.getFileStreamPath(speechPath);
			fileName = speechPath;
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		params.put("upfile",fileName);
		HttpResult res = HttpUtil.uploadFile(context, UPLOAD_URL, file, "upfile", params);
		// Only a 200 status with a non-empty body is parsed; any other response falls through to
		// code 5 or 4 below.
		if(res.status == 200 && res.content != null && res.content.length > 0) {
			AppLog.debug("CDH", new String(res.content));
			try {
				JSONObject obj = new JSONObject(new String(res.content));
				int iRet=obj.optInt("ret");
				String url=obj.optString("audio");
				// Success needs "ret" to be exactly 1 and a non-empty "audio". A missing "ret"
				// reads as 0, so that becomes code 2 with the server's "msg", or with "" when
				// "msg" is absent.
				if(iRet == 1 && !TextUtils.isEmpty(url)) {
					if(callback!=null) callback.onResult(1, url);
				} else {
					if(callback!=null) callback.onResult(2, obj.optString("msg"));
				}
			} catch(JSONException e) {
				e.printStackTrace();
				if(callback!=null) callback.onResult(3, null);
			}
		} else {
			if(res.status == -1) {
				if(callback!=null) callback.onResult(5, null);
			} else {
				if(callback!=null) callback.onResult(4, null);
			}
		}
	}
	
	public static void downloadSpeech(Context context, String url, PhpCallback callback) {
		if(TextUtils.isEmpty(url)) {
			if(callback != null) callback.onResult(4, null);
			return;
		}
		HttpResult res = HttpUtil.get(context, url);
        // The same success test as the upload, so an empty 200 body is reported as code 4 and no
        // file is created.
        if(res.status == 200 && res.content != null && res.content.length > 0) {
			String fileName = SpxNameUtil.randomFileName();
			try {
				FileOutputStream os;
				if(StorageUtils.isExternalStorageMounted()) {
					// The returned name is absolute only on external storage and bare otherwise.
					// This matches the convention that playSpeech and uploadSpeech use to tell the
					// two locations apart.
					// As in startRecording, the directory must exist before the stream is opened.
					FileUtils.makeDirs(SpeechRecorder.VOICE_DIR);
					fileName = SpeechRecorder.VOICE_DIR + fileName;
					os = new FileOutputStream(fileName);
				} else {
					os = context.openFileOutput(fileName, 0);
				}
				try {
					os.write(res.content);
					os.flush();
				} finally {
					// Closing in finally releases the stream even when the write fails; that
					// IOException still reaches the catch below as code 3.
					os.close();
				}
				// The name returned here is the one later passed to playSpeech or uploadSpeech.
				if(callback!=null) callback.onResult(1, fileName);
			} catch (IOException e) {
				e.printStackTrace();
				if(callback!=null) callback.onResult(3, "Write speech file error");
			}
        } else {
        	if(res.status == -1) {
        		if(callback!=null) callback.onResult(5, null);
        	} else {
        		if(callback!=null) callback.onResult(4, null);
        	}
        }
	}
}
