package development.GSquare.saathbaara.model;

/**
 * An entry of the site's search result: the text shown and the number the record is fetched by.
 */
public class PersonName {
    private String fullname;
    private String khataNo;

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getKhataNo() {
        return khataNo;
    }

    public void setKhataNo(String khataNo) {
        this.khataNo = khataNo;
    }
}
