// Stand-in for Minecraft's Registry (class_2378), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_2378<T> { // Registry (entries keep their registration order as ids)
    private final class_5321<? extends class_2378<T>> key;
    private final List<class_6880.class_6883<T>> byId = new ArrayList<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public class_6880.class_6883<T> register(String path, T value) { // registerForHolder (stand-in: minecraft namespace)
        class_6880.class_6883<T> holder = new class_6880.class_6883<>(class_5321.method_29179(this.key, class_2960.method_60656(path)), value);
        // A repeated path is added again; the game's registry rejects duplicate keys.
        this.byId.add(holder);
        return holder;
    }

    public Optional<class_6880.class_6883<T>> method_40265(int id) { // get
        return id >= 0 && id < this.byId.size() ? Optional.of(this.byId.get(id)) : Optional.empty();
    }

    public int size() { // size
        return this.byId.size();
    }
}
