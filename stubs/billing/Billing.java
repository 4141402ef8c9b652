// Stand-in for the payment service that VIP orders are charged through (billing is not rebuilt): it refuses every
// payment, unless a test's own call to setPaid(true) lets the next ones through.
package billing;

public final class Billing {
    public static final String NAME = "在线支付";
    private static volatile boolean paid;

    /** For tests only. */
    public static void setPaid(boolean paid) {
        Billing.paid = paid;
    }

    /** false: refused */
    public static boolean pay(String orderNumber) {
        return paid;
    }
}
