/*
 * Finds, builds and inspects the creative screen's slot types through reflection on class_481, and
 * builds JuxtSlotWrapper or JuxtCreativeSlot when a reflective constructor call fails.
 * resolveInnerClasses identifies the two inner slot classes by the shapes of their constructors,
 * and each constructor or field, once found, is cached in a static field. Field names come from
 * MappingUtil.mapField; when a lookup by name fails, the code scans the declared fields by type
 * instead. The destroy slot is found through a chain: first the named field, then any instance
 * field whose slot class name looks like a destroy slot, then the menu's slot list.
 */
package elvifen.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import elvifen.mixin.client.AbstractContainerScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_481;

@Environment(EnvType.CLIENT)
public final class CreativeSlotUtil {
	private static final String CREATIVE_SCREEN = "net.minecraft.class_481";
	private static final String SLOT_WRAPPER = CREATIVE_SCREEN + "$class_484";
	private static final String SLOT_DESC = "Lnet/minecraft/class_1735;";
	private static final String CONTAINER_DESC = "Lnet/minecraft/class_1277;";
	/**
	 * These names are resolved once, when the class loads. A name that is not found only sends the
	 * lookups into the type-scan fallbacks.
	 */
	private static final String SLOT_WRAPPER_TARGET_FIELD = MappingUtil.mapField(SLOT_WRAPPER, "field_2898", SLOT_DESC);
	private static final String CONTAINER_FIELD = MappingUtil.mapField(CREATIVE_SCREEN, "field_2895", CONTAINER_DESC);
	private static final String DESTROY_SLOT_FIELD = MappingUtil.mapField(CREATIVE_SCREEN, "field_2889",
			SLOT_DESC);

	private static Class<?> slotWrapperClass;
	private static Class<?> customSlotClass;
	private static Constructor<?> slotWrapperCtor;
	private static Constructor<?> customSlotCtor;
	private static Field slotWrapperTargetField;
	private static Field creativeContainerField;
	private static Field destroySlotField;

	/**
	 * Created the first time reading the creative container field fails, and then shared by every
	 * later failing call.
	 */
	private static class_1277 fallbackContainer;
	private static final int FALLBACK_CONTAINER_SIZE = 76;

	private CreativeSlotUtil() {
	}

	public static boolean isSlotWrapper(class_1735 slot) {
		if (slot == null) {
			return false;
		}
		// The fallback wrapper type is checked first because it is not the reflected inner class,
		// so isInstance alone would miss it.
		if (slot instanceof JuxtSlotWrapper) {
			return true;
		}
		Class<?> wrapperClass = getSlotWrapperClass();
		return wrapperClass != null && wrapperClass.isInstance(slot);
	}

	public static boolean isCustomCreativeSlot(class_1735 slot) {
		if (slot == null) {
			return false;
		}
		if (slot instanceof JuxtCreativeSlot) {
			return true;
		}
		Class<?> customClass = getCustomSlotClass();
		return customClass != null && customClass.isInstance(slot);
	}

	public static class_1735 createSlotWrapper(class_1735 target, int index, int x, int y) {
		try {
			// The constructor is looked up once and cached. If no inner class has a (class_1735,
			// int, int, int) constructor, the result is null rather than a fallback wrapper.
			if (slotWrapperCtor == null) {
				Class<?> clazz = getSlotWrapperClass();
				if (clazz == null) {
					return null;
				}
				slotWrapperCtor = clazz.getDeclaredConstructor(class_1735.class, int.class, int.class, int.class);
				slotWrapperCtor.setAccessible(true);
			}
			// A failed lookup or newInstance call, including an exception thrown by the
			// constructor itself, falls through to building a JuxtSlotWrapper with the same
			// arguments.
			return (class_1735) slotWrapperCtor.newInstance(target, index, x, y);
		} catch (ReflectiveOperationException ignored) {
			return new JuxtSlotWrapper(target, index, x, y);
		}
	}

	public static class_1735 createCustomCreativeSlot(class_1277 container, int index, int x, int y) {
		try {
			if (customSlotCtor == null) {
				Class<?> clazz = getCustomSlotClass();
				// As with wrappers, a missing class gives null, while a failed reflective call
				// gives a JuxtCreativeSlot.
				if (clazz == null) {
					return null;
				}
				customSlotCtor = clazz.getDeclaredConstructor(class_1263.class, int.class, int.class, int.class);
				customSlotCtor.setAccessible(true);
			}
			return (class_1735) customSlotCtor.newInstance(container, index, x, y);
		} catch (ReflectiveOperationException ignored) {
			return new JuxtCreativeSlot(container, index, x, y);
		}
	}

	public static class_1735 getSlotWrapperTarget(class_1735 wrapper) {
		if (wrapper instanceof JuxtSlotWrapper juxtWrapper) {
			return juxtWrapper.getTarget();
		}
		try {
			if (slotWrapperTargetField == null) {
				Class<?> clazz = getSlotWrapperClass();
				if (clazz == null) {
					return null;
				}
				Field field = null;
				try {
					field = clazz.getDeclaredField(SLOT_WRAPPER_TARGET_FIELD);
				} catch (NoSuchFieldException ignored) {
					// Without the mapped name, the first declared field typed as class_1735 is
					// taken as the target.
					for (Field candidate : clazz.getDeclaredFields()) {
						if (class_1735.class.isAssignableFrom(candidate.getType())) {
							field = candidate;
							break;
						}
					}
				}
				if (field == null) {
					return null;
				}
				slotWrapperTargetField = field;
				slotWrapperTargetField.setAccessible(true);
			}
			// Guards against reading the cached field from an object of another class, which would
			// throw. Such a slot gives null instead.
			if (!slotWrapperTargetField.getDeclaringClass().isInstance(wrapper)) {
				return null;
			}
			return (class_1735) slotWrapperTargetField.get(wrapper);
		} catch (ReflectiveOperationException | RuntimeException ignored) {
			return null;
		}
	}

