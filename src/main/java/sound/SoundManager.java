package sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Short effect sounds from res/raw, played through one SoundPool. Call initSounds first, then
 * addSound for each sound under the number that playSound is later given.
 */
public class SoundManager {

	private Context mContext;
	private SoundPool mSoundPool;
	private SparseIntArray mSoundPoolMap;
	private AudioManager mAudioManager;

	public SoundManager() {
	}

	@SuppressWarnings("deprecation")
	public void initSounds(Context context) {
		mContext = context;
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new SparseIntArray();
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	// raw 리소스를 불러와 index 번호로 등록
	public void addSound(int index, int rawRes) {
		mSoundPoolMap.put(index, mSoundPool.load(mContext, rawRes, 1));
	}

	/**
	 * Plays once at the music stream's current volume.
	 */
	public void playSound(int index) {
		float streamVolume = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
	}

	public void release() {
		mSoundPool.release();
	}
}
