package com.orange.mochi.framework.idmanager;

/**
 * A name and the number that IdManager gives it; two Ids with the same name are equal.
 */
public class Id {

    private final String name;
    private final int id;

    public Id(String name) {
        this.name = name;
        this.id = IdManager.getId(name);
    }

    public String getName() { return name; }

    public int getId() { return id; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Id && ((Id) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
