// Stand-in for Minecraft 1.19.2's namespaced id.
package net.minecraft.resources;

public class ResourceLocation {

    private final String namespace;
    private final String path;

    /**
     * Neither part is checked in this stub, while Minecraft throws for characters not allowed in a
     * namespace or path.
     */
    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation loc && loc.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
