package de.greenrobot.event;

/**
 * Adapter: EventBus under its obfuscated name, handing every call to the served EventBus 2.4.0
 * default bus (so both names share one bus).
 */
public class c {
	private static final c INSTANCE = new c();

	private c() {
	}

	/** The default bus. */
	public static c a() {
		return INSTANCE;
	}

	/** register */
	public void a(Object subscriber) {
		EventBus.getDefault().register(subscriber);
	}

	/** unregister */
	public void b(Object subscriber) {
		EventBus.getDefault().unregister(subscriber);
	}

	/** post */
	public void c(Object event) {
		EventBus.getDefault().post(event);
	}
}
