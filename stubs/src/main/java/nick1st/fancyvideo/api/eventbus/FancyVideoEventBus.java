// Replacement for FancyVideo-API's event bus: handlers' @FancyVideoEvent methods, called by the events they take.
package nick1st.fancyvideo.api.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FancyVideoEventBus {

    private static final FancyVideoEventBus INSTANCE = new FancyVideoEventBus();

    private final List<Map.Entry<Object, Method>> handlers = new CopyOnWriteArrayList<>();

    public static FancyVideoEventBus getInstance() {
        return INSTANCE;
    }

    public void registerEvent(Object handler)
            throws EventException.EventRegistryException, EventException.UnauthorizedRegistryException {
        for (Method method : handler.getClass().getDeclaredMethods()) {
            if (!method.isAnnotationPresent(FancyVideoEvent.class)) {
                continue;
            }
            if (method.getParameterCount() != 1) {
                throw new EventException.EventRegistryException(method + " must take exactly one event");
            }
            if (!Modifier.isPublic(method.getModifiers())) {
                throw new EventException.UnauthorizedRegistryException(method + " is not public");
            }
            handlers.add(Map.entry(handler, method));
        }
    }

    /** Called by the library's own part when an event happens. */
    public void post(Object event) throws InvocationTargetException, IllegalAccessException {
        for (Map.Entry<Object, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                handler.getValue().invoke(handler.getKey(), event);
            }
        }
    }
}
