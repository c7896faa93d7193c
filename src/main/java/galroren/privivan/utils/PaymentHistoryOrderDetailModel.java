package galroren.privivan.utils;

/** One coupon record of the payment history: its amount and the farmer it was issued to. */
public class PaymentHistoryOrderDetailModel {
    private final String amount;
    private final String farmername;

    public PaymentHistoryOrderDetailModel(String amount, String farmername) {
        this.amount = amount;
        this.farmername = farmername;
    }

    public String getAmount() {
        return amount;
    }

    public String getFarmername() {
        return farmername;
    }
}
