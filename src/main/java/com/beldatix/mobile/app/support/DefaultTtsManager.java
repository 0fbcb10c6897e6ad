/*
 * Implements EventTracker by speaking each event label aloud through TextToSpeech. All three track
 * methods funnel into trackEventWithParams, which speaks only when the manager was built enabled
 * and holding a non-null engine.
 */
package com.beldatix.mobile.app.support;

import android.speech.tts.TextToSpeech;

import com.beldatix.mobile.app.EventTracker;
import com.beldatix.mobile.core.util.LogUtils;

import java.util.HashMap;

/**
 * 语音合成管理，通过 TextToSpeech 播放文本<br>
 */
public class DefaultTtsManager implements EventTracker {

	private boolean enabled = false;
	private TextToSpeech tts;
	
	
	public DefaultTtsManager(boolean enabled, TextToSpeech tts) {
		super();
		this.enabled = enabled;
		this.tts = tts;
	}

	@Override
	public void trackEvent(String label) {
		trackEventWithValue(label, 0);
	}

	@Override
	public void trackEventWithValue(String label, int value) {
		trackEventWithParams(label, value, null);
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void trackEventWithParams(String label, int value,
			HashMap<String, String> params) {
		if(enabled) {
			if(tts != null) {
				// value is passed to speak as the queue mode, so trackEvent's 0 becomes
				// TextToSpeech.QUEUE_FLUSH and cuts off speech still queued.
				tts.speak(label, value, params);
			} else {
				LogUtils.warn("DefaultTTSManager", "语音合成tts未初始化，调用失败");
			}
		}
	}

}
