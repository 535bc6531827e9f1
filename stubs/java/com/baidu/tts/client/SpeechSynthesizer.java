// Stand-in for Baidu TTS's SpeechSynthesizer (no speech engine here): one shared instance that accepts the
// configuration our code gives; speak says nothing and returns 0.
package com.baidu.tts.client;

import android.content.Context;

public class SpeechSynthesizer {

    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE = "high_speed_synthesize";

    private static SpeechSynthesizer instance;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    /**
     * These setters, initTts, stop and release ignore their arguments and do nothing, unlike Baidu
     * TTS, which uses them to authorise, configure and run its engine.
     */
    public void setContext(Context context) {
    }

    public void setAppId(String appId) {
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    public void setParam(String key, String value) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void initTts(TtsMode mode) {
    }

    public int speak(String text) {
        return 0;
    }

    public void stop() {
    }

    public void release() {
    }
}
