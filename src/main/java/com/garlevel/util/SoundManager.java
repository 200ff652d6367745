/*
 * Plays the game's sound effects and music through one shared instance. initSounds must run first:
 * it creates a SoundPool and an AudioManager handle, then registers every sound id in a list whose
 * index equals the id. Sounds marked as media-player type get their own MediaPlayer, which is
 * reloaded from assets on every play, while pool-type sounds are loaded once into the SoundPool
 * and played by sample id. A soundOff flag silences every play request, and only the two music ids
 * can be stopped. destroySound releases the pool and every player.
 */
package com.garlevel.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.garlevel.zombiekiller.ZombieKillerCanvas;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

@SuppressWarnings("deprecation")
public class SoundManager {

	public static final int SOUND_ZK_BGMUSIC = 0;
	public static final int SOUND_ZK_PISTOL_FIRE = 1;
	public static final int SOUND_ZK_UMP_FIRE = 2;
	public static final int SOUND_ZK_MMG_FIRE = 3;

	public static final int SOUND_ZK_ZOMBIE_DIE = 4;
	public static final int SOUND_ZK_ZOMBIE_DIE1 = 5;
	public static final int SOUND_ZK_GRENADE = 6;
	public static final int SOUND_ZK_ALERT = 7;
	
	public static final int SOUND_ZK_HEALTHPACK = 8;
	public static final int SOUND_ZK_HERO_HIT = 9;
	public static final int SOUND_ZK_LOSE = 10;      
	public static final int SOUND_ZK_GUN_RELOAD = 11;
	public static final int SOUND_ZK_WIN = 12;
	public static final int SOUND_ZK_TAP = 13;
	public static final int SOUND_ZK_SPLASH = 14;
	public static final int SOUND_ZK_BOX_DESTROY = 15;

	public static final int SOUND_ZK_STAR = 16;
	
	public static final int SOUND_ZK_TIMER_ALERT = 17;
	
	private static SoundManager manager;

	/**
	 * Upper limit on SoundPool streams playing at once.
	 */
	private static final int MAX_STREAMS = 25;

	private static final int streamType = AudioManager.STREAM_MUSIC;

	private SoundPool mSoundPool;
	private AudioManager mAudioManager;
	private Context mContext;
	private HashMap<Integer, Integer> mSoundPoolMap;

	/**
	 * Per sound id, the SoundPool stream ids started in looping mode; this class never removes
	 * entries.
	 */
	private Hashtable<Integer, ArrayList<Integer>> loopingStreamIds = new Hashtable<Integer, ArrayList<Integer>>();

	private ArrayList<SoundFile> soundList = new ArrayList<SoundFile>();

	/**
	 * -1 means no title track has been chosen.
	 */
	private int titleTrackId = -1;

	private boolean soundOff = false;

	private SoundManager() {

	}

	/**
	 * Lazily creates the single instance; synchronized so two threads cannot each create one.
	 */
	public static synchronized SoundManager getInstance() {
		if (manager == null) {
			manager = new SoundManager();
		}

		return manager;
	}

	/**
	 * Must run before any play or stop call, because playSound and addPoolSound use the pool, the
	 * map and the context set here.
	 */
	public void initSounds(Context theContext) {
		mContext = theContext;
		mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		loadSounds(theContext);

	}

	public void playSound(int index) {
		playSound(index, false);
	}

	public void setTitleTrackId(int id) {
		titleTrackId = id;
	}

	public int getTitleTrackId() {
		return titleTrackId;
	}

	public void playTitleTrack() {
		if (soundOff) {
			return;
		}
		if (titleTrackId != -1) {
			playSound(titleTrackId, true);
		}
	}

	public boolean isTitleTrackPlaying() {
		// Checks the -1 sentinel first, so isPlaying is never asked for id -1.
		return titleTrackId != -1 && isPlaying(titleTrackId);
	}

	public void stopTitleTrack() {
		if (titleTrackId != -1) {
			stopSound(titleTrackId);
		}
	}

