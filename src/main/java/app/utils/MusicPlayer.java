package app.utils;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;

/** Plays one track of the app's assets at a time and tells its callback how the playing goes. */
public class MusicPlayer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    public interface PlayerCallback {
        void onPlayerStateChanged(int state);

        void onPlayCompletion();

        void onError(String error);
    }

    private final AssetManager assets;
    private MediaPlayer player;
    private PlayerCallback callback;

    public MusicPlayer(AssetManager assets) {
        this.assets = assets;
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Loads the asset track at {@code path}, in place of any other; it plays on {@link #play()}. */
    public void setDataSource(String path) {
        reset();
        try (AssetFileDescriptor file = assets.openFd(path)) {
            player = new MediaPlayer();
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            player.setOnCompletionListener(done -> {
                changed(STATE_IDLE);
                if (callback != null) {
                    callback.onPlayCompletion();
                }
            });
            player.prepare();
        } catch (IOException | RuntimeException e) {
            reset();
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }
    }

    public void play() {
        if (player != null) {
            player.start();
            changed(STATE_PLAYING);
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            changed(STATE_PAUSED);
        }
    }

    /** Stops and drops the loaded track. */
    public void reset() {
        if (player != null) {
            player.release();
            player = null;
            changed(STATE_IDLE);
        }
    }

    private void changed(int state) {
        if (callback != null) {
            callback.onPlayerStateChanged(state);
        }
    }
}
