package galroren.privivan.model;

/** One crop or product of a DAS question with its three reasons; null means not chosen yet. */
public class ChilliDas3ReasonModel {
    private String Question;
    private String Reason1;
    private String Reason2;
    private String Reason3;

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getReason1() {
        return Reason1;
    }

    public void setReason1(String reason1) {
        Reason1 = reason1;
    }

    public String getReason2() {
        return Reason2;
    }

    public void setReason2(String reason2) {
        Reason2 = reason2;
    }

    public String getReason3() {
        return Reason3;
    }

    public void setReason3(String reason3) {
        Reason3 = reason3;
    }
}
