package galroren.privivan.app;

/**
 * A code and its description, as the spinners show them: the adapter displays the description.
 */
public class GeneralMaster {
    private final String code;
    private final String desc;

    public GeneralMaster(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String Code() {
        return code;
    }

    public String Desc() {
        return desc;
    }

    @Override
    public String toString() {
        return desc;
    }
}
