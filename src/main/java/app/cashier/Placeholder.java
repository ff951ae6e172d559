/*
 * Empty type; CashierClient keeps one as marker, and FetchBillingsTask only checks it for null.
 */
package app.cashier;

public final class Placeholder
{

}
