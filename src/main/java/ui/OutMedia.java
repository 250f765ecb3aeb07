package ui;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import main.GameManage;

/** Sound effects: 3 close/back, 4 click, 12 success. */
public class OutMedia {

	/** Plays the shipped sound voice/{id}.ogg; nothing where no such sound ships. */
	public static void playVoice(byte id, int n) {
		try {
			AssetFileDescriptor fd = GameManage.assets.openFd("voice/" + id + ".ogg");
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.prepare();
			player.start();
		} catch (Exception e) {
			// No sound ships under that id.
		}
	}
}
