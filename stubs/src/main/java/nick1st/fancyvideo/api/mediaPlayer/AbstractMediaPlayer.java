// Replacement for FancyVideo-API's base of all media players.
package nick1st.fancyvideo.api.mediaPlayer;

public abstract class AbstractMediaPlayer {

    /** False when the native VLC library could not be loaded. */
    public abstract boolean providesAPI();
}
