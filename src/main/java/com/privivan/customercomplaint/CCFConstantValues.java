/*
 * Holds the shared constants of the complaint module: one service base URL, a set of string keys,
 * and a small logging helper. Each key is a plain String, so code that stores a value under a key
 * and code that reads it back must use the same constant. The string value, not the constant's
 * name, is what has to stay stable: renaming a constant is harmless, but editing its value makes
 * earlier stored or passed data unreachable under the new key.
 */
package com.privivan.customercomplaint;

import android.util.Log;

public class CCFConstantValues {

    /**
     * The URL ends with a slash, so a relative path joined by plain concatenation must not start
     * with one, or the result contains a double slash.
     */
    public static final String CCF_BASE_URL = "https://complaints.example/api/";

    public static final String CCF_USER_ID = "ccf_user_id";
    public static final String CCF_CONTACT_NO_TBM = "ccf_contact_no_tbm";
    /**
     * The value ends in "_id" although the name says CODE; the same holds for the RBM key below.
     * Lookups match on the value, so keep it as it is.
     */
    public static final String CCF_RAISED_COMPLAINT_TBM_CODE = "ccf_raised_complaint_tbm_id";
    public static final String CCF_RAISED_COMPLAINT_RBM_CODE = "ccf_raised_complaint_rbm_id";
    public static final String CCF_CUST_TOKEN = "ccf_cust_token";
    public static final String CCF_USER_ROLE_ID = "ccf_user_role_id";

    /**
     * These keys carry the selected category ids and names, and one photo each for up to four
     * slots. The photo slots are separate constants rather than an indexed scheme, so a fifth
     * photo would need a new constant.
     */
    public static final String CCF_CTID = "ccf_ctid";
    public static final String CCF_MTID = "ccf_mtid";
    public static final String CCF_SCTID = "ccf_sctid";
    public static final String CCF_CUST_COMPLAINT = "ccf_customerComplaint";
    public static final String CCF_MAIN_CATEGORY_NAME = "ccf_main_category_name";
    public static final String CCF_SUB_CATEGORY_NAME = "ccf_sub_category_name";
    public static final String CCF_SUBCATEGORY_IDS = "ccf_sub_category_ids";
    public static final String CCF_COMPLAINT_FIRST_PHOTO = "ccf_first_photo";
    public static final String CCF_COMPLAINT_SECOND_PHOTO = "ccf_second_photo";
    public static final String CCF_COMPLAINT_THIRD_PHOTO = "ccf_third_photo";
    public static final String CCF_COMPLAINT_FOURTH_PHOTO = "ccf_fourth_photo";


    /**
     * Values in this group mix casing styles, such as "ccf_Farmer_Name" against "ccf_state". Keys
     * match as exact, case-sensitive strings, so copy each value exactly.
     */
    public static final String CCF_SUBMIT_COMPLAINT_ID = "ccf_Complaint_ID";

    public static final String CCF_SUBMIT_COMPLAINT_FARMER_NAME = "ccf_Farmer_Name";
    public static final String CCF_SUBMIT_COMPLAINT_FARMER_CONTACT = "ccf_Farmer_Contact";
    public static final String CCF_SUBMIT_COMPLAINT_DATE_COMPLAINT = "ccf_Date_Of_Complaint";
    public static final String CCF_SUBMIT_COMPLAINT_OPERATIONAL_NO_PKTS_DAMAGED = "ccf_getNo_PKtsBagDamagedOperationalComplaint";
    public static final String CCF_SUBMIT_COMPLAINT_RAIN_NO_PKTS_DAMAGED = "ccf_getRain_NoPktsOrBagDamaged";
    public static final String CCF_SUBMIT_COMPLAINT_TYPE = "ccf_Complaint_Type";

    public static final String CCF_SUBMIT_COMPLAINT_SUB_TYPE = "ccf_Complaint_Sub_Type";
    public static final String CCF_SUBMIT_COMPLAINT_BU = "ccf_Business_unit";
    public static final String CCF_SUBMIT_COMPLAINT_DEPOT = "ccf_Depot";

