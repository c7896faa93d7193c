package galroren.privivan.model;

/** A code with a name and two more values, as a spinner item that shows the name. */
public class ThreeValuesModel {
    private final String code;
    private final String name;
    private final String value1;

    public ThreeValuesModel(String code, String name, String value1, String value2) {
        this.code = code;
        this.name = name;
        this.value1 = value1;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getValue1() {
        return value1;
    }

    @Override
    public String toString() {
        return name;
    }
}
