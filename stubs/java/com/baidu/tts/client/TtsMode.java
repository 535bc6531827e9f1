// Stand-in for Baidu TTS's TtsMode: the synthesis mode our code picks.
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
