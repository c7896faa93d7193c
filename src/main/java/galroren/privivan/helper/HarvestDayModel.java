/*
 * Plain holder for one harvest day record, with the same five string fields as FieldDayModel: user
 * id, unique id, village name, village type and farmer count, each null until set.
 */
package galroren.privivan.helper;

public class HarvestDayModel {

    private String uId;

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    private String uniqueID;
    private String villageName;
    private String villageType;
    /**
     * Stored as a string, so a value that is not a number is accepted here without any check.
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
