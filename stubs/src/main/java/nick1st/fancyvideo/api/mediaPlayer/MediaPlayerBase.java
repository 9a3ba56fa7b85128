// Replacement for FancyVideo-API's media player with a vlcj API and a frame texture.
package nick1st.fancyvideo.api.mediaPlayer;

import net.minecraft.resources.ResourceLocation;

import uk.co.caprica.vlcj.player.base.MediaPlayer;

public abstract class MediaPlayerBase extends AbstractMediaPlayer {

    public abstract MediaPlayer api();

    public abstract ResourceLocation renderToResourceLocation();
}