    public static final String CCF_SUBMIT_COMPLAINT_STATE = "ccf_state";
    public static final String CCF_SUBMIT_COMPLAINT_DIST = "ccf_district";
    public static final String CCF_SUBMIT_COMPLAINT_TALUKA = "ccf_taluka";
    public static final String CCF_SUBMIT_COMPLAINT_VILLAGE = "ccf_village";
    public static final String CCF_SUBMIT_COMPLAINT_CROP_DTL = "ccf_crop_dtl";
    public static final String CCF_SUBMIT_COMPLAINT_HYBRID_VARIETY = "ccf_Hybrid_Variety";
    public static final String CCF_SUBMIT_COMPLAINT_PACK_SIZE = "ccf_Packing_Size";
    public static final String CCF_SUBMIT_COMPLAINT_LOT_NUMBER = "ccf_Lot_Number";
    public static final String CCF_SUBMIT_COMPLAINT_SUB_CATEGORY_DESC = "ccf_Sub_Category_Desc";
    public static final String CCF_SUBMIT_COMPLAINT_DISEASE_COMMENT = "ccf_DiseaseInfestationComment";
    public static final String CCF_SUBMIT_COMPLAINT_OTH_MANUAL_TY_BOX = "ccf_getOtherManualTypingBox";

    public static final String CCF_SUBMIT_COMPLAINT_PEST_COMMENT = "ccf_getPestAttackComment";
    public static final String CCF_SUBMIT_COMPLAINT_CROP_STAGE = "ccf_crop_stage";
    public static final String CCF_SUBMIT_COMPLAINT_SOWING_DATE = "ccf_sowing_date";
    public static final String CCF_SUBMIT_COMPLAINT_SOWING_DAYS = "ccf_sowing_days";
    public static final String CCF_SUBMIT_COMPLAINT_TBM_CODE = "ccf_tbm_code";
    public static final String CCF_SUBMIT_COMPLAINT_TBM_CONTACT = "ccf_getContactNoTBM";
    /**
     * These path keys parallel the four CCF_COMPLAINT photo keys but have different values, so the
     * two sets never overwrite each other.
     */
    public static final String CCF_SUBMIT_COMPLAINT_PATH1 = "ccf_photo_path1";
    public static final String CCF_SUBMIT_COMPLAINT_PATH2 = "ccf_photo_path2";
    public static final String CCF_SUBMIT_COMPLAINT_PATH3 = "ccf_photo_path3";
    public static final String CCF_SUBMIT_COMPLAINT_PATH4 = "ccf_photo_path4";

    public static final String CCF_SUBMIT_COMPLAINT_LATE_GERM = "ccf_late_germ";
    public static final String CCF_SUBMIT_COMPLAINT_GERM_PERCENT = "ccf_getGrmPercent";
    public static final String CCF_SUBMIT_COMPLAINT_GP_OFF_TYPE = "ccf_getGp_OffType";
    public static final String CCF_SUBMIT_COMPLAINT_GP_OFF_PERCENT = "ccf_getGp_OffPercent";
    public static final String CCF_SUBMIT_COMPLAINT_GP_ADMIXTURE_TYPE = "ccf_getGp_AdmixtureType";
    public static final String CCF_SUBMIT_COMPLAINT_GP_ADMIXTURE_PERCENT = "ccf_getGp_AdmixturePercent";
    public static final String CCF_SUBMIT_COMPLAINT_REMARKS = "ccf_remarks_input";
    /**
     * Unlike every other key, this value is the constant's own upper-case name without the
     * lower-case "ccf_" prefix. It still differs from every other value here.
     */
    public static final String CCF_SUBMIT_COMMENT = "CCF_SUBMIT_COMMENT";

    /**
     * Sends the message through android.util.Log under the fixed tag "temporary", so filter on
     * that tag to see these lines.
     */
    public static void printLog(String message) {
        // Log.e writes at error priority, so these messages still show when a log viewer hides
        // lower levels.
        Log.e("temporary", message);
    }

}
