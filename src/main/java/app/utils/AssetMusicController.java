package app.utils;

import android.content.Context;

import app.base.InitApp;

/** The background music of a page: a {@link MusicPlayer} of the app's asset tracks. */
public class AssetMusicController {
    private final MusicPlayer player;

    public AssetMusicController(Context context) {
        player = new MusicPlayer((context != null ? context : InitApp.getAppContext()).getAssets());
    }

    public void setPlayerCallback(MusicPlayer.PlayerCallback callback) {
        player.setPlayerCallback(callback);
    }

    public MusicPlayer getPlayer() {
        return player;
    }
}
