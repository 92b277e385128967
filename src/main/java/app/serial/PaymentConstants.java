/*
 * Abstract class that declares no fields or methods and so holds no constants.
 */
package app.serial;

public abstract class PaymentConstants {
}
