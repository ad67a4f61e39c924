/*
 * Holds the id and name of one district row. The fields are fixed at construction and read by the
 * district spinner code.
 */
package development.GSquare.saathbaara.model;

/**
 * A row of the local district table.
 */
public class District {
    private final String id;
    private final String name;

    public District(String id, String name) {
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
