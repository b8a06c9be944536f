package com.velnenix.escapeactionnew2.vo.enums;

import android.media.SoundPool;

import com.velnenix.escapeactionnew2.R;
import com.velnenix.escapeactionnew2.vo.Constants;

import java.util.ArrayList;

/**
 * The game's sounds, played through one SoundPool. A sound is loaded on its first play and
 * plays as soon as the load completes. CLICK, SUCCESS and ITEM_TO_INVENTORY are base sounds,
 * kept across stopAndUnloadSounds().
 */
public enum SoundsEnum {
    CLICK(R.raw.click, true),
    SUCCESS(R.raw.success, true),
    FAIL(R.raw.fail, false),
    ITEM_TO_INVENTORY(R.raw.item_to_inventory, true),
    CODE_INCORRECT(R.raw.code_incorrect, false);

    private static SoundPool soundPool;
    /** Stream ids of every play since the last stop. */
    private static final ArrayList<Integer> streams = new ArrayList<Integer>();

    private final int resourceId;
    private final boolean base;
    /** 0 while not loaded. */
    private int soundId;
    private boolean loadComplete;
    private boolean playWhenLoaded;

    SoundsEnum(int resourceId, boolean base) {
        this.resourceId = resourceId;
        this.base = base;
    }

    public void play() {
        playSound(this);
    }

    public static synchronized void playSound(SoundsEnum sound) {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(4).build();
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    onLoaded(sampleId, status);
                }
            });
        }
        if (sound.soundId == 0) {
            sound.playWhenLoaded = true;
            sound.soundId = soundPool.load(Constants.defaultContext, sound.resourceId, 1);
        } else if (sound.loadComplete) {
            sound.start();
        } else {
            sound.playWhenLoaded = true;
        }
    }

    private static synchronized void onLoaded(int sampleId, int status) {
        for (SoundsEnum sound : values()) {
            if (sound.soundId == sampleId) {
                if (status != 0) {
                    // failed: the next play tries again
                    sound.soundId = 0;
                } else {
                    sound.loadComplete = true;
                    if (sound.playWhenLoaded) {
                        sound.start();
                    }
                }
                sound.playWhenLoaded = false;
            }
        }
    }

    private void start() {
        int streamId = soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        if (streamId != 0) {
            streams.add(streamId);
        }
    }

    private void unload() {
        if (soundId != 0) {
            soundPool.unload(soundId);
            soundId = 0;
            loadComplete = false;
            playWhenLoaded = false;
        }
    }

    /**
     * Stops every stream started so far and unloads the sounds that are not base sounds.
     */
    public static synchronized void stopAndUnloadSounds() {
        if (soundPool == null) {
            return;
        }
        for (Integer streamId : streams) {
            soundPool.stop(streamId);
        }
        streams.clear();
        for (SoundsEnum sound : values()) {
            if (!sound.base) {
                sound.unload();
            }
        }
    }

    /**
     * Unloads CLICK, SUCCESS and ITEM_TO_INVENTORY.
     */
    public static synchronized void unloadBaseSounds() {
        if (soundPool == null) {
            return;
        }
        for (SoundsEnum sound : values()) {
            if (sound.base) {
                sound.unload();
            }
        }
    }
}
