package xxx.event;

/** The background music chosen: a track of the music assets by index to play, or none. */
public class MusicEvent {
    private final boolean playing;
    private final int musicIndex;

    public MusicEvent(boolean playing, int musicIndex) {
        this.playing = playing;
        this.musicIndex = musicIndex;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The track's index among the music assets; -1 for none. */
    public int getMusicIndex() {
        return musicIndex;
    }
}
