/* Stand-in for the WiEngine game engine (native, served by no registry): no device, it keeps what plays. */
package com.wiyun.engine.sound;

public class AudioManager {
	private static int sMusic, sLastEffect;

	public static void preloadBackgroundMusic(int resId, int format) {
	}

	public static void preloadEffect(int resId, int format) {
	}

	public static void playBackgroundMusic(int resId, int format, int loops) {
		sMusic = resId;
	}

	public static void stopBackgroundMusic() {
		sMusic = 0;
	}

	public static void playEffect(int resId) {
		sLastEffect = resId;
	}

	/** The music playing, or 0. */
	public static int getBackgroundMusic() {
		return sMusic;
	}

	/** The effect played last, or 0. */
	public static int getLastEffect() {
		return sLastEffect;
	}
}
