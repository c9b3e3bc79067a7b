// Stand-in for Minecraft's NonNullList (class_2371), so ElviFen runs without the game.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class class_2371<E> extends AbstractList<E> { // NonNullList
    private final List<E> list;
    private final E defaultValue;

    private class_2371(List<E> list, E defaultValue) {
        this.list = list;
        this.defaultValue = defaultValue;
    }

    public static <E> class_2371<E> method_10211() { // create
        return new class_2371<>(new ArrayList<>(), null);
    }

    public static <E> class_2371<E> method_10213(int size, E defaultValue) { // withSize
        // This list is backed by a resizable ArrayList, so add and remove work on a sized list.
        // Vanilla wraps a fixed-size array, where those calls throw UnsupportedOperationException.
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, Objects.requireNonNull(defaultValue))), defaultValue);
    }

    public E get(int index) {
        return this.list.get(index);
    }

    public E set(int index, E value) {
        return this.list.set(index, Objects.requireNonNull(value));
    }

    public void add(int index, E value) {
        this.list.add(index, Objects.requireNonNull(value));
    }

    public E remove(int index) {
        return this.list.remove(index);
    }

    public int size() {
        return this.list.size();
    }

    public void clear() {
        if (this.defaultValue == null) {
            this.list.clear();
        } else {
            Collections.fill(this.list, this.defaultValue);
        }
    }
}