	/**
	 * soundList.get(id) relies on the id matching the list position, which holds only because
	 * loadSounds adds ids 0 to 17 in order.
	 */
	public void playSound(int id, boolean loop) {
		if (soundOff) {
			return;
		}
		try {
			SoundFile soundFile = soundList.get(id);
			if (soundFile.getType() == SoundFile.TYPE_MEDIA_PAYER) {
				try {
					MediaPlayer player = soundFile.getPlayer();
					// Returns the player to idle so a new data source can be set, even if it
					// played before.
					player.reset();

					// Assets are read by descriptor with offset and length so a sound stored
					// inside the package can be played; the descriptor is closed once the player
					// has it.
					AssetFileDescriptor afd = mContext.getAssets().openFd(
							soundFile.getPath());
					player.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getLength());
					afd.close();
					// Prepares synchronously, so the calling thread waits until the track is
					// decoded enough to start.
					player.prepare();

					if (loop) {
						player.setLooping(true);
					}
					player.start();
					soundFile.setStop(false);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				ArrayList<Integer> list = loopingStreamIds.get(id);
				if (list == null) {
					list = new ArrayList<Integer>();
					loopingStreamIds.put(id, list);
				}

				float currentVolume = mAudioManager
						.getStreamVolume(streamType);

				int streamId = 0;

				// A loop count of -1 repeats until stopped and 0 plays once; volume 1 on both
				// sides, priority 1 and rate 1f.
				if (loop) {
					streamId = mSoundPool.play(mSoundPoolMap.get(id).intValue(),
							1, 1, 1, -1, 1f);
				} else {
					streamId = mSoundPool.play(mSoundPoolMap.get(id).intValue(),
							1, 1, 1, 0, 1f);
				}

				// SoundPool.play returns 0 when it starts nothing, and it never tells when a stream
				// ends, so only real looping streams, which play until stopped, are recorded.
				if (loop && streamId != 0) {
					list.add(streamId);
				}

			}
		} catch (Throwable e) {

		}
	}

	public void stopSound(int id) {

		// only the music tracks can be stopped
		if (id == SOUND_ZK_BGMUSIC || id == SOUND_ZK_SPLASH) {

		} else {
			return;
		}

		// Guards calls made before initSounds has filled the list.
		if (soundList.isEmpty()) {
			return;
		}
		SoundFile soundFile = soundList.get(id);

		if (soundFile.getType() == SoundFile.TYPE_MEDIA_PAYER) {
			MediaPlayer player = soundFile.getPlayer();
			if (player.isPlaying()) {
				// Reset after stop leaves the player idle, which playSound expects because it sets
				// the data source again.
				player.stop();
				player.reset();
				soundFile.setStop(true);
			}
		}

	}

	/**
	 * For pool sounds this reports whether a looping stream was ever recorded for the id; since
	 * entries are never removed, it stays true after the first loop starts.
	 */
	public boolean isPlaying(int i) {

		SoundFile soundFile = soundList.get(i);

		if (soundFile.getType() == SoundFile.TYPE_MEDIA_PAYER) {
			return soundFile.getPlayer().isPlaying();
		} else {

			ArrayList<Integer> list = loopingStreamIds.get(i);
			if (list != null) {
				if (list.size() <= 0) {
					return false;
				} else {
					return true;
				}
			} else {
				return false;
			}

		}
	}

	public void stopSound() {

		if (titleTrackId == -1) {
			return;
		}
		stopSound(titleTrackId);
	}

	public boolean isSoundOff() {
		return soundOff;
	}

	public void setSoundOff(boolean soundOff) {
		this.soundOff = soundOff;
	}

