// Stand-in for Minecraft 1.19.2's command source: a permission level and where replies go.
package net.minecraft.commands;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {

    private final int permissionLevel;
    private final Consumer<Component> success;
    private final Consumer<Component> failure;

    public CommandSourceStack(int permissionLevel, Consumer<Component> success, Consumer<Component> failure) {
        this.permissionLevel = permissionLevel;
        this.success = success;
        this.failure = failure;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /**
     * allowLogging is ignored in this stub, while Minecraft uses it to decide whether operators
     * also see the message.
     */
    public void m_81354_(Component message, boolean allowLogging) {
        success.accept(message);
    }

    public void m_81352_(Component message) {
        failure.accept(message);
    }
}
