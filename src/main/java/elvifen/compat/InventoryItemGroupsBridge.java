package elvifen.compat;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reflective bridge to the optional Inventory Item Groups mod, used to rebuild its groups
 * after the creative item list has been refreshed.
 *
 * <p>Best-effort: {@link #resolve()} returns false (and the bridge does nothing) if the mod's
 * classes or members cannot be found.
 */
@Environment(EnvType.CLIENT)
public final class InventoryItemGroupsBridge {
    private static final Logger LOGGER = LoggerFactory.getLogger("elvifen");

    /** Index given to group icons/members to park them out of the shown list. */
    private static final int PARKED_INDEX = Integer.MIN_VALUE / 2;

    private static boolean resolveAttempted;
    private static Field groupsField;           // Main.groups
    private static Field selectedTabField;      // Main.selectedTab
    private static Field tempItemStacksField;   // Main.tempItemStacks
    private static Method setIndexesMethod;     // Main.setIndexes() (public static)
    private static Method createGroupsMethod;   // Main.createGroups() (public static)
    private static Method getNameMethod;        // Group.getName()
    private static Method getTabMethod;         // Group.getTab()
    private static Method setVisibilityMethod;  // Group.setVisibility(boolean)
    private static Method getItemsMethod;       // Group.getItems()
    private static Method getIconMethod;        // Group.getIcon()
    private static Method setItemWithIndexMethod; // Group.setItemWithIndex(ItemStack, int)
    private static Method setIconIndexMethod;   // Group.setIconIndex(int)
    private static Constructor<?> groupConstructor; // new Group(Text, ItemGroup, ArrayList)

    // The search groups synthesized by resyncAfterRefresh, replayed by
    // restoreSearchGroupsAfterClear when the mod's group list has been emptied.
    private static final List<Object> searchGroupsCache = new ArrayList<>();
    private static Object searchGroupsCacheTab; // the tab they were synthesized for

    private InventoryItemGroupsBridge() {}

    private static boolean resolve() {
        if (resolveAttempted) return setIndexesMethod != null;
        resolveAttempted = true;
        Class<?> main = findClass("com.bizcub.inventoryItemGroups.Main",
                "io.github.bizcub.inventoryItemGroups.Main");
        Class<?> group = findClass("com.bizcub.inventoryItemGroups.Group",
                "io.github.bizcub.inventoryItemGroups.Group");
        if (main == null || group == null) {
            LOGGER.warn("[IIG-compat] Inventory Item Groups classes not found; resync disabled");
            return false;
        }
        try {
            groupsField = main.getField("groups");
            selectedTabField = main.getField("selectedTab");
            tempItemStacksField = main.getField("tempItemStacks");
            createGroupsMethod = main.getMethod("createGroups");
            getNameMethod = group.getMethod("getName");
            getTabMethod = group.getMethod("getTab");
            setVisibilityMethod = group.getMethod("setVisibility", boolean.class);
            getItemsMethod = group.getMethod("getItems");
            getIconMethod = group.getMethod("getIcon");
            setItemWithIndexMethod = group.getMethod("setItemWithIndex", class_1799.class, int.class);
            setIconIndexMethod = group.getMethod("setIconIndex", int.class);
            groupConstructor = group.getConstructor(
                    class_2561.class, class_1761.class, ArrayList.class);
            setIndexesMethod = main.getMethod("setIndexes");
        } catch (ReflectiveOperationException e) {
            LOGGER.warn("[IIG-compat] Inventory Item Groups API changed; resync disabled", e);
            return false;
        }
        return true;
    }

    private static Class<?> findClass(String... names) {
        for (String name : names) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException ignored) {
                // try next package
            }
        }
        return null;
    }

    /**
     * Re-syncs the mod's groups with the freshly filtered {@code items}. When
     * {@code categoryTabsForSearch} is non-null, search groups are synthesized first. On an
     * empty query the selected tab's groups are hidden and their non-icon members removed from
     * {@code items}; all other groups have their icon and members parked. The mod's item list
     * is then replaced by a copy of {@code items} and its indexes recomputed. A failing
     * reflective call is logged and aborts the resync.
     */
    public static void resyncAfterRefresh(List<class_1799> items, Object selectedTab,
                                          boolean queryEmpty, List<class_1761> categoryTabsForSearch) {
        if (selectedTab == null || !resolve()) return;
        try {
            if (categoryTabsForSearch != null) {
                synthesizeSearchGroups(items, (class_1761) selectedTab, categoryTabsForSearch);
            }
            selectedTabField.set(null, selectedTab);

            List<?> groups = (List<?>) groupsField.get(null);
            // Identity set of members collapsed out of the selected tab's hidden groups.
            final Set<class_1799> collapsed =
                    Collections.newSetFromMap(new IdentityHashMap<>());
            for (Object group : groups) {
                if (queryEmpty && selectedTab.equals(getTabMethod.invoke(group))) {
                    setVisibilityMethod.invoke(group, false);
                    Object icon = getIconMethod.invoke(group); // the icon stays in the list
                    for (Object s : (List<?>) getItemsMethod.invoke(group)) {
                        if (s != icon) collapsed.add((class_1799) s);
                    }
                } else {
                    setIconIndexMethod.invoke(group, PARKED_INDEX);
                    for (Object s : (List<?>) getItemsMethod.invoke(group)) {
                        setItemWithIndexMethod.invoke(group, s, PARKED_INDEX);
                    }
                }
            }
            if (!collapsed.isEmpty()) items.removeIf(collapsed::contains);
            tempItemStacksField.set(null, new ArrayList<>(items));
            setIndexesMethod.invoke(null);
        } catch (ReflectiveOperationException e) {
            LOGGER.warn("[IIG-compat] resync failed", e);
        }
    }

    /**
     * Builds groups for the search tab: runs the mod's own {@code createGroups} for each
     * category tab to collect its group definitions, then matches each definition's members
     * against {@code items} (same item and components, each stack claimed once). Definitions
     * with at least three matches become new groups on {@code searchTab}, replacing the mod's
     * current groups and cached for {@link #restoreSearchGroupsAfterClear()}.
     */
    @SuppressWarnings("unchecked")
    private static void synthesizeSearchGroups(List<class_1799> items, class_1761 searchTab,
                                               List<class_1761> categoryTabsForSearch)
            throws ReflectiveOperationException {
        searchGroupsCache.clear();
        searchGroupsCacheTab = null;

        record GroupDef(Object name, List<class_1799> members) {}
        List<GroupDef> defs = new ArrayList<>();
        for (class_1761 tab : categoryTabsForSearch) {
            selectedTabField.set(null, tab);
            createGroupsMethod.invoke(null);
            for (Object group : (List<?>) groupsField.get(null)) {
                defs.add(new GroupDef(getNameMethod.invoke(group),
                        new ArrayList<>((List<class_1799>) getItemsMethod.invoke(group))));
            }
        }

        // Index the filtered stacks by item for the member lookup.
        Map<class_1792, List<class_1799>> byItem = new HashMap<>();
        for (class_1799 stack : items) {
            byItem.computeIfAbsent(stack.method_7909(), k -> new ArrayList<>()).add(stack);
        }

        Set<class_1799> claimed = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Object> synthesized = new ArrayList<>();
        for (GroupDef def : defs) {
            ArrayList<class_1799> matched = new ArrayList<>();
            for (class_1799 member : def.members()) {
                for (class_1799 candidate : byItem.getOrDefault(member.method_7909(), List.of())) {
                    if (!claimed.contains(candidate) && class_1799.method_31577(member, candidate)) {
                        claimed.add(candidate);
                        matched.add(candidate);
                        break;
                    }
                }
            }
            if (matched.size() >= 3) {
                synthesized.add(groupConstructor.newInstance(def.name(), searchTab, matched));
            }
        }

        List<Object> groups = (List<Object>) groupsField.get(null);
        groups.clear();
        groups.addAll(synthesized);
        searchGroupsCache.addAll(synthesized);
        searchGroupsCacheTab = searchTab;
    }

    /**
     * Re-inserts the cached search groups into the mod's group list and recomputes its indexes,
     * but only while the cached tab is still the selected one and the group list is empty.
     */
    @SuppressWarnings("unchecked")
    public static void restoreSearchGroupsAfterClear() {
        if (searchGroupsCacheTab == null || setIndexesMethod == null) return;
        try {
            if (!searchGroupsCacheTab.equals(selectedTabField.get(null))) return;
            List<Object> groups = (List<Object>) groupsField.get(null);
            if (!groups.isEmpty()) return; // groups present — don't double them
            groups.addAll(searchGroupsCache);
            setIndexesMethod.invoke(null);
        } catch (ReflectiveOperationException e) {
            LOGGER.warn("[IIG-compat] search group restore failed", e);
        }
    }
}