	public static class_1277 getCreativeContainer() {
		try {
			if (creativeContainerField == null) {
				Field field = null;
				try {
					field = class_481.class.getDeclaredField(CONTAINER_FIELD);
				} catch (NoSuchFieldException ignored) {
					// Only static fields qualify here, because the value is read with get(null)
					// below.
					for (Field candidate : class_481.class.getDeclaredFields()) {
						if (Modifier.isStatic(candidate.getModifiers())
								&& class_1277.class.isAssignableFrom(candidate.getType())) {
							field = candidate;
							break;
						}
					}
				}
				if (field == null) {
					return null;
				}
				creativeContainerField = field;
				creativeContainerField.setAccessible(true);
			}
			return (class_1277) creativeContainerField.get(null);
		} catch (ReflectiveOperationException ignored) {
			// A reflection failure returns a separate container built with
			// FALLBACK_CONTAINER_SIZE, not the screen's own container.
			if (fallbackContainer == null) {
				fallbackContainer = new class_1277(FALLBACK_CONTAINER_SIZE);
			}
			return fallbackContainer;
		}
	}

	public static class_1735 getDestroyItemSlot(Object screen) {
		try {
			if (destroySlotField == null) {
				Field field = null;
				try {
					field = class_481.class.getDeclaredField(DESTROY_SLOT_FIELD);
				} catch (NoSuchFieldException ignored) {
				}
				// When the mapped name is missing, nothing is cached here.
				// findDestroySlotByInstance caches the field it matches, so the next call reads
				// that field directly.
				if (field == null) {
					class_1735 resolved = findDestroySlotByInstance(screen);
					if (resolved != null) {
						return resolved;
					}
					return findDestroySlotInMenu(screen);
				}
				destroySlotField = field;
				destroySlotField.setAccessible(true);
			}
			class_1735 slot = (class_1735) destroySlotField.get(screen);
			// If the cached field's current value does not look like a destroy slot, a fresh scan
			// runs, and it may replace destroySlotField with another field.
			if (isDestroySlot(slot)) {
				return slot;
			}
			class_1735 resolved = findDestroySlotByInstance(screen);
			if (resolved != null) {
				return resolved;
			}
			return findDestroySlotInMenu(screen);
		} catch (ReflectiveOperationException ignored) {
			return null;
		}
	}

	// Identifies the destroy slot by its class name.
	private static boolean isDestroySlot(class_1735 slot) {
		if (slot == null) {
			return false;
		}
		// For example, a class named a.b.TrashSlot lowercases to a.b.trashslot and matches. The
		// test uses the runtime class, so a subclass is judged by its own name.
		String name = slot.getClass().getName().toLowerCase();
		return name.contains("destroy") || name.contains("trash");
	}

	private static class_1735 findDestroySlotByInstance(Object screen) {
		try {
			for (Field candidate : class_481.class.getDeclaredFields()) {
				if (Modifier.isStatic(candidate.getModifiers())) {
					continue;
				}
				if (!class_1735.class.isAssignableFrom(candidate.getType())) {
					continue;
				}
				candidate.setAccessible(true);
				class_1735 slot = (class_1735) candidate.get(screen);
				if (isDestroySlot(slot)) {
					destroySlotField = candidate;
					return slot;
				}
			}
			return null;
		} catch (ReflectiveOperationException ignored) {
			return null;
		}
	}

	private static class_1735 findDestroySlotInMenu(Object screen) {
		// This last fallback needs the screen to implement AbstractContainerScreenAccessor; any
		// other object gives null.
		if (screen instanceof AbstractContainerScreenAccessor accessor) {
			class_1703 menu = accessor.elvifen$getMenu();
			if (menu == null) {
				return null;
			}
			for (class_1735 slot : menu.field_7761) {
				if (isDestroySlot(slot)) {
					return slot;
				}
			}
			return null;
		}
		return null;
	}

	private static Class<?> getSlotWrapperClass() {
		if (slotWrapperClass == null) {
			// A class that resolveInnerClasses cannot find stays null, so every call repeats the
			// scan.
			resolveInnerClasses();
		}
		return slotWrapperClass;
	}

	private static Class<?> getCustomSlotClass() {
		if (customSlotClass == null) {
			resolveInnerClasses();
		}
		return customSlotClass;
	}

	// Finds the creative screen's inner slot classes by their constructor signatures.
	private static void resolveInnerClasses() {
		Class<?>[] inner = class_481.class.getDeclaredClasses();
		for (Class<?> clazz : inner) {
			if (!class_1735.class.isAssignableFrom(clazz)) {
				continue;
			}
			boolean hasSlotCtor = hasConstructor(clazz, class_1735.class, int.class, int.class, int.class);
			boolean hasContainerCtor = hasConstructor(clazz, class_1263.class, int.class, int.class, int.class);
			// The first matching inner class wins for each role. A class with both constructor
			// shapes counts only as the wrapper, never as the custom slot.
			if (hasSlotCtor && slotWrapperClass == null) {
				slotWrapperClass = clazz;
			}
			if (hasContainerCtor && customSlotClass == null && !hasSlotCtor) {
				customSlotClass = clazz;
			}
		}
	}

	private static boolean hasConstructor(Class<?> clazz, Class<?>... params) {
		try {
			clazz.getDeclaredConstructor(params);
			return true;
		} catch (NoSuchMethodException ignored) {
			return false;
		}
	}
}
