// Stand-in for the iFlytek speech SDK: SpeechSynthesizer; nothing is heard: each text is added to
// SpeechSynthesizer.spoken and the listener's onCompleted follows on the main thread.
package com.iflytek.cloud.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeechSynthesizer {
	/** 说过的文字, 按顺序 */
	public static final List<String> spoken = Collections.synchronizedList(new ArrayList<String>());

	public final Map<String, String> parameters = new HashMap<String, String>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	// 还没说完的条数
	private final AtomicInteger speaking = new AtomicInteger();

	public static SpeechSynthesizer createSynthesizer(Context context) {
		return new SpeechSynthesizer();
	}

	public boolean setParameter(String key, String value) {
		parameters.put(key, value);
		return true;
	}

	public boolean isSpeaking() {
		return speaking.get() > 0;
	}

	public int startSpeaking(String text, final SynthesizerListener listener) {
		spoken.add(text);
		speaking.incrementAndGet();
		handler.post(new Runnable() {
			@Override
			public void run() {
				speaking.decrementAndGet();
				if (listener != null) {
					listener.onCompleted(null);
				}
			}
		});
		return 0;
	}
}
