/*
 * An immutable row of three display strings, formatted by whoever builds it and read by
 * TransactionAdapter.
 */
package helpers;

// One payout in the withdraw screen's list.
public class TransactionItem {

    public final String amount;
    public final String address;
    public final String time;

    public TransactionItem(String amount, String address, String time) {
        this.amount = amount;
        this.address = address;
        this.time = time;
    }
}
