/*
 * Plain holder for one nursery row, with every field kept as a String and get/set pairs that store
 * and return values unchanged. NurseryVisitAdapter parses the day-count fields as numbers,
 * reformats the date fields, and reads IsClosed and LastVisitedBy to choose remarks and handle
 * taps.
 */
package galroren.privivan.model;

public class NurseryVisitLocalModel {
    String NurseryTagId;
    String NurseryName;
    String NurseryTagDate;
    String NextVisitDate;
    /**
     * The adapter reads the first three characters as a role prefix and treats null as never
     * visited, showing "NA" details.
     */
    String LastVisitedBy;
    String DaysAfterLastVisit;
    String TotalVisitTillDate;
    /**
     * Expected as yyyy-MM-dd text for display. The adapter treats any value containing "0001" as a
     * nursery never visited.
     */
    String LastVisitDt;
    String ReferenceNo;
    /**
     * This and the other day-count fields are numeric text that the adapter parses with
     * Double.parseDouble and rounds. NextVisitRemainingDays goes negative once a visit is overdue.
     */
    String tageddays;
    String NextVisitRemainingDays;
    public String getNurseryName() {
        return NurseryName;
    }
    public void setNurseryName(String nurseryName) {
        NurseryName = nurseryName;
    }

    public String getNurseryTagDate() {
        return NurseryTagDate;
    }

    public void setNurseryTagDate(String nurseryTagDate) {
        NurseryTagDate = nurseryTagDate;
    }

    public String getLastVisitDt() {
        return LastVisitDt;
    }

    public void setLastVisitDt(String lastVisitDt) {
        LastVisitDt = lastVisitDt;
    }

    public String getReferenceNo() {
        return ReferenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        ReferenceNo = referenceNo;
    }

    public String getIsClosed() {
        return IsClosed;
    }

    public void setIsClosed(String isClosed) {
        IsClosed = isClosed;
    }



    /**
     * "1" after trimming marks the nursery closed and changes its remark. Null or "0" lets the
     * adapter pass the nursery on when tapped, and any other value blocks that.
     */
    String IsClosed;

    public String getNurseryCreatedBy() {
        return NurseryCreatedBy;
    }

    public void setNurseryCreatedBy(String nurseryCreatedBy) {
        NurseryCreatedBy = nurseryCreatedBy;
    }

    String NurseryCreatedBy;

    public String getNextVisitRemainingDays() {
        return NextVisitRemainingDays;
    }

    public void setNextVisitRemainingDays(String nextVisitRemainingDays) {
        NextVisitRemainingDays = nextVisitRemainingDays;
    }

    public String getNurseryTagId() {
        return NurseryTagId;
    }

    public void setNurseryTagId(String nurseryTagId) {
        NurseryTagId = nurseryTagId;
    }

    public String getLastVisitedBy() {
        return LastVisitedBy;
    }

    public void setLastVisitedBy(String lastVisitedBy) {
        LastVisitedBy = lastVisitedBy;
    }

    public String getDaysAfterLastVisit() {
        return DaysAfterLastVisit;
    }

    public void setDaysAfterLastVisit(String daysAfterLastVisit) {
        DaysAfterLastVisit = daysAfterLastVisit;
    }

    public String getTotalVisitTillDate() {
        return TotalVisitTillDate;
    }

    public void setTotalVisitTillDate(String totalVisitTillDate) {
        TotalVisitTillDate = totalVisitTillDate;
    }

    public String getNextVisitDate() {
        return NextVisitDate;
    }

    public void setNextVisitDate(String nextVisitDate) {
        NextVisitDate = nextVisitDate;
    }

    public String getTageddays() {
        return tageddays;
    }

    public void setTageddays(String tageddays) {
        this.tageddays = tageddays;
    }
}