	/**
	 * Turning sound off stops the title track, which takes effect only if that track is the
	 * background or splash music; turning it on hands resuming to
	 * ZombieKillerCanvas.playSoundWithState.
	 */
	public void soundSwitchToggle() {
		boolean wasOff = soundOff;
		this.soundOff = !wasOff;
		if (!wasOff) {
			try {
				stopSound(titleTrackId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ZombieKillerCanvas.getInstance().playSoundWithState();
		}
	}

	/**
	 * The order of these calls must follow the id values, because addSound inserts at the id's
	 * position; the background, splash, box destroy, star and timer alert sounds use MediaPlayer
	 * and all others use SoundPool.
	 */
	public void loadSounds(Context context) {

		try {
			addSound(SOUND_ZK_BGMUSIC, SoundFile.TYPE_MEDIA_PAYER,
					"zombieingameambianceloop.ogg", context);
			addSound(SOUND_ZK_PISTOL_FIRE, SoundFile.TYPE_SOUND_POOL,
					"pistol.ogg", context);
			addSound(SOUND_ZK_UMP_FIRE, SoundFile.TYPE_SOUND_POOL,
					"ump.ogg", context);
			addSound(SOUND_ZK_MMG_FIRE, SoundFile.TYPE_SOUND_POOL,
					"bullet_fire.ogg", context);
			addSound(SOUND_ZK_ZOMBIE_DIE, SoundFile.TYPE_SOUND_POOL,
					"zombie_die.ogg", context);
			addSound(SOUND_ZK_ZOMBIE_DIE1, SoundFile.TYPE_SOUND_POOL,
					"zombie_die1.ogg", context);
			addSound(SOUND_ZK_GRENADE, SoundFile.TYPE_SOUND_POOL,
					"blast.ogg", context);
			addSound(SOUND_ZK_ALERT, SoundFile.TYPE_SOUND_POOL,
					"alert.ogg", context);
			addSound(SOUND_ZK_HEALTHPACK,  SoundFile.TYPE_SOUND_POOL, "health.ogg", context);
			addSound(SOUND_ZK_HERO_HIT,  SoundFile.TYPE_SOUND_POOL, "hero_doc_die.ogg", context);
			addSound(SOUND_ZK_LOSE, SoundFile.TYPE_SOUND_POOL, "lose.ogg", context);
			addSound(SOUND_ZK_GUN_RELOAD, SoundFile.TYPE_SOUND_POOL, "reload.ogg", context);
			addSound(SOUND_ZK_WIN, SoundFile.TYPE_SOUND_POOL, "win.ogg", context);
			addSound(SOUND_ZK_TAP, SoundFile.TYPE_SOUND_POOL, "tap.ogg", context);
			addSound(SOUND_ZK_SPLASH, SoundFile.TYPE_MEDIA_PAYER,  "splashmusic.ogg", context);
			
			addSound(SOUND_ZK_BOX_DESTROY, SoundFile.TYPE_MEDIA_PAYER,  "blasthurd.ogg", context);
			addSound(SOUND_ZK_STAR, SoundFile.TYPE_MEDIA_PAYER,  "Star.ogg", context);
			
			addSound(SOUND_ZK_TIMER_ALERT, SoundFile.TYPE_MEDIA_PAYER,  "When_timers_turns_to_red.ogg", context);

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addSound(int index, int type, String path, Context context) {
		// Every path is prefixed with raw/, so the files live in a raw folder inside assets.
		SoundFile soundFile = new SoundFile(index, type, "raw/" + path);
		soundList.add(index, soundFile);
		if (type == SoundFile.TYPE_SOUND_POOL) {
			addPoolSound(index, soundFile.getPath(), context);
		} else {
			soundFile.setPlayer(new MediaPlayer());
		}
	}

	private void addPoolSound(int index, String filePath, Context context) {
		try {
			AssetFileDescriptor afd = context.getAssets().openFd(filePath);
			// The map keeps the pool's sample id for later play calls; if opening or loading
			// fails, no entry is stored.
			mSoundPoolMap.put(index, mSoundPool.load(afd, 1));
			afd.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One registered sound: its asset path, its backend type, and for media-player sounds the
	 * player that owns the playback.
	 */
	class SoundFile {
		public static final int TYPE_SOUND_POOL = 0;
		public static final int TYPE_MEDIA_PAYER = 1;
		String path;
		MediaPlayer player;
		/**
		 * Set true by stopSound or destroySound and false when playSound starts the player.
		 */
		boolean isStop = false;
		int type;
		int index;

		public SoundFile(int index, int type, String path) {
			this.type = type;
			this.path = path;
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		public String getPath() {
			return path;
		}

		public int getType() {
			return type;
		}

		public void setPlayer(MediaPlayer player) {
			this.player = player;
		}

		public MediaPlayer getPlayer() {
			return player;
		}

		public boolean isStop() {
			return isStop;
		}

		public void setStop(boolean isStop) {
			this.isStop = isStop;
		}

	}

	public SoundFile getFile(int index) {
		return soundList.get(index);
	}

	/**
	 * After this the pool and every player are released; only playing players are stopped first.
	 */
	public void destroySound() {
		mSoundPool.release();
		for (int i = 0; i < soundList.size(); i++) {
			SoundFile soundFile = soundList.get(i);

			if (soundFile.getType() == SoundFile.TYPE_MEDIA_PAYER) {
				if (soundFile.getPlayer().isPlaying()) {
					soundFile.getPlayer().stop();
					soundFile.setStop(true);
				}

				soundFile.getPlayer().release();
			}
		}
	}
}
