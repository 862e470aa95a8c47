/*
 * Keeps two static switches, one for music and one for effects, both off at start, and routes
 * playback through them.
 */
package com.game.aiqing;

import com.wiyun.engine.sound.AudioManager;
import com.wiyun.game.R;

public class SoundManger {
	private static boolean sSfxOn = false;
	private static boolean sMusicOn = false;

	public static void LoadSound() {
		AudioManager.preloadBackgroundMusic(R.id.panel_image, 1);
		AudioManager.preloadBackgroundMusic(R.id.image, 1);

		AudioManager.preloadEffect(R.id.panel_event, 1);
		AudioManager.preloadEffect(R.id.event_title, 1);
		AudioManager.preloadEffect(R.id.banner, 1);
	}

	/**
	 * Always stops current music first, so with music off this only silences; -1 is passed as the
	 * loop count.
	 */
	public static void playMusic(int res) {
		AudioManager.stopBackgroundMusic();

		if (sMusicOn)
			AudioManager.playBackgroundMusic(res, 1, -1);
	}

	public static void playSfx(int res) {
		if (sSfxOn)
			AudioManager.playEffect(res);
	}

	public static void setSound(boolean enable) {
		sMusicOn = sSfxOn = enable;
	}

	public static boolean isSoundOn() {
		return sSfxOn;
	}

	public static boolean isMusicOn() {
		return sMusicOn;
	}

	/**
	 * Plays the click before flipping, so it sounds even while effects are off.
	 */
	public static void toggleSound() {
		AudioManager.playEffect(R.id.banner);

		sSfxOn = !sSfxOn;
	}

	public static void toggleMusic(int res) {
		AudioManager.playEffect(R.id.banner);

		sMusicOn = !sMusicOn;
		if (sMusicOn)
			AudioManager.playBackgroundMusic(res, 1, -1);
		else
			AudioManager.stopBackgroundMusic();
	}

	public static void playBtn() {
		playSfx(R.id.banner);
	}
}
