// Stand-in for Forge's event bus (stubs/: not Forge's code): listeners run in the order they were added.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public final class BusBuilder {
    private BusBuilder() {
    }

    public static IEventBus build() {
        return new IEventBus() {
            private final List<Predicate<Event>> listeners = new ArrayList<>();

            @Override
            public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> listener) {
                // Priority and receiveCancelled are ignored, so listeners run in insertion order.
                listeners.add(event -> deliver(eventType.isInstance(event), event, listener));
            }

            @Override
            public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> filter, Consumer<T> listener) {
                listeners.add(event -> deliver(event instanceof GenericEvent<?> generic && generic.getGenericType() == filter, event, listener));
            }

            @SuppressWarnings("unchecked")
            private <T> boolean deliver(boolean matches, Event event, Consumer<T> listener) {
                if (matches) {
                    listener.accept((T) event);
                }
                return matches;
            }

            @Override
            public boolean post(Event event) {
                new ArrayList<>(listeners).forEach(listener -> listener.test(event));
                // Always false; Forge reports whether the event was cancelled.
                return false;
            }
        };
    }
}
