/*
 * Plain data holder for one wall painting record: its id, place names, painting details, image and
 * coordinate text, approval state and audit fields. Every field is private and reached only
 * through a get/set pair that stores and returns the value unchanged, with no parsing or checks.
 * Fields therefore stay null, or 0 for the id, until set.
 */
package galroren.privivan.model;

public class PrivivanAdsModel {
    /**
     * This is the only numeric field. Dates, coordinates and statuses below are all kept as raw
     * strings, so any format rules rest with whoever fills and reads them.
     */
    private int WallPaintingId;
    /**
     * These place names are set separately from the Google-prefixed ones at the end of the class,
     * and nothing here keeps the two sets consistent.
     */
    private String StateName;
    private String DistrictName;
    private String TalukaName;
    private String VillageName;
    private String PaintingType;
    private String Addr;
    private String ProductName;

    public int getWallPaintingId() {
        return WallPaintingId;
    }

    public void setWallPaintingId(int wallPaintingId) {
        WallPaintingId = wallPaintingId;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getTalukaName() {
        return TalukaName;
    }

    public void setTalukaName(String talukaName) {
        TalukaName = talukaName;
    }

    public String getVillageName() {
        return VillageName;
    }

    public void setVillageName(String villageName) {
        VillageName = villageName;
    }

    public String getPaintingType() {
        return PaintingType;
    }

    public void setPaintingType(String paintingType) {
        PaintingType = paintingType;
    }

    public String getAddr() {
        return Addr;
    }

    public void setAddr(String addr) {
        Addr = addr;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getPaintingDt() {
        return PaintingDt;
    }

    public void setPaintingDt(String paintingDt) {
        PaintingDt = paintingDt;
    }

    public String getPainterName() {
        return PainterName;
    }

    public void setPainterName(String painterName) {
        PainterName = painterName;
    }

    public String getPaintingImg() {
        return PaintingImg;
    }

    public void setPaintingImg(String paintingImg) {
        PaintingImg = paintingImg;
    }

    public String getPaintingImgCoordinates() {
        return PaintingImgCoordinates;
    }

    public void setPaintingImgCoordinates(String paintingImgCoordinates) {
        PaintingImgCoordinates = paintingImgCoordinates;
    }

    public String getCoordinates() {
        return Coordinates;
    }

    public void setCoordinates(String coordinates) {
        Coordinates = coordinates;
    }

    public String getTerritory() {
        return Territory;
    }

    public void setTerritory(String territory) {
        Territory = territory;
    }

    public String getKAHQ() {
        return KAHQ;
    }

    /**
     * The parameter has the same name as the field, so this. is needed to assign the field and not
     * the parameter to itself.
     */
    public void setKAHQ(String KAHQ) {
        this.KAHQ = KAHQ;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getApprovalRemark() {
        return ApprovalRemark;
    }

    public void setApprovalRemark(String approvalRemark) {
        ApprovalRemark = approvalRemark;
    }

    public String getApprovalDt() {
        return ApprovalDt;
    }

    public void setApprovalDt(String approvalDt) {
        ApprovalDt = approvalDt;
    }

    public String getApprovalStatus() {
        return ApprovalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        ApprovalStatus = approvalStatus;
    }

    public String getApproveUploadFile() {
        return ApproveUploadFile;
    }

    public void setApproveUploadFile(String approveUploadFile) {
        ApproveUploadFile = approveUploadFile;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getCreatedDt() {
        return CreatedDt;
    }

    public void setCreatedDt(String createdDt) {
        CreatedDt = createdDt;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public String getModifiedDt() {
        return ModifiedDt;
    }

    public void setModifiedDt(String modifiedDt) {
        ModifiedDt = modifiedDt;
    }

    /**
     * Fields declared after their accessors are ordinary instance fields; Java resolves the names
     * regardless of declaration order.
     */
    private String PaintingDt;
    private String PainterName;
    /**
     * The image and its coordinates are held as text, and this class neither decodes nor checks
     * them.
     */
    private String PaintingImg;
    private String PaintingImgCoordinates;
    private String Coordinates;
    private String Territory;
    private String KAHQ;
    private String Remark;
    private String ApprovalRemark;
    /**
     * Approval date, remark, status and upload file each have their own setter, and nothing here
     * requires them to be set together or in any order.
     */
    private String ApprovalDt;
    private String ApprovalStatus;
    private String ApproveUploadFile;
    /**
     * The audit fields are plain strings written only through their setters; this class never
     * fills them itself.
     */
    private String CreatedBy;
    private String CreatedDt;
    private String ModifiedBy;
    private String ModifiedDt;

    public String getGoogleDistrict() {
        return GoogleDistrict;
    }

    public void setGoogleDistrict(String googleDistrict) {
        GoogleDistrict = googleDistrict;
    }

    public String getGoogleTaluka() {
        return GoogleTaluka;
    }

    public void setGoogleTaluka(String googleTaluka) {
        GoogleTaluka = googleTaluka;
    }

    public String getGoogleState() {
        return GoogleState;
    }

    public void setGoogleState(String googleState) {
        GoogleState = googleState;
    }

    public String getGoogleAddress() {
        return GoogleAddress;
    }

    public void setGoogleAddress(String googleAddress) {
        GoogleAddress = googleAddress;
    }

    /**
     * A second set of place fields alongside StateName, DistrictName and TalukaName, with
     * GoogleAddress beside Addr in the same way. Each one is set on its own.
     */
    private String GoogleDistrict;
    private String GoogleTaluka;
    private String GoogleState;
    private String GoogleAddress;
}
