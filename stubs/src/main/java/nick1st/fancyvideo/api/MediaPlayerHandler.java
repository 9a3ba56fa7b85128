// Replacement for FancyVideo-API's registry of media players, one per slot.
package nick1st.fancyvideo.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import nick1st.fancyvideo.api.mediaPlayer.AbstractMediaPlayer;

public class MediaPlayerHandler {

    private static final MediaPlayerHandler INSTANCE = new MediaPlayerHandler();

    private final Map<ResourceLocation, AbstractMediaPlayer> players = new ConcurrentHashMap<>();

    public static MediaPlayerHandler getInstance() {
        return INSTANCE;
    }

    /** Makes a player of that class for the slot, when the slot has none yet. */
    public void registerPlayerOnFreeResLoc(DynamicResourceLocation slot, Class<? extends AbstractMediaPlayer> type) {
        players.computeIfAbsent(slot, key -> {
            try {
                return type.getConstructor(DynamicResourceLocation.class).newInstance(slot);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + type.getName(), e);
            }
        });
    }

    public AbstractMediaPlayer getMediaPlayer(ResourceLocation slot) {
        return players.get(slot);
    }
}
