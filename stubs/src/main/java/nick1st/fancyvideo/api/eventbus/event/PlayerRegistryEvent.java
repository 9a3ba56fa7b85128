// Replacement for FancyVideo-API's player registry events.
package nick1st.fancyvideo.api.eventbus.event;

import nick1st.fancyvideo.api.MediaPlayerHandler;

public class PlayerRegistryEvent {

    /** Posted once the library is ready: handlers register their players here. */
    public static class AddPlayerEvent extends PlayerRegistryEvent {
        public MediaPlayerHandler handler() {
            return MediaPlayerHandler.getInstance();
        }
    }
}
