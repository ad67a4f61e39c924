/*
 * Holds the vid and name of one village row. Both are fixed when getVillage builds it from the
 * query.
 */
package development.GSquare.saathbaara.model;

/**
 * A row of the local village table.
 */
public class Village {
    private final String vid;
    private final String name;

    public Village(String vid, String name) {
        this.vid = vid;
        this.name = name;
    }

    public String getVid() {
        return vid;
    }

    public String getName() {
        return name;
    }
}
