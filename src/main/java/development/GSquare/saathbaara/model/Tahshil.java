/*
 * Holds the id and name of one tahshil row. The fields are set once, in the constructor, and have
 * getters only.
 */
package development.GSquare.saathbaara.model;

/**
 * A row of the local tahshil table.
 */
public class Tahshil {
    private final String id;
    private final String name;

    public Tahshil(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
