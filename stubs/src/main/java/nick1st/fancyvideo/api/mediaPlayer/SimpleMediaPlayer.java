// Replacement for FancyVideo-API's simple media player: vlcj decodes the video into memory through a callback surface.
package nick1st.fancyvideo.api.mediaPlayer;

import java.nio.ByteBuffer;

import net.minecraft.resources.ResourceLocation;
import nick1st.fancyvideo.api.DynamicResourceLocation;

import uk.co.caprica.vlcj.factory.MediaPlayerFactory;
import uk.co.caprica.vlcj.player.base.MediaPlayer;
import uk.co.caprica.vlcj.player.embedded.EmbeddedMediaPlayer;
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.BufferFormat;
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.BufferFormatCallbackAdapter;
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.format.RV32BufferFormat;

public class SimpleMediaPlayer extends MediaPlayerBase {

    private final DynamicResourceLocation slot;
    private final EmbeddedMediaPlayer player;

    public SimpleMediaPlayer(DynamicResourceLocation slot) {
        this.slot = slot;
        EmbeddedMediaPlayer created;
        try {
            MediaPlayerFactory factory = new MediaPlayerFactory();
            created = factory.mediaPlayers().newEmbeddedMediaPlayer();
            // The frame callback below is empty in this stub, so frames are dropped and
            // renderToResourceLocation only returns the slot, while FancyVideo-API's player puts
            // each frame into the texture at that location.
            created.videoSurface().set(factory.videoSurfaces().newVideoSurface(new BufferFormatCallbackAdapter() {
                @Override
                public BufferFormat getBufferFormat(int sourceWidth, int sourceHeight) {
                    return new RV32BufferFormat(sourceWidth, sourceHeight);
                }
            }, (MediaPlayer mediaPlayer, ByteBuffer[] frame, BufferFormat format) -> { }, true));
        } catch (RuntimeException | LinkageError e) {
            // No native libvlc: the player works without an API, as the library does then.
            created = null;
        }
        this.player = created;
    }

    @Override
    public boolean providesAPI() {
        return player != null;
    }

    @Override
    public MediaPlayer api() {
        return player;
    }

    @Override
    public ResourceLocation renderToResourceLocation() {
        return slot;
    }
}
