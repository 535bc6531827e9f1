/*
 * Sets up one shared speech synthesizer and speaks text through it. getInstance builds a config.
 * Its constructor binds the synthesizer to a context and credentials, then calls init, which sets
 * the model files and voice parameters before initTts. speak plays text only when a deliver number
 * is stored. release stops and frees the synthesizer and clears the static field, so the next
 * getInstance builds a fresh one.
 */
package com.mirorix.dovepost.speak;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;

public class BaiduInitConfig {
    /**
     * Static, so every instance shares one synthesizer; release sets it back to null.
     */
    protected static SpeechSynthesizer mSpeechSynthesizer;
    private String appId = "YOUR_APP_ID";
    private String appKey = "YOUR_API_KEY";
    private String secretKey = "YOUR_SECRET_KEY";
    private TtsMode ttsMode = TtsMode.MIX;
    private static BaiduInitConfig config;
    private static final String TEMP_DIR = "/sdcard/baiduTTS";
    private static final String TEXT_FILENAME = TEMP_DIR + "/" + "bd_etts_text.dat";
    private static final String MODEL_FILENAME =
            TEMP_DIR + "/" + "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";

    /**
     * Rebuilds when either field is null, so a call after release creates and initializes a new
     * synthesizer instead of returning the released one.
     */
    public static BaiduInitConfig getInstance(Context context) {
        if (config == null || mSpeechSynthesizer == null) {
            config = new BaiduInitConfig(context);
        }
        return config;
    }

    public BaiduInitConfig(Context context) {
        // Takes the library's own shared synthesizer and binds the context and credentials before
        // init sets any parameter.
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);
        mSpeechSynthesizer.setAppId(appId);
        mSpeechSynthesizer.setApiKey(appKey, secretKey);

        //初始化
        init();
    }

    /**
     * Sets every parameter first and calls initTts last, passing all values as strings; playback
     * goes to the ring audio stream.
     */
    public void init() {
        boolean isMix = ttsMode.equals(TtsMode.MIX);
        // Offline text and speech model paths are set only in MIX mode, and ttsMode is fixed to
        // MIX here, so they are always set.
        if (isMix) {
            // 离线模型文件
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
        }
        if (isMix) {
            // 离线模型文件
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
        }

        //在线发音人；纯离线的话该参数无效
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        //音量
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        //语速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
        //音高
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");
        //MIX模式下的合成策略
        mSpeechSynthesizer
                .setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE);
        //设置播放器音频流类型
        mSpeechSynthesizer.setAudioStreamType(AudioManager.STREAM_RING);

        //初始化ttsMode
        mSpeechSynthesizer.initTts(ttsMode);
    }

    /**
     * 播报
     *
     * @param text
     * @return 0：发音成功，正常返回
     */
    public int speak(String text) {
        // code stays 0 on every early return and when speak throws, so 0 alone does not show that
        // anything was spoken; e.g. speak("") returns 0 without calling the synthesizer.
        int code = 0;
        // Nothing is spoken until a deliver number is saved in the shared preferences.
        if (TextUtils.isEmpty(SharedPrefHelper.getInstance().getDeliverNum())) {
            return code;
        }
        if (TextUtils.isEmpty(text)) {
            return code;
        }
        if (mSpeechSynthesizer != null) {
            try {
                LogUtils.d("语音播报text" + text);
                code = mSpeechSynthesizer.speak(text);
            } catch (Exception e) {
                LogUtils.d("语音播报：" + e.toString());
                e.printStackTrace();
            }
        }
        return code;
    }

    /**
     * 释放
     */
    public void release() {
        // Stop runs before release so current playback ends before the synthesis resources are
        // freed.
        if (mSpeechSynthesizer != null) {
            //停止发音
            mSpeechSynthesizer.stop();
            //释放合成资源
            mSpeechSynthesizer.release();
            mSpeechSynthesizer = null;
        }
    }
}
