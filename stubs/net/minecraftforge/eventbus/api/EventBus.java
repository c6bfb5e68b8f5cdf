// A stand-in for Forge, not Forge: calls the static @SubscribeEvent methods of registered classes.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventBus {
    private final Set<Class<?>> registered = new HashSet<>();
    private final List<Method> listeners = new ArrayList<>();

    public void register(Class<?> type) {
        if (!registered.add(type)) return;
        for (Method method : type.getDeclaredMethods()) {
            // Methods without exactly one parameter are skipped silently; Forge instead rejects
            // such a @SubscribeEvent method when registering.
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 1) {
                listeners.add(method);
            }
        }
    }

    public void post(Event event) {
        for (Method method : new ArrayList<>(listeners)) {
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(null, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
