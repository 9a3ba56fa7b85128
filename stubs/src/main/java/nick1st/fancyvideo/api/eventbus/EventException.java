// Replacement for FancyVideo-API's event bus errors.
package nick1st.fancyvideo.api.eventbus;

public class EventException extends Exception {

    public EventException(String message) {
        super(message);
    }

    public static class EventRegistryException extends EventException {
        public EventRegistryException(String message) {
            super(message);
        }
    }

    public static class UnauthorizedRegistryException extends EventException {
        public UnauthorizedRegistryException(String message) {
            super(message);
        }
    }
}
