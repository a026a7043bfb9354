/*
 * Singleton that plays the click, win and lose effects through a SoundPool. init runs the
 * constructor, which registers the instance. It also starts three asynchronous sample loads and
 * reads the saved on/off setting, which defaults to on. getInstance throws until init has run.
 * onLoadComplete marks each sample ready as its load succeeds. The play methods stay silent while
 * sound is off or while their sample is not yet loaded. Playback volume is fixed at construction
 * from the media stream level.
 */
package com.velrelia.crossword.manager;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import com.velrelia.crossword.R;
import com.velrelia.crossword.util.PreferencesUtil;

public class SoundManager implements SoundPool.OnLoadCompleteListener {

    private static SoundManager instance;
    private Context context;
    private boolean soundEnabled = false;

    private SoundPool soundPool;
    private int clickSoundId;
    private int wonSoundId;
    private int loseSoundId;
    private boolean clickLoaded;
    private boolean wonLoaded;
    private boolean loseLoaded;

    private AudioManager audioManager;
    private float systemVolume;
    private float maxVolume;
    private float volume;

    private SoundManager(Context context) {
        this.context = context;
        // Assigning the instance here is what makes init work without keeping the return value.
        instance = this;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        soundPool = createSoundPool();

        // The listener is registered before any load starts, so no completion callback can be
        // missed.
        soundPool.setOnLoadCompleteListener(this);
        systemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Worked example: a media volume of 7 out of 15 gives about 0.47. This value is read once
        // and not refreshed when the user changes the volume later.
        volume = systemVolume / maxVolume;

        clickSoundId = soundPool.load(context, R.raw.click_sound, 1);
        wonSoundId = soundPool.load(context, R.raw.won_sound, 1);
        loseSoundId = soundPool.load(context, R.raw.lose_sound, 1);

        soundEnabled = PreferencesUtil.getBoolean(context, "app_sound_enabled", true);
    }

    public static SoundManager getInstance() {
        if (instance == null)
            throw new IllegalStateException("SoundManager is not initialized");
        return instance;
    }

    public static void init(Context context) {
        Log.d("SoundManager", "init SoundManager");
        new SoundManager(context);
    }

    @SuppressWarnings("deprecation")
    private SoundPool createSoundPool() {
        SoundPool pool;
        // API 21 and later use the builder with game and sonification attributes. Older devices
        // use the deprecated constructor on the music stream. Both allow 10 simultaneous streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributeSet = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            pool = new SoundPool.Builder()
                    .setMaxStreams(10)
                    .setAudioAttributes(attributeSet)
                    .build();
        } else {
            pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        return pool;
    }

    public void setSoundEnabled(boolean enabled) {
        // The setting is saved first and then applied, so the next init restores the same state.
        PreferencesUtil.putBoolean(context, "app_sound_enabled", enabled);
        soundEnabled = enabled;
    }

    public void playClick() {
        if (!soundEnabled)
            return;
        // SoundPool.play arguments: equal left and right volume, priority 0, loop 0 (play once),
        // rate 1 (normal speed).
        if (clickLoaded)
            soundPool.play(clickSoundId, volume, volume, 0, 0, 1);
    }

    public void playWon() {
        if (!soundEnabled)
            return;
        if (wonLoaded)
            soundPool.play(wonSoundId, volume, volume, 0, 0, 1);
    }

    public void playLose() {
        if (!soundEnabled)
            return;
        if (loseLoaded)
            soundPool.play(loseSoundId, volume, volume, 0, 0, 1);
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // A status of 0 means the load succeeded. Samples that fail stay unmarked, so their play
        // method does nothing.
        if (status == 0) {
            if (sampleId == clickSoundId)
                clickLoaded = true;
            else if (sampleId == wonSoundId)
                wonLoaded = true;
            else if (sampleId == loseSoundId)
                loseLoaded = true;
        }
    }
}
