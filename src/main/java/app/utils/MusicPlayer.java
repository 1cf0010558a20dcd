/*
 * Plays asset files through one MediaPlayer made with the object. load resets the player and
 * prepares the new file before returning, and only a successful prepare sets loaded. play, pause
 * and stop act only while loaded is true, and each call that changes the player reports the new
 * state to the listener, if one is set. stop and any media error clear loaded, so load must be
 * called again before play does anything. release frees the player, and the object cannot play
 * after that.
 */
package app.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/** Plays one music file of the app's assets at a time, and tells its listener how playing goes. */
public class MusicPlayer {
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;

    public interface PlayerListener {
        void onPlayerStateChanged(int state);

        void onPlayCompletion();

        void onError(String error);
    }

    private final Context context;
    private final MediaPlayer player = new MediaPlayer();
    private PlayerListener listener;
    private boolean loaded;

    public MusicPlayer(Context context) {
        this.context = context;
        player.setOnCompletionListener(mp -> {
            if (listener != null) listener.onPlayCompletion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            loaded = false;
            if (listener != null) listener.onError("media error " + what + "/" + extra);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /** Makes the asset at path (such as "music/Rain.wav") the one to play. */
    public void load(String path) {
        player.reset();
        loaded = false;
        // The offset and length pass only this asset's bytes to the player. The descriptor is
        // closed once prepare has run.
        try (AssetFileDescriptor file = context.getAssets().openFd(path)) {
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            player.prepare();
            loaded = true;
        } catch (IOException | RuntimeException e) {
            if (listener != null) listener.onError(path + ": " + e.getMessage());
        }
    }

    public void play() {
        if (loaded && !player.isPlaying()) {
            player.start();
            changed(STATE_PLAYING);
        }
    }

    public void pause() {
        if (loaded && player.isPlaying()) {
            player.pause();
            changed(STATE_PAUSED);
        }
    }

    /** Stops playing; load a file again to play. */
    public void stop() {
        if (loaded) {
            // A stopped MediaPlayer must be prepared again before it can start, which is why
            // loaded is cleared here.
            player.stop();
            loaded = false;
            changed(STATE_STOPPED);
        }
    }

    public boolean isPlaying() {
        return loaded && player.isPlaying();
    }

    public void release() {
        loaded = false;
        player.release();
    }

    private void changed(int state) {
        if (listener != null) listener.onPlayerStateChanged(state);
    }
}
