// Billing stand-in for the store's in-app billing: nothing is paid unless a test says so.
package billing;

public class Billing {

    private static boolean paid;

    /** Returns whether the purchase of the product is paid. */
    public static boolean buy(String productId) {
        return paid;
    }

    /** Only tests call this. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
