package app.utils;

import android.content.Context;

/** A page's music from the app's assets: its player and who hears how playing goes. */
public class AssetMusicController {
    private final MusicPlayer musicPlayer;

    public AssetMusicController(Context context) {
        musicPlayer = new MusicPlayer(context);
    }

    public MusicPlayer getMusicPlayer() {
        return musicPlayer;
    }

    public void setListener(MusicPlayer.PlayerListener listener) {
        musicPlayer.setListener(listener);
    }
}
