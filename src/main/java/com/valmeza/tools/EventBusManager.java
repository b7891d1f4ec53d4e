package com.valmeza.tools;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus (EventBus 2.4 default bus): subscribers receive events in public
 * onEvent* methods with one parameter.
 */
public class EventBusManager {

	private static final EventBusManager instance = new EventBusManager();

	private final EventBus bus = EventBus.getDefault();

	public static EventBusManager getInstance() {
		return instance;
	}

	/**
	 * EventBus refuses a subscriber without onEvent methods, and one that is already registered.
	 * Base classes register every subclass, so such objects are simply not registered (again).
	 */
	public synchronized void register(Object subscriber) {
		if (!bus.isRegistered(subscriber) && hasEventMethod(subscriber.getClass())) {
			bus.register(subscriber);
		}
	}

	public synchronized void unregister(Object subscriber) {
		if (bus.isRegistered(subscriber)) {
			bus.unregister(subscriber);
		}
	}

	public void post(Object event) {
		bus.post(event);
	}

	/**
	 * Looks where EventBus looks: the declared methods of the class and its superclasses, up to
	 * the first java.*, javax.* or android.* class.
	 */
	private static boolean hasEventMethod(Class<?> clazz) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			String name = c.getName();
			if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
				break;
			}
			for (Method method : c.getDeclaredMethods()) {
				int modifiers = method.getModifiers();
				if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1
						&& Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers)) {
					return true;
				}
			}
		}
		return false;
	}
}
