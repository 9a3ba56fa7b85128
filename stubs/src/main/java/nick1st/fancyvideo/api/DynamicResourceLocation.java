// Replacement for FancyVideo-API's resource location of a media player slot.
package nick1st.fancyvideo.api;

import net.minecraft.resources.ResourceLocation;

public class DynamicResourceLocation extends ResourceLocation {

    public DynamicResourceLocation(String namespace, String path) {
        super(namespace, path);
    }
}
