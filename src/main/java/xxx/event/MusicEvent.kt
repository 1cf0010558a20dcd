package xxx.event

/** The background music chosen: play the file at [index] of the music assets, or stop ([isPlaying] false). */
class MusicEvent(val isPlaying: Boolean, val index: Int)
