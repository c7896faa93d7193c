package galroren.privivan.model;

/** A DAS segment (key) with its 2024 (value1) and 2025 (value2) flags; null means not ticked. */
public class ChilliDas2ValuesModel {
    private String Key;
    private String Value1;
    private String Value2;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue1() {
        return Value1;
    }

    public void setValue1(String value1) {
        Value1 = value1;
    }

    public String getValue2() {
        return Value2;
    }

    public void setValue2(String value2) {
        Value2 = value2;
    }
}
