/*
 * Adds text-to-speech: a TextToSpeech is created when setOpenSpeachTTS(true) is called, or when a
 * voice-data check returns under MY_TTS_STATUS_CHECK and reports data present. Its onInit then
 * registers a DefaultTtsManager as the EventTracker bean, enabled on success and disabled
 * otherwise, so tracked events are spoken or ignored.
 */
package com.beldatix.mobile.app.support;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.beldatix.mobile.app.DefaultBeanFactory;
import com.beldatix.mobile.app.EventTracker;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;

/**
 * 
 * <p>语音播放支持<br>
 */
public abstract class SpeachSupportActivity extends UpdateSupportActivity implements TextToSpeech.OnInitListener{
	// 检查语音数据时使用的 requestCode
    protected static final int MY_TTS_STATUS_CHECK = 0;
    private TextToSpeech tts;
    private boolean openSpeachTTS = false;
	
	
	public boolean isOpenSpeachTTS() {
		return openSpeachTTS;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // Other request codes pass through untouched; a failed check only logs, leaving tts and
		 // the EventTracker bean as they were.
		 if(requestCode == MY_TTS_STATUS_CHECK){
           if(resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS){
                   // 这个返回结果表明TTS Engine可以用
               tts = new TextToSpeech(this, this);
           }else{
           		LogUtils.warn("speachSupportActivity", "语音合成库初始化失败，请先安装");
           }
       }
	}
	
	@Override
	public void onInit(int status) {
		DefaultTtsManager ttsManager = null;
		if (status == TextToSpeech.SUCCESS) {
			LogUtils.info("语音合成" + "ttsManager初始化成功");
			ttsManager = new DefaultTtsManager(true, tts);
		} else {
			ttsManager = new DefaultTtsManager(false, null);
			LogUtils.info("语音合成" + "ttsManager初始化失败");
		}
		
		// The cast throws ClassCastException if the registered factory is not a
		// DefaultBeanFactory.
		DefaultBeanFactory beanFactory = (DefaultBeanFactory)BeanFactoryHelper.getBeanFactory();
		beanFactory.putBean(EventTracker.class, ttsManager);
	}
	
	/**
	 * 设置是否开启语音合成<br>
	 * @param openSpeachTTS
	 */
	public void setOpenSpeachTTS(boolean openSpeachTTS) {
		this.openSpeachTTS = openSpeachTTS;
		// Passing false only clears the flag; an existing tts is kept.
		if(openSpeachTTS) {
			tts = new TextToSpeech(this, this);
		}
	}
}
