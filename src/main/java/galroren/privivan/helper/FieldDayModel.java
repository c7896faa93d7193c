/*
 * Plain holder for one field day record: a user id, a unique id, village name and type, and a
 * farmer count, all kept as strings that stay null until their setters are called.
 */
package galroren.privivan.helper;

public class FieldDayModel {
    private String uId;
    private String uniqueID;
    private String villageName;
    private String villageType;

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    /**
     * Kept as text rather than a number, so callers parse it themselves if they need arithmetic.
     */
    private String farmerCount;

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getFarmerCount() {
        return farmerCount;
    }

    public void setFarmerCount(String farmerCount) {
        this.farmerCount = farmerCount;
    }

    public String getVillageType() {
        return villageType;
    }

    public void setVillageType(String villageType) {
        this.villageType = villageType;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

}
