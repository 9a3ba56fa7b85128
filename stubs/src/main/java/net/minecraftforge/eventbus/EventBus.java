// Stand-in for Forge 43's event bus: listeners by event type, called on post.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {

    private record Listener(Class<?> type, Consumer<Object> handler) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /** The object's public @SubscribeEvent methods, each by its parameter type. */
    public void register(Object target) {
        // The parameter count is not checked in this stub, while Forge's bus rejects a
        // @SubscribeEvent method that does not take exactly one event.
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class)) {
                listeners.add(new Listener(method.getParameterTypes()[0], event -> {
                    try {
                        method.invoke(target, event);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        listeners.add(new Listener(type, (Consumer<Object>) (Consumer<?>) listener));
    }

    /**
     * Listeners run in the order they were added and nothing is returned, while Forge's post tells
     * the caller whether the event was cancelled.
     */
    public void post(Event event) {
        for (Listener listener : listeners) {
            if (listener.type().isInstance(event)) {
                listener.handler().accept(event);
            }
        }
    }
}
